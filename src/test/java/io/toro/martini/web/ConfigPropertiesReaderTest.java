/*
 * Tests that ConfigPropertiesReader, built with a single RemoteIpValveConfigPropertiesReader,
 * turns flat server.tomcat.* keys from a Commons Configuration into a TomcatConfig holding HTTP
 * and HTTPS connector settings, engine and host start/stop thread counts, and a list of valve
 * configs. One test fills every section and checks both the typed getters and the raw
 * per-connector property maps; the other passes an empty configuration and checks the defaults.
 */
package io.toro.martini.web;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.configuration2.PropertiesConfiguration;
import org.junit.jupiter.api.Test;

class ConfigPropertiesReaderTest {

	/**
	 * With one valve reader in the list, both tests expect the remote IP valve config at index 0
	 * of getValveConfigs().
	 */
	private final ConfigPropertiesReader reader = new ConfigPropertiesReader(
			List.of(new RemoteIpValveConfigPropertiesReader()));

	@Test
	void readsEachPartOfTheSettings() {
		PropertiesConfiguration settings = new PropertiesConfiguration();
		settings.addProperty("server.tomcat.http.port", 8081);
		settings.addProperty("server.tomcat.http.proxyPort", 80);
		settings.addProperty("server.tomcat.http.server-name", "Test Server");
		settings.addProperty("server.tomcat.http.maxThreads", 5);
		settings.addProperty("server.tomcat.https.port", 8443);
		settings.addProperty("server.tomcat.https.keystoreFile", "keystore.p12");
		settings.addProperty("server.tomcat.https.sslProtocol", "TLSv1.3");
		settings.addProperty("server.tomcat.engine.startStopThreads", 2);
		settings.addProperty("server.tomcat.host.startStopThreads", 3);
		settings.addProperty("server.tomcat.valve.remote-ip-valve.enabled", true);
		// The doubled backslashes leave a regex that matches the literal address, and the reader
		// must return that string unchanged.
		settings.addProperty("server.tomcat.valve.remote-ip-valve.trustedProxies", "10\\.0\\.0\\.1");

		TomcatConfig config = reader.apply(settings);

		TomcatHttpConnectorConfig http = config.getHttp();
		assertEquals(8081, http.getPort());
		assertEquals(80, http.getProxyPort());
		assertEquals("Test Server", http.getServerName());
		// The raw map keeps every HTTP key with the server.tomcat.http. prefix removed and each
		// value as a string, including maxThreads, which has no typed getter checked here.
		assertEquals(Map.of("port", "8081", "proxyPort", "80", "server-name", "Test Server", "maxThreads", "5"),
				http.getProperties());
		TomcatHttpsConnectorConfig https = config.getHttps();
		assertEquals(8443, https.getPort());
		assertEquals("keystore.p12", https.getKeystoreFile());
		assertEquals("TLSv1.3", https.getSslProtocol());
		// Only the key set is compared, which shows that engine, host and valve keys do not leak
		// into the HTTPS connector's map.
		assertEquals(Set.of("port", "keystoreFile", "sslProtocol"), https.getProperties().keySet());
		assertEquals(2, config.getEngineConfig().getStartStopThreads());
		assertEquals(3, config.getHostConfig().getStartStopThreads());
		RemoteIpValveConfig valve = (RemoteIpValveConfig) config.getValveConfigs().get(0);
		assertTrue(valve.isEnabled());
		assertEquals("10\\.0\\.0\\.1", valve.getTrustedProxies());
	}

	@Test
	void anEmptyConfigurationGivesTheDefaults() {
		TomcatConfig config = reader.apply(new PropertiesConfiguration());

		// A connector with no port key reports -1, and HTTP defaults to the HTTP/1.1 protocol.
		assertEquals(-1, config.getHttp().getPort());
		assertEquals(-1, config.getHttps().getPort());
		assertEquals("HTTP/1.1", config.getHttp().getProtocol());
		assertNull(config.getHttps().getKeystoreFile());
		// Engine and host each default to one start/stop thread.
		assertEquals(1, config.getEngineConfig().getStartStopThreads());
		assertEquals(1, config.getHostConfig().getStartStopThreads());
		RemoteIpValveConfig valve = (RemoteIpValveConfig) config.getValveConfigs().get(0);
		// The valve stays off unless enabled is set, yet it still gets the default header names.
		assertFalse(valve.isEnabled());
		assertEquals("x-forwarded-for", valve.getRemoteIpHeader());
		assertEquals("x-forwarded-by", valve.getProxiesHeader());
		assertNull(valve.getInternalProxies());
	}

}
