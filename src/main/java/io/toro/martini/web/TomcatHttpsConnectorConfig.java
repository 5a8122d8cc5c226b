/*
 * Extends the shared connector settings with keystore and PEM fields, which
 * TomcatWebManager.addConnector recognises by type. For this class, addConnector sets the scheme
 * to https, marks the connector secure, enables SSL, and passes each non-null field as a connector
 * property. Both kinds of credential can be set at once. addConnector forwards whichever are
 * non-null without choosing between them.
 */
package io.toro.martini.web;

/**
 * Settings of the HTTPS connector: a keystore, or a PEM certificate and key, and the SSL protocol.
 */
public final class TomcatHttpsConnectorConfig extends AbstractTomcatConnectorConfig {

	/**
	 * Passed to the connector as the keystoreFile property. The HTTPS test points it at a PKCS12
	 * file.
	 */
	private final String keystoreFile;
	private final String keystorePass;
	private final String sslCertificateFile;
	private final String sslCertificateKeyFile;
	/**
	 * Passed as the sslProtocol property. The HTTPS test sets it to TLS to match the client's
	 * SSLContext.
	 */
	private final String sslProtocol;

	private TomcatHttpsConnectorConfig(Builder builder) {
		super(builder);
		this.keystoreFile = builder.keystoreFile;
		this.keystorePass = builder.keystorePass;
		this.sslCertificateFile = builder.sslCertificateFile;
		this.sslCertificateKeyFile = builder.sslCertificateKeyFile;
		this.sslProtocol = builder.sslProtocol;
	}

	public String getKeystoreFile() {
		return keystoreFile;
	}

	public String getKeystorePass() {
		return keystorePass;
	}

	public String getSslCertificateFile() {
		return sslCertificateFile;
	}

	public String getSslCertificateKeyFile() {
		return sslCertificateKeyFile;
	}

	public String getSslProtocol() {
		return sslProtocol;
	}

	public static final class Builder extends AbstractTomcatConnectorConfig.Builder<Builder> {

		private String keystoreFile;
		private String keystorePass;
		private String sslCertificateFile;
		private String sslCertificateKeyFile;
		/**
		 * Each field stays null until set. addConnector skips null values, so Tomcat's defaults
		 * apply to anything left unset.
		 */
		private String sslProtocol;

		public Builder(int port) {
			super(port);
		}

		public Builder keystoreFile(String keystoreFile) {
			this.keystoreFile = keystoreFile;
			return this;
		}

		public Builder keystorePass(String keystorePass) {
			this.keystorePass = keystorePass;
			return this;
		}

		public Builder sslCertificateFile(String sslCertificateFile) {
			this.sslCertificateFile = sslCertificateFile;
			return this;
		}

		public Builder sslCertificateKeyFile(String sslCertificateKeyFile) {
			this.sslCertificateKeyFile = sslCertificateKeyFile;
			return this;
		}

		public Builder sslProtocol(String sslProtocol) {
			this.sslProtocol = sslProtocol;
			return this;
		}

		public TomcatHttpsConnectorConfig build() {
			return new TomcatHttpsConnectorConfig(this);
		}

	}

}
