package io.toro.properties;

import org.apache.commons.configuration2.convert.DefaultConversionHandler;

/**
 * The conversion handler of cloned configurations: commons-configuration2's default conversions.
 */
public class ToroConversionHandler extends DefaultConversionHandler {
}
