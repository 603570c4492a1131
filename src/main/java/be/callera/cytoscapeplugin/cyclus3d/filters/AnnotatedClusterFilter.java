package be.callera.cytoscapeplugin.cyclus3d.filters;

import cytoscape.CyNetwork;
import cytoscape.Cytoscape;
import cytoscape.data.CyAttributes;

import giny.filter.Filter;
import giny.model.Edge;
import giny.model.Node;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * If a node is part of the given cluster (or on its edge) or it is an edge that is part of the given cluster, this filter passes.
 *
 */
public class AnnotatedClusterFilter implements Filter {
	//we can store the clusters directly as ints, when parsing from textfield do a Integer.parseInt
	private Set<Integer> clusterNumbers;
	private CyNetwork network;
	
	public AnnotatedClusterFilter(int clusterNumber, CyNetwork network) {
		clusterNumbers = new HashSet<Integer>();
		clusterNumbers.add(clusterNumber);
		this.network = network;
	}

	public AnnotatedClusterFilter(Set<Integer> clusterNumbers, CyNetwork network) {
		// The set is stored without copying, so later changes by the caller change what passes.
		this.clusterNumbers = clusterNumbers;
		this.network = network;
	}

	
	/**
	 * Returns true if passes Filter.
	 */
	public boolean passesFilter(Object object) {
		if(object instanceof Node) {
			Node node = (Node) object;
			// All three flags are true, so every adjacent edge counts whatever its direction.
			int[] edges = this.network.getAdjacentEdgeIndicesArray(node.getRootGraphIndex(), true, true, true);
			for(int edgeIndex : edges) {
				// One passing adjacent edge is enough; a node with no edges never passes.
				if (passesFilter(network.getEdge(edgeIndex))) {
					return true;
				}
			}
			//did not find one yet
			return false;
		} else if (object instanceof Edge) {
			Edge edge = (Edge) object;
			CyAttributes cyEdgeAttrs = Cytoscape.getEdgeAttributes();
			// An edge passes if its EdgeCluster list holds any of the numbers; edges without that
			// attribute, or an empty set, never pass.
			for(int cluster : this.clusterNumbers) {
				String edgeID = edge.getIdentifier();
				if(cyEdgeAttrs.hasAttribute(edgeID, "EdgeCluster")) {
					List<Integer> clusterList = cyEdgeAttrs.getListAttribute(edgeID, "EdgeCluster");
					if (clusterList.contains(cluster)) {
						return true;
					}
				}
			}
			//no cluster contains the given number
			return false;
		}
		// Objects that are neither nodes nor edges never pass.
		return false;
	}
	
}
