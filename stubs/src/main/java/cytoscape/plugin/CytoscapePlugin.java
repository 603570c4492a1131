// Stand-in for the Cytoscape 2.x host: only the members the plug-in calls.
package cytoscape.plugin;

public abstract class CytoscapePlugin {
	public void onCytoscapeExit() {
	}
}
