// Stand-in for the Cytoscape 2.x host: only the members the plug-in calls. Nothing is drawn.
package cytoscape.visual;

public class VisualMappingManager {
	private final CalculatorCatalog catalog = new CalculatorCatalog();
	private VisualStyle style;

	public CalculatorCatalog getCalculatorCatalog() {
		return catalog;
	}

	public VisualStyle setVisualStyle(VisualStyle style) {
		VisualStyle previous = this.style;
		this.style = style;
		return previous;
	}
}
