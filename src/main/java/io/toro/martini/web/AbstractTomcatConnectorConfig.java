/*
 * Holds the connector settings shared by HTTP and HTTPS as immutable fields, each filled once from
 * a builder that subclasses extend. A subclass builder passes its own type as T, so the shared
 * setters return that subclass builder and a chain can go on to its own setters and build(). The
 * subclass constructor hands the builder to the protected constructor here, which copies each
 * value. TomcatWebManager.addConnector then reads these getters to configure a Tomcat connector.
 */
package io.toro.martini.web;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Connector settings shared by HTTP and HTTPS.
 */
public abstract class AbstractTomcatConnectorConfig implements TomcatConnectorConfig {

	private final int port;
	private final String protocol;
	private final int proxyPort;
	private final String relaxedPathChars;
	private final String relaxedQueryChars;
	private final String serverName;
	private final Map<String, String> properties;

	protected AbstractTomcatConnectorConfig(Builder<?> builder) {
		this.port = builder.port;
		this.protocol = builder.protocol;
		this.proxyPort = builder.proxyPort;
		this.relaxedPathChars = builder.relaxedPathChars;
		this.relaxedQueryChars = builder.relaxedQueryChars;
		this.serverName = builder.serverName;
		// Copies the builder's map into an insertion-ordered map and wraps it read-only, so later
		// changes to the map passed to properties() do not reach this config. Callers of
		// getProperties() cannot modify it. A null map passed to properties() fails here, when the
		// config is built.
		this.properties = Collections.unmodifiableMap(new LinkedHashMap<>(builder.properties));
	}

	@Override
	public int getPort() {
		return port;
	}

	@Override
	public String getProtocol() {
		return protocol;
	}

	@Override
	public int getProxyPort() {
		return proxyPort;
	}

	@Override
	public String getRelaxedPathChars() {
		return relaxedPathChars;
	}

	@Override
	public String getRelaxedQueryChars() {
		return relaxedQueryChars;
	}

	@Override
	public String getServerName() {
		return serverName;
	}

	@Override
	public Map<String, String> getProperties() {
		return properties;
	}

	/**
	 * T is the subclass's own builder type, so chained setters return it.
	 */
	public abstract static class Builder<T extends Builder<T>> {

		/**
		 * The port is fixed by the subclass builder's constructor. The other fields stay null or 0
		 * until a setter runs.
		 */
		private final int port;
		private String protocol;
		private int proxyPort;
		private String relaxedPathChars;
		private String relaxedQueryChars;
		private String serverName;
		/**
		 * Starts as an empty map, so a config built without calling properties() still has a map
		 * to copy.
		 */
		private Map<String, String> properties = Collections.emptyMap();

		protected Builder(int port) {
			this.port = port;
		}

		@SuppressWarnings("unchecked")
		private T self() {
			// The unchecked cast holds only when each subclass declares itself as T, as in Builder
			// extends AbstractTomcatConnectorConfig.Builder<Builder>.
			return (T) this;
		}

		public T protocol(String protocol) {
			this.protocol = protocol;
			return self();
		}

		public T proxyPort(int proxyPort) {
			this.proxyPort = proxyPort;
			return self();
		}

		public T relaxedPathChars(String relaxedPathChars) {
			this.relaxedPathChars = relaxedPathChars;
			return self();
		}

		public T relaxedQueryChars(String relaxedQueryChars) {
			this.relaxedQueryChars = relaxedQueryChars;
			return self();
		}

		public T serverName(String serverName) {
			this.serverName = serverName;
			return self();
		}

		public T properties(Map<String, String> properties) {
			// Stored as given; the copy is made later, in the config constructor.
			this.properties = properties;
			return self();
		}

	}

}
