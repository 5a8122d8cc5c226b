/*
 * Turns the keys under one prefix, such as "http" or "https", into a connector config. apply
 * narrows the configuration to that prefix and starts a builder from getInstance with the port. It
 * fills in the common connector settings and passes the whole subset to ConfigurationToMap for the
 * builder's extra properties. It then hands the builder and the subset to processBuilder, where
 * subclasses add their own keys and build the result.
 */
package io.toro.martini.web;

import io.toro.properties.ConfigurationToMap;

import java.util.function.Function;

import org.apache.commons.configuration2.ImmutableConfiguration;

abstract class AbstractConnectorPropertiesReader<T extends AbstractTomcatConnectorConfig.Builder<T>, R extends TomcatConnectorConfig>
		implements Function<ImmutableConfiguration, R> {

	private final String prefix;

	static final String KEY_PORT = "port";
	static final String KEY_PROTOCOL = "protocol";
	static final String KEY_PROXY_PORT = "proxyPort";
	static final String KEY_RELAXED_PATH_CHARS = "relaxedPathChars";
	static final String KEY_RELAXED_QUERY_CHARS = "relaxedQueryChars";
	static final String KEY_SERVER = "server-name";

	/**
	 * A missing port or proxyPort key becomes -1. The relaxed char keys and server-name are read
	 * with no default, so a missing key gives null.
	 */
	static final int DEFAULT_PORT = -1;
	static final String DEFAULT_PROTOCOL = "HTTP/1.1";
	static final int DEFAULT_PROXY_PORT = -1;

	protected AbstractConnectorPropertiesReader(String prefix) {
		this.prefix = prefix;
	}

	protected abstract T getInstance(int port);

	@Override
	public R apply(ImmutableConfiguration configuration) {
		// get sub-configuration
		configuration = configuration.immutableSubset(prefix);

		// prepare instance of connector configuration builder
		T builder = getInstance(configuration.getInt(KEY_PORT, DEFAULT_PORT))
				.protocol(configuration.getString(KEY_PROTOCOL, DEFAULT_PROTOCOL))
				.proxyPort(configuration.getInt(KEY_PROXY_PORT, DEFAULT_PROXY_PORT))
				.relaxedPathChars(configuration.getString(KEY_RELAXED_PATH_CHARS))
				.relaxedQueryChars(configuration.getString(KEY_RELAXED_QUERY_CHARS))
				.serverName(configuration.getString(KEY_SERVER));

		// transfer properties to additional properties
		builder.properties(ConfigurationToMap.INSTANCE.apply(configuration));

		// processBuilder gets the same prefixed subset, so subclass keys are relative to the
		// connector prefix as well.
		return processBuilder(builder, configuration);
	}

	protected abstract R processBuilder(T builder, ImmutableConfiguration configuration);

}
