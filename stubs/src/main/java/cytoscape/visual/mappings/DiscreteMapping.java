// Stand-in for the Cytoscape 2.x host: only the members the plug-in calls. Nothing is drawn.
package cytoscape.visual.mappings;

import java.util.HashMap;
import java.util.Map;

public class DiscreteMapping implements ObjectMapping {
	private final Object defaultValue;
	private final String attributeName;
	private final Map<Object, Object> values = new HashMap<Object, Object>();

	public DiscreteMapping(Object defaultValue, String attributeName, byte mappingType) {
		this.defaultValue = defaultValue;
		this.attributeName = attributeName;
	}

	public void putMapValue(Object key, Object value) {
		values.put(key, value);
	}
}
