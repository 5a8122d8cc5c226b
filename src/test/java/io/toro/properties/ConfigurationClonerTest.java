/*
 * Tests that ConfigurationCloner.INSTANCE copies a configuration into a separate MapConfiguration:
 * the copy keeps its values after the source changes, reads absent keys as null, and still
 * supports subset on dotted keys.
 */
package io.toro.properties;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.apache.commons.configuration2.Configuration;
import org.apache.commons.configuration2.MapConfiguration;
import org.apache.commons.configuration2.PropertiesConfiguration;
import org.junit.jupiter.api.Test;

class ConfigurationClonerTest {

  @Test
  void copiesEveryKeyApartFromTheSource() {
    PropertiesConfiguration source = new PropertiesConfiguration();
    source.addProperty("db.url", "jdbc:h2:mem");
    source.addProperty("db.user", "sa");

    MapConfiguration copy = ConfigurationCloner.INSTANCE.apply(source);
    // The source is changed after the copy, so the copy must keep the old value and not share
    // storage with the source.
    source.setProperty("db.url", "changed");

    assertEquals("jdbc:h2:mem", copy.getString("db.url"));
    assertNull(copy.getString("db.missing"));
    // subset("db") strips the "db." prefix, so the key db.user is read as user.
    Configuration subset = copy.subset("db");
    assertEquals("sa", subset.getString("user"));
    assertNull(subset.getString("missing"));
  }
}
