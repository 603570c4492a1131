// Stand-in for the Cytoscape 2.x host: only the members the plug-in calls.
package cytoscape;

import giny.model.Edge;
import giny.model.Node;

public class CyEdge implements Edge {
	private final int index;
	private final String identifier;
	private final Node source, target;

	CyEdge(int index, String identifier, Node source, Node target) {
		this.index = index;
		this.identifier = identifier;
		this.source = source;
		this.target = target;
	}

	public int getRootGraphIndex() {
		return index;
	}

	public String getIdentifier() {
		return identifier;
	}

	public Node getSource() {
		return source;
	}

	public Node getTarget() {
		return target;
	}
}
