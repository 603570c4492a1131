// Stand-in for the Cytoscape 2.x host: only the members the plug-in calls. Nothing is drawn.
package cytoscape.visual;

import java.util.HashMap;
import java.util.Map;

public class CalculatorCatalog {
	private final Map<String, VisualStyle> styles = new HashMap<String, VisualStyle>();

	public void addVisualStyle(VisualStyle style) {
		styles.put(style.getName(), style);
	}

	public VisualStyle getVisualStyle(String name) {
		return styles.get(name);
	}

	public VisualStyle removeVisualStyle(String name) {
		return styles.remove(name);
	}
}
