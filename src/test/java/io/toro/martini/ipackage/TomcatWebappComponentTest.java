/*
 * Tests web app components against a running container. Each test writes package folders under a
 * temporary packages folder, starts a fresh container through start(), and creates components from
 * the returned factory. The container is kept in a field so the after-each hook can stop it. The
 * checks cover deploying and undeploying a package's web folder, the TomcatFeature added to and
 * removed from the package, a package with no web folder, and the remote-IP valve switched on and
 * off.
 */
package io.toro.martini.ipackage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.toro.martini.tomcat.PackageFolderWebAppConfigProvider;
import io.toro.martini.tomcat.TomcatFeature;
import io.toro.martini.web.TomcatWebManager;

import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.commons.configuration2.PropertiesConfiguration;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class TomcatWebappComponentTest {

	@TempDir
	Path packages;

	private PackageComponent container;
	private String url;

	/**
	 * Starts the container with the settings, and gives the factory of its web app components.
	 */
	private TomcatWebappComponentFactory start(PropertiesConfiguration settings, int port) throws Exception {
		TomcatWebManager webManager = new TomcatWebManager(settings);
		container = new TomcatContainerComponentFactory(webManager).createComponent(new MartiniPackage("core"));
		container.start();
		// Uses the same port as the settings, so requests reach this container's connector.
		url = "http://127.0.0.1:" + port;
		return new TomcatWebappComponentFactory(webManager, new PackageFolderWebAppConfigProvider(packages));
	}

	private void write(String file, String text) throws Exception {
		// Creates the parent folders first, so a path like shop/web/index.html makes the package
		// folder and its web folder in one call.
		Files.createDirectories(packages.resolve(file).getParent());
		Files.writeString(packages.resolve(file), text);
	}

	@AfterEach
	void stopContainer() throws Exception {
		container.stop();
	}

	@Test
	void deploysAndUndeploysEachPackageWebApp() throws Exception {
		write("shop/web/index.html", "shop page");
		// The plain package gets a package folder but no web folder, so the config provider
		// returns empty for it.
		Files.createDirectories(packages.resolve("plain"));
		int port = Http.freePort();
		TomcatWebappComponentFactory webapps = start(Http.settings("http", port), port);

		MartiniPackage shop = new MartiniPackage("shop");
		PackageComponent webapp = webapps.createComponent(shop);
		webapp.start();
		assertEquals("shop page", Http.get(url + "/shop/index.html").body());
		// Starting the component stores a TomcatFeature on the package, holding the deployed
		// context's servlet context.
		assertNotNull(shop.getFeature(TomcatFeature.class).orElseThrow().getServletContext());
		webapp.stop();
		assertEquals(404, Http.get(url + "/shop/index.html").statusCode());
		// Stopping removes the feature again, so the package no longer exposes a servlet context.
		assertTrue(shop.getFeature(TomcatFeature.class).isEmpty());

		MartiniPackage plain = new MartiniPackage("plain");
		webapps.createComponent(plain).start();
		// Starting a component for a package with no web folder succeeds, but it adds no feature
		// and deploys nothing, hence the 404 below.
		assertTrue(plain.getFeature(TomcatFeature.class).isEmpty());
		assertEquals(404, Http.get(url + "/plain/").statusCode());
	}

	@ParameterizedTest
	@CsvSource({ "true, 203.0.113.7", "false, 127.0.0.1" })
	void theRemoteIpValveTakesTheForwardedAddressWhenEnabled(boolean enabled, String remoteAddress) throws Exception {
		write("remote/web/remote.jsp", "<%= request.getRemoteAddr() %>");
		int port = Http.freePort();
		PropertiesConfiguration settings = Http.settings("http", port);
		// The valve key lives under server.tomcat.valve.remote-ip-valve; false leaves the valve
		// out of the host pipeline.
		settings.addProperty("server.tomcat.valve.remote-ip-valve.enabled", enabled);
		start(settings, port).createComponent(new MartiniPackage("remote")).start();

		// When the valve is enabled, the JSP echoes the X-Forwarded-For address. When it is
		// disabled, the JSP echoes the loopback client address. trim drops any whitespace around
		// the JSP output.
		assertEquals(remoteAddress, Http.get(url + "/remote/remote.jsp", "X-Forwarded-For", "203.0.113.7").body().trim());
	}

}
