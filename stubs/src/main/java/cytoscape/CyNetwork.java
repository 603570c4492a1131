// Stand-in for the Cytoscape 2.x host: only the members the plug-in calls.
// All networks share one index space of nodes and edges, kept by Cytoscape.
package cytoscape;

import giny.filter.Filter;
import giny.model.Edge;
import giny.model.GraphPerspective;
import giny.model.Node;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class CyNetwork implements GraphPerspective {
	private final String identifier, title;
	private final int[] nodes, edges;

	CyNetwork(String identifier, String title, int[] nodes, int[] edges) {
		this.identifier = identifier;
		this.title = title;
		this.nodes = nodes;
		this.edges = edges;
	}

	public String getIdentifier() {
		return identifier;
	}

	public String getTitle() {
		return title;
	}

	public String toString() {
		return title;
	}

	public int[] getNodeIndicesArray() {
		return nodes.clone();
	}

	public int[] getEdgeIndicesArray() {
		return edges.clone();
	}

	public Node getNode(int index) {
		return Cytoscape.nodes.get(index);
	}

	public Edge getEdge(int index) {
		return Cytoscape.edges.get(index);
	}

	/** Every edge of this network that touches the node, whatever the flags ask. */
	public int[] getAdjacentEdgeIndicesArray(int node, boolean undirected, boolean incoming, boolean outgoing) {
		List<Integer> found = new ArrayList<Integer>();
		for (int e : edges) {
			Edge edge = getEdge(e);
			if (edge.getSource().getRootGraphIndex() == node || edge.getTarget().getRootGraphIndex() == node) found.add(e);
		}
		return toArray(found);
	}

	/** The nodes that pass, and the edges that pass with both ends kept. */
	public GraphPerspective createGraphPerspective(Filter filter) {
		Set<Integer> keptNodes = new LinkedHashSet<Integer>(), keptEdges = new LinkedHashSet<Integer>();
		for (int n : nodes) {
			if (filter.passesFilter(getNode(n))) keptNodes.add(n);
		}
		for (int e : edges) {
			Edge edge = getEdge(e);
			if (filter.passesFilter(edge) && keptNodes.contains(edge.getSource().getRootGraphIndex())
					&& keptNodes.contains(edge.getTarget().getRootGraphIndex())) keptEdges.add(e);
		}
		return new CyNetwork(null, null, toArray(keptNodes), toArray(keptEdges));
	}

	static int[] toArray(Collection<Integer> indices) {
		int[] array = new int[indices.size()];
		int i = 0;
		for (int index : indices) array[i++] = index;
		return array;
	}
}
