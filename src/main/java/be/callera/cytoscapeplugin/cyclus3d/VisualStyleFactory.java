/*
 * Builds each of the two styles on first use, registers it in the host's calculator catalog and
 * keeps its colour mapping in a static map. Every apply then adds a colour for each attribute
 * value found on the view's edges. removeVisualStyles drops both styles and clears the map, so the
 * next apply builds them afresh.
 */
package be.callera.cytoscapeplugin.cyclus3d;

import cytoscape.CyNetwork;
import cytoscape.Cytoscape;
import cytoscape.visual.ArrowShape;
import cytoscape.visual.CalculatorCatalog;
import cytoscape.visual.VisualPropertyType;
import cytoscape.visual.VisualStyle;
import cytoscape.visual.calculators.BasicCalculator;
import cytoscape.visual.mappings.DiscreteMapping;
import cytoscape.visual.mappings.ObjectMapping;
import cytoscape.view.CyNetworkView;

import java.awt.Color;
import java.util.EnumMap;
import java.util.Map;

/**
 * The plug-in's two visual styles: INTERACTION_VIEW colours the edges by "interaction",
 * CLUSTER_VIEW by "EdgeCluster"; both draw a target arrow on "Directed" edges.
 */
public class VisualStyleFactory {
	public enum MCStyle {
		INTERACTION_VIEW, CLUSTER_VIEW;
	}

	/**
	 * Holds one colour mapping per style, so colours added for earlier views stay in place for
	 * later ones.
	 */
	private static Map<MCStyle, DiscreteMapping> colourMappings = new EnumMap<MCStyle, DiscreteMapping>(MCStyle.class);

	public static void applyVisualStyle(CyNetworkView view, MCStyle style) {
		CalculatorCatalog catalog = Cytoscape.getVisualMappingManager().getCalculatorCatalog();
		String attribute = style == MCStyle.INTERACTION_VIEW ? "interaction" : "EdgeCluster";
		VisualStyle visualStyle = catalog.getVisualStyle(styleName(style));
		// A style already in the catalog is reused, so its calculators are built once per style
		// name.
		if (visualStyle == null) {
			visualStyle = new VisualStyle(styleName(style));
			DiscreteMapping colours = new DiscreteMapping(Color.GRAY, attribute, ObjectMapping.EDGE_MAPPING);
			visualStyle.getEdgeAppearanceCalculator().setCalculator(new BasicCalculator(styleName(style) + " colour", colours, VisualPropertyType.EDGE_COLOR));
			DiscreteMapping arrows = new DiscreteMapping(ArrowShape.NONE, "Directed", ObjectMapping.EDGE_MAPPING);
			arrows.putMapValue(Boolean.TRUE, ArrowShape.DELTA);
			visualStyle.getEdgeAppearanceCalculator().setCalculator(new BasicCalculator(styleName(style) + " arrow", arrows, VisualPropertyType.EDGE_TGTARROW_SHAPE));
			catalog.addVisualStyle(visualStyle);
			colourMappings.put(style, colours);
		}
		// a colour for each value on the edges of this view
		CyNetwork network = view.getNetwork();
		for (int edgeIndex : network.getEdgeIndicesArray()) {
			Object value = Cytoscape.getEdgeAttributes().getAttribute(network.getEdge(edgeIndex).getIdentifier(), attribute);
			// The hue is the value's hash modulo 37, divided by 37. An EdgeCluster list [1, 3]
			// hashes to 995, and 995 % 37 is 33, giving a hue of 33/37. Values whose hashes differ
			// by a multiple of 37 share a colour.
			if (value != null) colourMappings.get(style).putMapValue(value, Color.getHSBColor((value.hashCode() % 37) / 37f, 0.8f, 0.9f));
		}
		view.setVisualStyle(visualStyle.getName());
		Cytoscape.getVisualMappingManager().setVisualStyle(visualStyle);
		view.redrawGraph(false, true);
	}

	public static void removeVisualStyles() {
		for (MCStyle style : MCStyle.values()) {
			Cytoscape.getVisualMappingManager().getCalculatorCatalog().removeVisualStyle(styleName(style));
		}
		colourMappings.clear();
	}

	private static String styleName(MCStyle style) {
		return CyClus3DPlugin.APP_NAME + " " + style;
	}
}
