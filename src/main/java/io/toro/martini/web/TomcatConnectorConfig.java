package io.toro.martini.web;

import java.util.Map;

/**
 * Settings of a Tomcat connector. A port below 0 means the connector is not configured.
 */
public interface TomcatConnectorConfig {

	int getPort();

	String getProtocol();

	int getProxyPort();

	String getRelaxedPathChars();

	String getRelaxedQueryChars();

	String getServerName();

	/**
	 * @return every key under the connector's prefix, handed to the connector as it is
	 */
	Map<String, String> getProperties();

}
