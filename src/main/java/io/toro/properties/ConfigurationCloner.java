/*
 * Copies any read-only configuration into a new map-backed configuration that uses
 * ToroConversionHandler and does not throw on missing keys, and makes subsets of that copy keep
 * both settings.
 */
package io.toro.properties;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.function.Function;

import org.apache.commons.configuration2.Configuration;
import org.apache.commons.configuration2.ConfigurationUtils;
import org.apache.commons.configuration2.ImmutableConfiguration;
import org.apache.commons.configuration2.MapConfiguration;
import org.apache.commons.configuration2.SubsetConfiguration;

/**
 * A single enum constant gives one shared, stateless instance that can be passed wherever a
 * Function is expected.
 */
public enum ConfigurationCloner implements Function<ImmutableConfiguration, MapConfiguration> {
  INSTANCE;

  @Override
  public MapConfiguration apply(ImmutableConfiguration configuration) {
    // Each call builds its own HashMap, so changing the returned copy does not change the source
    // configuration.
    EnhancedMapConfiguration mapConfiguration = new EnhancedMapConfiguration(new HashMap<>());
    mapConfiguration.setConversionHandler(new ToroConversionHandler());
    mapConfiguration.setThrowExceptionOnMissing(false);
    ConfigurationUtils.copy(configuration, mapConfiguration);
    return mapConfiguration;
  }

  private static class EnhancedMapConfiguration extends MapConfiguration {

    public EnhancedMapConfiguration(Map<String, ?> map) {
      super(map);
    }

    public EnhancedMapConfiguration(Properties props) {
      super(props);
    }

    // Subsets keep this configuration's missing-key behaviour and conversion handler.
    @Override
    public Configuration subset(String prefix) {
      // With "." as the delimiter, subset("db") exposes the key "db.url" as "url".
      SubsetConfiguration subsetConfiguration = new SubsetConfiguration(this, prefix, ".");
      subsetConfiguration.setThrowExceptionOnMissing(isThrowExceptionOnMissing());
      subsetConfiguration.setConversionHandler(getConversionHandler());
      return subsetConfiguration;
    }
  }
}
