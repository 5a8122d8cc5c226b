package io.toro.properties;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

import org.apache.commons.configuration2.ImmutableConfiguration;

/**
 * Enum singleton that maps each key of a configuration to its value as a string.
 */
public enum ConfigurationToMap implements Function<ImmutableConfiguration, Map<String, String>> {
  INSTANCE;

  @Override
  public Map<String, String> apply(ImmutableConfiguration configuration) {
    Map<String, String> map = new LinkedHashMap<>();
    configuration.getKeys().forEachRemaining(key -> map.put(key, configuration.getString(key)));
    return map;
  }
}
