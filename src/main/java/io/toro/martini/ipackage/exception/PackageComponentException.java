package io.toro.martini.ipackage.exception;

import io.toro.martini.ipackage.PackageComponent;

/**
 * Thrown when a package component fails to start or stop.
 */
public class PackageComponentException extends Exception {

	private static final long serialVersionUID = 1L;

	private final transient PackageComponent component;

	public PackageComponentException(String message, Throwable cause, PackageComponent component) {
		super(message, cause);
		this.component = component;
	}

	public PackageComponentException(String message, PackageComponent component) {
		this(message, null, component);
	}

	/**
	 * @return the component that failed
	 */
	public PackageComponent getComponent() {
		return component;
	}

}
