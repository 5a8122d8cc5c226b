/*
 * Reads the engine's start/stop thread count from "startStopThreads" under its prefix into an
 * EngineConfig, and uses 1 when the key is absent.
 */
package io.toro.martini.web;

import java.util.function.Function;

import org.apache.commons.configuration2.ImmutableConfiguration;

final class EnginePropertiesReader implements Function<ImmutableConfiguration, EngineConfig> {

	private final String prefix;
	
	static final String KEY_START_STOP_THREADS = "startStopThreads";

	EnginePropertiesReader(String prefix) {
		this.prefix = prefix;

	}

	@Override
	public EngineConfig apply(ImmutableConfiguration configuration) {
		configuration = configuration.immutableSubset(prefix);
		// A value that is not an integer makes getInt throw a conversion error; it does not fall
		// back to 1.
		return new EngineConfig(configuration.getInt(KEY_START_STOP_THREADS, 1));
	}

}
