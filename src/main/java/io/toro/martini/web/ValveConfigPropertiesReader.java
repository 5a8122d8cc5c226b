/*
 * Collects valve configs: it narrows to its prefix, runs each registered valve reader on that
 * subset in list order, and keeps each result that is present.
 */
package io.toro.martini.web;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;

import org.apache.commons.configuration2.ImmutableConfiguration;

final class ValveConfigPropertiesReader 
	implements Function<ImmutableConfiguration, List<ValveConfig>> {

	private final String prefix;
	private final List<Function<ImmutableConfiguration, Optional<ValveConfig>>> valveReader;
	
	
	public ValveConfigPropertiesReader(String prefix, List<Function<ImmutableConfiguration, Optional<ValveConfig>>> valveReader) {
		this.prefix = prefix;
		// A null list is treated as empty; any other list is copied into a new ArrayList here.
		this.valveReader = valveReader == null ? Collections.emptyList() : new ArrayList<>(valveReader);
	}

	
	@Override
	public List<ValveConfig> apply(ImmutableConfiguration configuration) {
		// change config's context to prefixed sub configuration
		configuration = configuration.immutableSubset(prefix);
		
		// A new list is made on every call; it is empty when there are no readers or none of them
		// returns a value.
		List<ValveConfig> valveConfigs = new ArrayList<>();
		
		// for each new valve reader, read their configuration
		for (Function<ImmutableConfiguration, Optional<ValveConfig>> function : valveReader) {
			function.apply(configuration).ifPresent(valveConfigs::add);
		}
		
		return valveConfigs;
	}

}
