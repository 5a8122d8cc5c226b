/*
 * Builds a TomcatContainerComponent for each package, and every one gets the same
 * TomcatWebManager, so all of them start and destroy one shared container.
 */
package io.toro.martini.ipackage;

import io.toro.martini.web.TomcatWebManager;

public class TomcatContainerComponentFactory
		implements PackageComponentFactory<TomcatContainerComponent> {

	private final TomcatWebManager webManager;

	/**
	 * There is no null check here, so a null manager fails only when createComponent builds a
	 * component.
	 */
	public TomcatContainerComponentFactory(TomcatWebManager webManager) {
		this.webManager = webManager;
	}

	@Override
	public TomcatContainerComponent createComponent(MartiniPackage martiniPackage) {
		return new TomcatContainerComponent(martiniPackage, webManager);
	}

}
