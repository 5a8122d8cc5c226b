/*
 * Reads the host's start/stop thread count from "startStopThreads" under its prefix into a
 * HostConfig, and uses 1 when the key is absent.
 */
package io.toro.martini.web;

import java.util.function.Function;

import org.apache.commons.configuration2.ImmutableConfiguration;

final class HostPropertiesReader implements Function<ImmutableConfiguration, HostConfig> {

	static final String KEY_START_STOP_THREADS = "startStopThreads";

	private final String prefix;

	HostPropertiesReader(String prefix) {
		this.prefix = prefix;
	}

	@Override
	public HostConfig apply(ImmutableConfiguration configuration) {
		configuration = configuration.immutableSubset(prefix);
		
		// The key name matches the engine's, but the prefix differs, so the host and engine counts
		// are set separately.
		return new HostConfig(
				configuration.getInt(KEY_START_STOP_THREADS, 1));
	}

}
