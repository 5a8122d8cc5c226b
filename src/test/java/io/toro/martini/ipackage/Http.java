/*
 * Helpers shared by the container, web app and launcher tests. They pick a free loopback port,
 * build minimal connector settings under the server.tomcat prefix, and send GET requests with the
 * JDK HTTP client.
 */
package io.toro.martini.ipackage;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.apache.commons.configuration2.PropertiesConfiguration;

/**
 * Loopback ports, settings and requests for the tests.
 */
final class Http {

	static int freePort() throws Exception {
		// Binding port 0 lets the OS pick a free port. The socket is then closed so Tomcat can
		// bind the same number.
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			return socket.getLocalPort();
		}
	}

	/**
	 * Settings of a connector ("http" or "https") on a loopback port.
	 */
	static PropertiesConfiguration settings(String connector, int port) {
		PropertiesConfiguration settings = new PropertiesConfiguration();
		// A connector of "https" yields keys such as server.tomcat.https.port, matching the prefix
		// that the web manager reads.
		settings.addProperty("server.tomcat." + connector + ".port", port);
		settings.addProperty("server.tomcat." + connector + ".address", "127.0.0.1");
		return settings;
	}

	static HttpResponse<String> get(HttpClient client, String url, String... headers) throws Exception {
		HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(url));
		if (headers.length > 0) {
			request.headers(headers);
		}
		return client.send(request.build(), HttpResponse.BodyHandlers.ofString());
	}

	static HttpResponse<String> get(String url, String... headers) throws Exception {
		// Builds a fresh client with default TLS trust on each call, so the HTTPS test uses the
		// other overload with its own client.
		return get(HttpClient.newHttpClient(), url, headers);
	}

}
