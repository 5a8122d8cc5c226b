/*
 * Reads the remote IP valve settings from the "remote-ip-valve." keys of the configuration it is
 * given and builds a RemoteIpValveConfig from them. Missing keys take the defaults below.
 */
package io.toro.martini.web;

import java.util.Optional;
import java.util.function.Function;

import org.apache.commons.configuration2.ImmutableConfiguration;

final class RemoteIpValveConfigPropertiesReader
		implements Function<ImmutableConfiguration, Optional<ValveConfig>> {

	static final String KEY_INTERNAL_PROXIES = "remote-ip-valve.internalProxies";
	static final String KEY_ENABLED = "remote-ip-valve.enabled";
	static final String KEY_PROXIES_HEADER = "remote-ip-valve.proxiesHeader";
	static final String KEY_REMOTE_IP_HEADER = "remote-ip-valve.remoteIpHeader";
	static final String KEY_REQUEST_ATTRIBUTES_ENABLED = "remote-ip-valve.requestAttributesEnabled";
	static final String KEY_TRUSTED_PROXIES = "remote-ip-valve.trustedProxies";

	/**
	 * Without an explicit enabled key the valve is off, request attributes are on, and the headers
	 * are x-forwarded-by and x-forwarded-for.
	 */
	static final boolean DEFAULT_ENABLED = false;
	static final String DEFAULT_PROXIES_HEADER = "x-forwarded-by";
	static final String DEFAULT_REMOTE_IP_HEADER = "x-forwarded-for";
	static final boolean DEFAULT_REQUEST_ATTRIBUTES_ENABLED = true;

	/**
	 * Always returns a present Optional, even when enabled is false, so this reader adds an entry
	 * to the valve list every time it runs; the enabled flag is carried inside the config.
	 */
	@Override
	public Optional<ValveConfig> apply(
			ImmutableConfiguration configuration) {
		// internalProxies and trustedProxies have no default and are null when absent. Under
		// ValveConfigPropertiesReader with the default prefixes, the enabled flag is read from
		// "server.tomcat.valve.remote-ip-valve.enabled".
		final RemoteIpValveConfig remoteValveConfig = RemoteIpValveConfig.builder()
				.enabled(
						configuration.getBoolean(KEY_ENABLED, DEFAULT_ENABLED))
				.proxiesHeader(
						configuration.getString(KEY_PROXIES_HEADER,
								DEFAULT_PROXIES_HEADER))
				.internalProxies(
						configuration.getString(KEY_INTERNAL_PROXIES))
				.remoteIpHeader(
						configuration.getString(KEY_REMOTE_IP_HEADER,
								DEFAULT_REMOTE_IP_HEADER))
				.requestAttributesEnabled(
						configuration.getBoolean(KEY_REQUEST_ATTRIBUTES_ENABLED,
								DEFAULT_REQUEST_ATTRIBUTES_ENABLED))
				.trustedProxies(
						configuration.getString(KEY_TRUSTED_PROXIES))
				.build();

		return Optional.of(remoteValveConfig);
	}

}
