package io.toro.martini.ipackage;

import io.toro.martini.ipackage.exception.PackageComponentException;
import io.toro.martini.web.TomcatWebManager;

import java.util.Objects;

import org.apache.catalina.LifecycleException;

/**
 * Martini implementation of embedded Tomcat as a component. This component is responsible to start Tomcat as Web
 * Container for the entire Martini's environment.
 */
public class TomcatContainerComponent extends PackageComponent {

	private final static String COMPONENT_NAME = "Tomcat Container";

	private final TomcatWebManager webManager;

	/**
	 * Constructor
	 * 
	 * @param martiniPackage
	 *            {@link MartiniPackage} instance this component will be associated with.
	 * @param webManager
	 *            Tomcat Manager
	 */
	TomcatContainerComponent(MartiniPackage martiniPackage, TomcatWebManager webManager) {
		super(martiniPackage, COMPONENT_NAME);
		// Fails at construction, so a component never exists without a manager to start and stop.
		this.webManager = Objects.requireNonNull(webManager, "Tomcat web manager is null");
	}

	/**
	 * Starts Tomcat Container for entire Martini environment.
	 * 
	 * @throws PackageComponentException
	 *             In case, there was a problem in starting Tomcat Web Container
	 */
	@Override
	protected void startInternal() throws PackageComponentException {
		try {
			webManager.start();
		} catch (LifecycleException e) {
			throw new PackageComponentException(
					"There was a problem in starting Tomcat Web Container", 
					e,
					this);
		}
	}

	/**
	 * Stop Tomcat Server.
	 * 
	 * @throws PackageComponentException
	 *             In case, there was a problem in stopping Tomcat Web Container.
	 */
	@Override
	protected void stopInternal() throws PackageComponentException {
		try {
			// Stopping destroys the manager instead of only stopping it. The Tomcat
			// LifecycleException is wrapped so callers see the package exception type.
			webManager.destroy();
		} catch (LifecycleException e) {
			throw new PackageComponentException(
					"There was a problem in stopping Tomcat Web Container", 
					e,
					this);
		}
	}

	/**
	 * Rollback never throws. A failed destroy is only logged and the method returns normally.
	 */
	@Override
	protected void internalRollback() {
		try {
			webManager.destroy();
		} catch (LifecycleException e) {
			logger.warn("There was a problem in rolling back Tomcat Web Container", e);
		}
	}

}
