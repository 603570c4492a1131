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
 * If a node is part of X clusters, this filter passes.
 *
 */
public class NumberOfClustersFilter implements Filter {
	//we can store the clusters directly as ints, when parsing from textfield do a Integer.parseInt
	private int clusters;
	private boolean equalOrBigger = false;
	private CyNetwork network;
	
	public NumberOfClustersFilter(int clusters, CyNetwork net) {
		this.clusters = clusters;
		this.network = net;
	}

	/**
	 * equalOrBigger makes clusters a minimum instead of an exact count.
	 */
	public NumberOfClustersFilter(int clusters, CyNetwork net, boolean equalOrBigger) {
		this.clusters = clusters;
		this.equalOrBigger = equalOrBigger;
		this.network = net;
	}
	
	/**
	 * Returns true if passes Filter.
	 */
	public boolean passesFilter(Object object) {
		if(object instanceof Node) {
			Node node = (Node) object;
			
			CyAttributes atts = Cytoscape.getEdgeAttributes();
			
			// All three flags are true, so every adjacent edge counts whatever its direction.
			int[] edges = this.network.getAdjacentEdgeIndicesArray(node.getRootGraphIndex(), true, true, true);
			
			//clusters that are found
			Set<Integer> foundClusters = new HashSet<Integer>();
			
			for(int edgeIndex : edges) {
				Edge edge = this.network.getEdge(edgeIndex);
				if(atts.hasAttribute(edge.getIdentifier(), "EdgeCluster")) {
					List<Integer> clusterList = atts.getListAttribute(edge.getIdentifier(), "EdgeCluster");
					// The set counts a cluster shared by several edges once: edges with [1,2] and
					// [2,3] give 3.
					foundClusters.addAll(clusterList);
				}
			}
			
			// A node without clustered edges finds 0, so it passes only when clusters is 0.
			int numberFound = foundClusters.size();
			
			if(this.equalOrBigger) {
				if(numberFound >= clusters) {
					return true;
				} else {
					return false;
				}
			}
			
			if(numberFound == clusters) {
				return true;
			} else {
				return false;
			}
			
		}
		// Edges and other objects never pass.
		return false;
	}
	
}
