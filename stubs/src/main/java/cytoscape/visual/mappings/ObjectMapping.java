// Stand-in for the Cytoscape 2.x host: only the members the plug-in calls. Nothing is drawn.
package cytoscape.visual.mappings;

public interface ObjectMapping {
	byte EDGE_MAPPING = 1;
}
