// Stand-in for the Cytoscape 2.x host: only the members the plug-in calls. Nothing is drawn.
package cytoscape.visual;

public class VisualStyle {
	private final String name;
	private final EdgeAppearanceCalculator edgeCalculator = new EdgeAppearanceCalculator();

	public VisualStyle(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public EdgeAppearanceCalculator getEdgeAppearanceCalculator() {
		return edgeCalculator;
	}
}
