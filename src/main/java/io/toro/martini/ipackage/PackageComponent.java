package io.toro.martini.ipackage;

import io.toro.martini.ipackage.exception.PackageComponentException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A named part of a package that can be started and stopped. A failed start is rolled back.
 */
public abstract class PackageComponent {

	protected final Logger logger = LoggerFactory.getLogger(getClass());

	private final MartiniPackage martiniPackage;
	private final String name;

	protected PackageComponent(MartiniPackage martiniPackage, String name) {
		this.martiniPackage = martiniPackage;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public MartiniPackage getMartiniPackage() {
		return martiniPackage;
	}

	/**
	 * Starts the component; when that fails, rolls it back and rethrows.
	 */
	public void start() throws PackageComponentException {
		try {
			startInternal();
		} catch (PackageComponentException | RuntimeException e) {
			internalRollback();
			throw e;
		}
	}

	public void stop() throws PackageComponentException {
		stopInternal();
	}

	protected abstract void startInternal() throws PackageComponentException;

	protected abstract void stopInternal() throws PackageComponentException;

	/**
	 * Undoes a failed start.
	 */
	protected abstract void internalRollback();

}
