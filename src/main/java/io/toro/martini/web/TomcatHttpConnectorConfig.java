/*
 * Plain HTTP connector settings with nothing beyond the shared fields. Its builder binds T to
 * itself, so the inherited setters chain straight into build().
 */
package io.toro.martini.web;

/**
 * Settings of the HTTP connector.
 */
public final class TomcatHttpConnectorConfig extends AbstractTomcatConnectorConfig {

	private TomcatHttpConnectorConfig(Builder builder) {
		super(builder);
	}

	public static final class Builder extends AbstractTomcatConnectorConfig.Builder<Builder> {

		public Builder(int port) {
			super(port);
		}

		public TomcatHttpConnectorConfig build() {
			return new TomcatHttpConnectorConfig(this);
		}

	}

}
