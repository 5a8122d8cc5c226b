/*
 * Immutable holder of the whole embedded-Tomcat setup: the HTTP and HTTPS connector settings, the
 * host and engine thread counts, and the valve settings. The nested builder gathers these values,
 * and TomcatWebManager.start() reads them. A builder field left unset stays null in the built
 * config. start() calls methods on all five values, so each must be set before start() runs.
 */
package io.toro.martini.web;

import java.util.List;

/**
 * TomcatConfig built by its Builder.
 */
public final class DefaultTomcatConfig implements TomcatConfig {

	private final TomcatHttpConnectorConfig http;
	private final TomcatHttpsConnectorConfig https;
	private final HostConfig hostConfig;
	private final EngineConfig engineConfig;
	private final List<ValveConfig> valveConfigs;

	private DefaultTomcatConfig(Builder builder) {
		this.http = builder.http;
		this.https = builder.https;
		this.hostConfig = builder.hostConfig;
		this.engineConfig = builder.engineConfig;
		// The list reference is kept as given rather than copied, so it stays shared with whoever
		// passed it to the builder.
		this.valveConfigs = builder.valveConfigs;
	}

	@Override
	public TomcatHttpConnectorConfig getHttp() {
		return http;
	}

	@Override
	public TomcatHttpsConnectorConfig getHttps() {
		return https;
	}

	@Override
	public HostConfig getHostConfig() {
		return hostConfig;
	}

	@Override
	public EngineConfig getEngineConfig() {
		return engineConfig;
	}

	@Override
	public List<ValveConfig> getValveConfigs() {
		return valveConfigs;
	}

	public static final class Builder {

		private TomcatHttpConnectorConfig http;
		private TomcatHttpsConnectorConfig https;
		private HostConfig hostConfig;
		private EngineConfig engineConfig;
		private List<ValveConfig> valveConfigs;

		public Builder http(TomcatHttpConnectorConfig http) {
			this.http = http;
			return this;
		}

		public Builder https(TomcatHttpsConnectorConfig https) {
			this.https = https;
			return this;
		}

		public Builder hostConfig(HostConfig hostConfig) {
			this.hostConfig = hostConfig;
			return this;
		}

		public Builder engineConfig(EngineConfig engineConfig) {
			this.engineConfig = engineConfig;
			return this;
		}

		public Builder valveConfigs(List<ValveConfig> valveConfigs) {
			this.valveConfigs = valveConfigs;
			return this;
		}

		public DefaultTomcatConfig build() {
			return new DefaultTomcatConfig(this);
		}

	}

}
