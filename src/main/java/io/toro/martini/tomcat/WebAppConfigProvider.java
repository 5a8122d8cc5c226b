/*
 * Finds a package's web app configuration; an empty result makes TomcatWebappComponent skip web
 * startup.
 */
package io.toro.martini.tomcat;

import io.toro.martini.ipackage.MartiniPackage;
import io.toro.martini.web.WebAppConfig;

import java.util.Optional;

public interface WebAppConfigProvider {

	Optional<WebAppConfig> getConfig(MartiniPackage martiniPackage);
	
}
