// Stand-in for the Cytoscape 2.x host: only the members the plug-in calls.
package giny.model;

public interface Edge {
	int getRootGraphIndex();

	String getIdentifier();

	Node getSource();

	Node getTarget();
}
