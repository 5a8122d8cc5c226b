/*
 * Builds a TomcatWebappComponent for each package and gives every one the same context provider
 * and config provider. Each component later asks the config provider whether its package has a web
 * app at all.
 */
package io.toro.martini.ipackage;

import io.toro.martini.tomcat.WebAppConfigProvider;
import io.toro.martini.web.WebContextProvider;

import java.util.Objects;

final class TomcatWebappComponentFactory
		implements PackageComponentFactory<TomcatWebappComponent> {

	private final WebContextProvider webContextProvider;
	private WebAppConfigProvider webappConfigProvider;

	/**
	 * Both providers are null-checked here, so a missing provider fails when the factory is built
	 * and not later, when a component is created.
	 */
	public TomcatWebappComponentFactory(WebContextProvider webContextProvider,
			WebAppConfigProvider webappConfigProvider) {
		this.webContextProvider = Objects.requireNonNull(webContextProvider,
				"webContextProvider is null");
		this.webappConfigProvider = Objects.requireNonNull(webappConfigProvider,
				"webappConfigProvider is null");
	}

	@Override
	public TomcatWebappComponent createComponent(MartiniPackage packageContext) {
		return new TomcatWebappComponent(packageContext,
				webContextProvider,
				webappConfigProvider);
	}

}
