/*
 * Reads the whole Tomcat setup from configuration. It narrows once to its prefix, then passes that
 * subset to separate readers for the HTTP connector, HTTPS connector, host, engine and valves, and
 * builds a DefaultTomcatConfig from their results. Each sub-reader narrows again to its own
 * prefix, so keys nest as prefix.section.key. The package-private constructors use the default
 * readers under "server.tomcat"; the public one takes any readers the caller supplies.
 */
package io.toro.martini.web;

import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;

import org.apache.commons.configuration2.ImmutableConfiguration;

final class ConfigPropertiesReader implements Function<ImmutableConfiguration, TomcatConfig> {

	private final String prefix;
	// read http and https connector
	private final Function<ImmutableConfiguration, TomcatHttpConnectorConfig> httpConnectorPropertiesReader;
	private final Function<ImmutableConfiguration, TomcatHttpsConnectorConfig> httpsConnectorPropertiesReader;
	// read engine
	private final Function<ImmutableConfiguration, EngineConfig> enginePropertiesReader;
	// read host
	private final Function<ImmutableConfiguration, HostConfig> hostPropertiesReader;
	// read valve
	private final Function<ImmutableConfiguration, List<ValveConfig>> valvePropertiesReader;

	/**
	 * None of these arguments is null-checked, so a null reader fails with a NullPointerException
	 * only when apply calls it.
	 */
	public ConfigPropertiesReader(String prefix,
			Function<ImmutableConfiguration, TomcatHttpConnectorConfig> httpConnectorPropertiesReader,
			Function<ImmutableConfiguration, TomcatHttpsConnectorConfig> httpsConnectorPropertiesReader,
			Function<ImmutableConfiguration, EngineConfig> enginePropertiesReader,
			Function<ImmutableConfiguration, HostConfig> hostPropertiesReader,
			Function<ImmutableConfiguration, List<ValveConfig>> valvePropertiesReader) {
		this.prefix = prefix;
		this.httpConnectorPropertiesReader = httpConnectorPropertiesReader;
		this.httpsConnectorPropertiesReader = httpsConnectorPropertiesReader;
		this.enginePropertiesReader = enginePropertiesReader;
		this.hostPropertiesReader = hostPropertiesReader;
		this.valvePropertiesReader = valvePropertiesReader;
	}

	/**
	 * Default setup with no valve readers, so the valve list always comes out empty.
	 */
	ConfigPropertiesReader() {
		this(Collections.emptyList());
	}

	/**
	 * With these defaults the HTTP port is read from "server.tomcat.http.port" and the engine
	 * thread count from "server.tomcat.engine.startStopThreads". Valve readers see the keys below
	 * "server.tomcat.valve".
	 */
	ConfigPropertiesReader(List<Function<ImmutableConfiguration, Optional<ValveConfig>>> valveConfigs) {
		this.prefix = "server.tomcat";
		this.httpConnectorPropertiesReader = new HttpConnectorPropertiesReader("http");
		this.httpsConnectorPropertiesReader = new HttpsConnectorPropertiesReader("https");
		this.enginePropertiesReader = new EnginePropertiesReader("engine");
		this.hostPropertiesReader = new HostPropertiesReader("host");
		this.valvePropertiesReader = new ValveConfigPropertiesReader("valve", valveConfigs);
	}

	@Override
	public TomcatConfig apply(ImmutableConfiguration configuration) {
		// change configuration's root to the configuration-key root
		configuration = configuration.immutableSubset(prefix);

		// Both connector configs are built even when their keys are absent; in that case the port
		// is -1 and the protocol is HTTP/1.1.
		TomcatHttpConnectorConfig httpConfig = httpConnectorPropertiesReader
				.apply(configuration);
		TomcatHttpsConnectorConfig httpsConfig = httpsConnectorPropertiesReader
				.apply(configuration);
		
		HostConfig hostConfig = hostPropertiesReader.apply(configuration);
		EngineConfig engineConfig = enginePropertiesReader.apply(configuration);
		List<ValveConfig> valveConfigs = valvePropertiesReader.apply(configuration);

		return new DefaultTomcatConfig.Builder()
				.http(httpConfig)
				.https(httpsConfig)
				.hostConfig(hostConfig)
				.engineConfig(engineConfig)
				.valveConfigs(valveConfigs)
				.build();
	}

}
