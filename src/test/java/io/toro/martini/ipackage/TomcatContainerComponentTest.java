/*
 * Tests the container component on its own. With HTTP settings, it serves the port and frees it on
 * stop. With HTTPS settings, it completes a TLS exchange with a client that trusts the test
 * keystore. A factory given no manager throws NullPointerException when it creates the component.
 */
package io.toro.martini.ipackage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import io.toro.martini.web.TomcatWebManager;

import java.io.File;
import java.net.ConnectException;
import java.net.Socket;
import java.net.http.HttpClient;
import java.net.http.HttpResponse;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.apache.commons.configuration2.PropertiesConfiguration;
import org.junit.jupiter.api.Test;

class TomcatContainerComponentTest {

	/**
	 * Each call wraps a fresh web manager, so each test gets its own Tomcat instance.
	 */
	private static PackageComponent container(PropertiesConfiguration settings) {
		return new TomcatContainerComponentFactory(new TomcatWebManager(settings))
				.createComponent(new MartiniPackage("core"));
	}

	@Test
	void startServesTheHttpPortAndStopFreesIt() throws Exception {
		int port = Http.freePort();
		PropertiesConfiguration settings = Http.settings("http", port);
		// Expected to reach the connector's "server" property through getServerName. Tomcat sends
		// that property back as the Server header checked below.
		settings.addProperty("server.tomcat.http.server-name", "Test Server");
		PackageComponent container = container(settings);
		container.start();
		try {
			HttpResponse<String> response = Http.get("http://127.0.0.1:" + port + "/");
			// No web app is deployed, so the root path answers 404, which still shows that the
			// connector is up.
			assertEquals(404, response.statusCode());
			assertEquals("Test Server", response.headers().firstValue("Server").orElse(null));
		} finally {
			container.stop();
		}
		// A refused connection after stop shows that the port was released.
		assertThrows(ConnectException.class, () -> new Socket("127.0.0.1", port).close());
	}

	@Test
	void startServesHttpsWithTheKeystore() throws Exception {
		int port = Http.freePort();
		File keystore = new File(getClass().getResource("/keystore.p12").toURI());
		PropertiesConfiguration settings = Http.settings("https", port);
		settings.addProperty("server.tomcat.https.keystoreFile", keystore.getPath());
		settings.addProperty("server.tomcat.https.keystorePass", "changeit");
		settings.addProperty("server.tomcat.https.sslProtocol", "TLS");
		// The keystore that serves the certificate is also the client's trust store, so the
		// handshake succeeds without the JDK's default trust.
		TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		trust.init(KeyStore.getInstance(keystore, "changeit".toCharArray()));
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(null, trust.getTrustManagers(), null);
		PackageComponent container = container(settings);
		container.start();
		try {
			HttpClient client = HttpClient.newBuilder().sslContext(ssl).build();
			// The connector answers the request over TLS; the 404 means no web app is mapped at
			// the root path.
			assertEquals(404, Http.get(client, "https://127.0.0.1:" + port + "/").statusCode());
		} finally {
			container.stop();
		}
	}

	@Test
	void aNullManagerFailsWhenTheComponentIsMade() {
		// No Tomcat is started here, so this test needs no port or stop.
		TomcatContainerComponentFactory factory = new TomcatContainerComponentFactory(null);
		assertThrows(NullPointerException.class, () -> factory.createComponent(new MartiniPackage("core")));
	}

}
