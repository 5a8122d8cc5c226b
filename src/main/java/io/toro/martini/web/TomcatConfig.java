/*
 * Read-only view of the embedded-Tomcat settings that TomcatWebManager builds from configuration
 * and applies in start().
 */
package io.toro.martini.web;

import java.util.List;

/**
 * Settings of the embedded Tomcat.
 */
public interface TomcatConfig {

	TomcatHttpConnectorConfig getHttp();

	TomcatHttpsConnectorConfig getHttps();

	HostConfig getHostConfig();

	EngineConfig getEngineConfig();

	List<ValveConfig> getValveConfigs();

}
