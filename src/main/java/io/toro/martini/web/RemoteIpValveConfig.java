/*
 * Immutable settings of Tomcat's remote-IP valve. Because both constructors are private, builder()
 * is the only way to create them. TomcatWebManager.addValve adds a valve only when enabled is
 * true. It copies the two header names and the request-attributes flag onto the valve as they are,
 * and it applies internalProxies and trustedProxies only when they are non-null.
 */
package io.toro.martini.web;

/**
 * Settings of Tomcat's remote-IP valve. Null proxies keep Tomcat's own defaults.
 */
public final class RemoteIpValveConfig implements ValveConfig {

	/**
	 * Defaults to false in the builder, so an unset flag keeps the valve out of the host pipeline.
	 * The parameterized web app test shows that the forwarded address is then ignored.
	 */
	private final boolean enabled;
	private final String proxiesHeader;
	private final String internalProxies;
	private final String remoteIpHeader;
	private final boolean requestAttributesEnabled;
	/**
	 * Null means addValve skips the setter, so Tomcat's own trusted-proxies value stays in place.
	 */
	private final String trustedProxies;

	private RemoteIpValveConfig(Builder builder) {
		this.enabled = builder.enabled;
		this.proxiesHeader = builder.proxiesHeader;
		this.internalProxies = builder.internalProxies;
		this.remoteIpHeader = builder.remoteIpHeader;
		this.requestAttributesEnabled = builder.requestAttributesEnabled;
		this.trustedProxies = builder.trustedProxies;
	}

	public static Builder builder() {
		return new Builder();
	}

	public boolean isEnabled() {
		return enabled;
	}

	public String getProxiesHeader() {
		return proxiesHeader;
	}

	public String getInternalProxies() {
		return internalProxies;
	}

	public String getRemoteIpHeader() {
		return remoteIpHeader;
	}

	public boolean isRequestAttributesEnabled() {
		return requestAttributesEnabled;
	}

	public String getTrustedProxies() {
		return trustedProxies;
	}

	public static final class Builder {

		private boolean enabled;
		private String proxiesHeader;
		private String internalProxies;
		private String remoteIpHeader;
		private boolean requestAttributesEnabled;
		private String trustedProxies;

		/**
		 * Private, so builder() is the only entry point.
		 */
		private Builder() {
		}

		public Builder enabled(boolean enabled) {
			this.enabled = enabled;
			return this;
		}

		public Builder proxiesHeader(String proxiesHeader) {
			this.proxiesHeader = proxiesHeader;
			return this;
		}

		public Builder internalProxies(String internalProxies) {
			this.internalProxies = internalProxies;
			return this;
		}

		public Builder remoteIpHeader(String remoteIpHeader) {
			this.remoteIpHeader = remoteIpHeader;
			return this;
		}

		public Builder requestAttributesEnabled(boolean requestAttributesEnabled) {
			this.requestAttributesEnabled = requestAttributesEnabled;
			return this;
		}

		public Builder trustedProxies(String trustedProxies) {
			this.trustedProxies = trustedProxies;
			return this;
		}

		public RemoteIpValveConfig build() {
			return new RemoteIpValveConfig(this);
		}

	}

}
