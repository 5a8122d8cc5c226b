package io.toro.martini.ipackage;

import io.toro.martini.ipackage.exception.PackageComponentException;
import io.toro.martini.tomcat.TomcatFeature;
import io.toro.martini.tomcat.WebAppConfigProvider;
import io.toro.martini.web.WebAppConfig;
import io.toro.martini.web.WebContextProvider;

import java.util.Objects;

import org.apache.catalina.Context;
import org.apache.catalina.LifecycleException;

/**
 * Martini implementation of embedded Tomcat as a component. This component is responsible to create and wire web
 * context.
 */
final class TomcatWebappComponent extends PackageComponent {

	private final static String COMPONENT_NAME = "Tomcat Component";

	private final WebContextProvider contextProvider;
	private final WebAppConfigProvider webAppConfigProvider;
	/**
	 * Set on each start. It stays null when the package has no web app config or the provider
	 * creates no context, and stop then only removes the feature.
	 */
	private Context webContext;

	/**
	 * Constructor
	 * 
	 * @param martiniPackage
	 *            {@link MartiniPackage} instance this component will be associated with.
	 * @param webContextProvider
	 *            provider creating the web context
	 * @param webAppConfigProvider
	 *            provider of the package's web app configuration
	 */
	TomcatWebappComponent(MartiniPackage martiniPackage,
			WebContextProvider webContextProvider,
			WebAppConfigProvider webAppConfigProvider) {
		super(martiniPackage, COMPONENT_NAME);

		this.contextProvider = Objects.requireNonNull(webContextProvider,
				"webContextProvider is null");

		this.webAppConfigProvider = Objects.requireNonNull(webAppConfigProvider,
				"webAppConfigProvider is null");
	}

	/**
	 * Rollback reuses stop and only logs its failure, so it always returns normally.
	 */
	@Override
	protected void internalRollback() {
		try {
			stopInternal();
		} catch (PackageComponentException e) {
			logger.warn(
					"There was a problem in closing Component '{}'. Memory leak may occur.",
					getName(),
					e);
		}
	}

	@Override
	protected void startInternal() throws PackageComponentException {
		// no web feature configuration. Nothing to start
		WebAppConfig webappConfig = webAppConfigProvider.getConfig(getMartiniPackage())
				.orElse(null);

		// A package without web app configuration is not an error. Start succeeds and nothing is
		// registered.
		if (webappConfig == null) {
			logger.debug(
					"Web app feature not available in Martini Package '{}'. Skipping web app initialization",
					getMartiniPackage().getName());
			return;
		}

		webContext = contextProvider.createContext(webappConfig);

		// no web context. Nothing to start
		if (webContext == null) {
			logger.debug("Web app is not avaiable for Martini Package.");
			return;
		}

		try {
			webContext.start();
		} catch (LifecycleException e) {
			throw new PackageComponentException("Unable to web app due to an exception",
					e,
					this);
		}

		// Checked only after a successful start, because the TomcatFeature below is built from
		// this servlet context. A null one fails the start.
		if (webContext.getServletContext() == null) {
			throw new PackageComponentException(
					"Unable to set servlet context to Martini Package. Web context returns null servletContext",
					this);
		}

		// create new Tomcat feature and assign it to the package context
		TomcatFeature feature = new TomcatFeature(getMartiniPackage(),
				webContext.getServletContext());
		// The feature is added only once the context has started and has a servlet context.
		getMartiniPackage().addFeature(feature);
	}

	/**
	 * The feature is removed first, whether or not a context exists. Stop and destroy failures are
	 * logged rather than thrown, and destroy is still tried when stop failed.
	 */
	@Override
	protected void stopInternal() throws PackageComponentException {
		// remove feature from package
		getMartiniPackage().removeFeature(TomcatFeature.class);
		// when web context is null
		if (webContext == null) {
			logger.warn("Web context does not exist. Skipping ...");
			return;
		}

		try {
			webContext.stop();
		} catch (LifecycleException e) {
			logger.warn(
					"Web context did not stopped properly due to an exception. Memory leak may occur",
					e);
		}

		try {
			webContext.destroy();
		} catch (LifecycleException e) {
			logger.warn(
					"Web context did not destroyed properly due to an exception. Memory leak may occur",
					e);
		}
	}

}
