package io.toro.martini.web;

import java.util.Collections;

import org.apache.catalina.Context;
import org.apache.catalina.LifecycleException;
import org.apache.catalina.connector.Connector;
import org.apache.catalina.startup.Tomcat;
import org.apache.catalina.valves.RemoteIpValve;
import org.apache.commons.configuration2.ImmutableConfiguration;

/**
 * The embedded Tomcat, set up from the "server.tomcat" settings, and the web contexts of its host.
 */
public class TomcatWebManager implements WebContextProvider {

	private final Tomcat tomcat = new Tomcat();
	private final TomcatConfig config;

	public TomcatWebManager(ImmutableConfiguration configuration) {
		this.config = new ConfigPropertiesReader(
				Collections.singletonList(new RemoteIpValveConfigPropertiesReader()))
				.apply(configuration);
	}

	/**
	 * Applies the settings and starts Tomcat.
	 */
	public void start() throws LifecycleException {
		addConnector(config.getHttp());
		addConnector(config.getHttps());
		tomcat.getEngine().setStartStopThreads(config.getEngineConfig().getStartStopThreads());
		tomcat.getHost().setStartStopThreads(config.getHostConfig().getStartStopThreads());
		for (ValveConfig valveConfig : config.getValveConfigs()) {
			addValve(valveConfig);
		}
		tomcat.start();
	}

	/**
	 * Adds the web app to the host at its context path, with its document base as an absolute path.
	 */
	@Override
	public Context createContext(WebAppConfig webAppConfig) {
		return tomcat.addWebapp(tomcat.getHost(), webAppConfig.getContextPath(),
				webAppConfig.getDocumentBase().toAbsolutePath().toString());
	}

	/**
	 * Stops Tomcat, then destroys it, which frees its ports.
	 */
	public void destroy() throws LifecycleException {
		tomcat.stop();
		tomcat.destroy();
	}

	/**
	 * Adds a connector when its port is 0 or more; 0 takes a free port.
	 */
	private void addConnector(TomcatConnectorConfig connectorConfig) {
		if (connectorConfig.getPort() < 0) {
			return;
		}
		Connector connector = new Connector(connectorConfig.getProtocol());
		connector.setPort(connectorConfig.getPort());
		if (connectorConfig.getProxyPort() > 0) {
			connector.setProxyPort(connectorConfig.getProxyPort());
		}
		setProperty(connector, "relaxedPathChars", connectorConfig.getRelaxedPathChars());
		setProperty(connector, "relaxedQueryChars", connectorConfig.getRelaxedQueryChars());
		setProperty(connector, "server", connectorConfig.getServerName());
		if (connectorConfig instanceof TomcatHttpsConnectorConfig https) {
			connector.setScheme("https");
			connector.setSecure(true);
			connector.setProperty("SSLEnabled", "true");
			setProperty(connector, "keystoreFile", https.getKeystoreFile());
			setProperty(connector, "keystorePass", https.getKeystorePass());
			setProperty(connector, "SSLCertificateFile", https.getSslCertificateFile());
			setProperty(connector, "SSLCertificateKeyFile", https.getSslCertificateKeyFile());
			setProperty(connector, "sslProtocol", https.getSslProtocol());
		}
		connectorConfig.getProperties().forEach(connector::setProperty);
		tomcat.getService().addConnector(connector);
	}

	/**
	 * Adds a remote-IP valve to the host when it is enabled. Null proxies keep Tomcat's defaults.
	 */
	private void addValve(ValveConfig valveConfig) {
		if (!(valveConfig instanceof RemoteIpValveConfig remoteIp) || !remoteIp.isEnabled()) {
			return;
		}
		RemoteIpValve valve = new RemoteIpValve();
		valve.setRemoteIpHeader(remoteIp.getRemoteIpHeader());
		valve.setProxiesHeader(remoteIp.getProxiesHeader());
		valve.setRequestAttributesEnabled(remoteIp.isRequestAttributesEnabled());
		if (remoteIp.getInternalProxies() != null) {
			valve.setInternalProxies(remoteIp.getInternalProxies());
		}
		if (remoteIp.getTrustedProxies() != null) {
			valve.setTrustedProxies(remoteIp.getTrustedProxies());
		}
		tomcat.getHost().getPipeline().addValve(valve);
	}

	private static void setProperty(Connector connector, String name, String value) {
		if (value != null) {
			connector.setProperty(name, value);
		}
	}

}
