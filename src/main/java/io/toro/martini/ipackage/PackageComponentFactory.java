package io.toro.martini.ipackage;

/**
 * Creates a component of type T for a package.
 */
public interface PackageComponentFactory<T extends PackageComponent> {

	T createComponent(MartiniPackage martiniPackage);

}
