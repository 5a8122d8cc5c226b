package io.toro.martini.ipackage;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A package, known by its name, holding at most one feature of each type.
 */
public class MartiniPackage {

	private final String name;
	private final Map<Class<?>, Object> features = new ConcurrentHashMap<>();

	public MartiniPackage(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * Adds the feature, replacing one of the same type.
	 */
	public void addFeature(Object feature) {
		features.put(feature.getClass(), feature);
	}

	public void removeFeature(Class<?> type) {
		features.remove(type);
	}

	/**
	 * @return the feature of this type, or empty when the package has none
	 */
	public <T> Optional<T> getFeature(Class<T> type) {
		return Optional.ofNullable(type.cast(features.get(type)));
	}

}
