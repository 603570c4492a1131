// Stand-in for the Cytoscape 2.x host: only the members the plug-in calls. Nothing is drawn.
package cytoscape.visual.calculators;

import cytoscape.visual.VisualPropertyType;
import cytoscape.visual.mappings.ObjectMapping;

public class BasicCalculator implements Calculator {
	private final String name;
	private final ObjectMapping mapping;
	private final VisualPropertyType type;

	public BasicCalculator(String name, ObjectMapping mapping, VisualPropertyType type) {
		this.name = name;
		this.mapping = mapping;
		this.type = type;
	}
}
