/*
 * Connector reader for HTTPS. After the shared connector keys are applied, processBuilder adds the
 * keystore file and password, the SSL certificate and key files and the SSL protocol, all read
 * relative to the connector prefix.
 */
package io.toro.martini.web;

import org.apache.commons.configuration2.ImmutableConfiguration;

final class HttpsConnectorPropertiesReader extends AbstractConnectorPropertiesReader<TomcatHttpsConnectorConfig.Builder, TomcatHttpsConnectorConfig> {

	static final String KEY_KEYSTORE_FILE = "keystoreFile";
	static final String KEY_KEYSTORE_PASS = "keystorePass";
	static final String KEY_SSL_CERTIFICATE_FILE = "SSLCertificateFile";
	static final String KEY_SSL_CERTIFICATE_KEY_FILE = "SSLCertificateKeyFile";
	static final String KEY_SSL_PROTOCOL = "sslProtocol";
	
	protected HttpsConnectorPropertiesReader(String prefix) {
		super(prefix);
	}

	@Override
	protected TomcatHttpsConnectorConfig.Builder getInstance(
			int port) {
		return new TomcatHttpsConnectorConfig.Builder(port);
	}

	@Override
	protected TomcatHttpsConnectorConfig processBuilder(
			TomcatHttpsConnectorConfig.Builder builder,
			ImmutableConfiguration configuration) {
		// None of these keys has a default, so a missing key passes null to the builder. With the
		// default prefixes, "server.tomcat.https.keystoreFile" supplies the keystore file.
		builder
		.keystoreFile(configuration.getString(KEY_KEYSTORE_FILE))
		.keystorePass(configuration.getString(KEY_KEYSTORE_PASS))
		.sslCertificateFile(configuration.getString(KEY_SSL_CERTIFICATE_FILE))
		.sslCertificateKeyFile(configuration.getString(KEY_SSL_CERTIFICATE_KEY_FILE))
		.sslProtocol(configuration.getString(KEY_SSL_PROTOCOL));
		
		return builder.build();
	}

}
