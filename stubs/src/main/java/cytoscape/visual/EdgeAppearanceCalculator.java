// Stand-in for the Cytoscape 2.x host: only the members the plug-in calls. Nothing is drawn.
package cytoscape.visual;

import cytoscape.visual.calculators.Calculator;

import java.util.ArrayList;
import java.util.List;

public class EdgeAppearanceCalculator {
	private final List<Calculator> calculators = new ArrayList<Calculator>();

	public void setCalculator(Calculator calculator) {
		calculators.add(calculator);
	}
}
