// Stand-in for the Cytoscape 2.x host: only the members the plug-in calls.
package cytoscape.layout;

public interface CyLayoutAlgorithm {
}
