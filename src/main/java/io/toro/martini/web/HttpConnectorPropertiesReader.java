/*
 * Connector reader for plain HTTP: it adds no keys beyond the common ones that
 * AbstractConnectorPropertiesReader applies, and only builds the config.
 */
package io.toro.martini.web;

import org.apache.commons.configuration2.ImmutableConfiguration;

final class HttpConnectorPropertiesReader extends AbstractConnectorPropertiesReader<TomcatHttpConnectorConfig.Builder, TomcatHttpConnectorConfig> {

	protected HttpConnectorPropertiesReader(String prefix) {
		super(prefix);
	}

	@Override
	protected TomcatHttpConnectorConfig.Builder getInstance(
			int port) {
		return new TomcatHttpConnectorConfig.Builder(port);
	}

	@Override
	protected TomcatHttpConnectorConfig processBuilder(
			TomcatHttpConnectorConfig.Builder builder,
			ImmutableConfiguration configuration) {

		// The configuration argument is not used, because every HTTP setting was already set in
		// the parent's apply.
		return builder.build();
	}

}
