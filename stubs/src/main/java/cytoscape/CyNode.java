// Stand-in for the Cytoscape 2.x host: only the members the plug-in calls.
package cytoscape;

import giny.model.Node;

public class CyNode implements Node {
	private final int index;
	private final String identifier;

	CyNode(int index, String identifier) {
		this.index = index;
		this.identifier = identifier;
	}

	public int getRootGraphIndex() {
		return index;
	}

	public String getIdentifier() {
		return identifier;
	}
}
