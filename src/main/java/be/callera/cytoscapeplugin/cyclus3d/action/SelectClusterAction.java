/*
 * Selects, in the current network view, exactly the nodes that AnnotatedClusterFilter keeps for
 * the given clusters. Every other node is deselected.
 */
package be.callera.cytoscapeplugin.cyclus3d.action;

import be.callera.cytoscapeplugin.cyclus3d.filters.AnnotatedClusterFilter;

import cytoscape.CyNetwork;
import cytoscape.Cytoscape;
import cytoscape.view.CyNetworkView;

import giny.model.GraphPerspective;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SelectClusterAction implements ActionListener {
	private static final long serialVersionUID = 1L;
	
	private CyNetwork network;
	private CyNetworkView view;
	private Set<Integer> clusters;
	
	/**
	 * The network and view are taken when the action is built, not when it runs. A later switch of
	 * the current network does not change which view it selects in.
	 */
	public SelectClusterAction(Set<Integer> clusters) {
		this.clusters = clusters;
		network = Cytoscape.getCurrentNetwork();
		view = Cytoscape.getCurrentNetworkView();
	}
	
	public SelectClusterAction(int cluster) {
		clusters = new HashSet<Integer>();
		clusters.add(cluster);
		network = Cytoscape.getCurrentNetwork();
		view = Cytoscape.getCurrentNetworkView();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		select(clusters);
	}
	
	private void select(Set<Integer> clusters) {
		GraphPerspective p = network.createGraphPerspective(new AnnotatedClusterFilter(clusters, network));
		List<Integer> nodeIndexList = new ArrayList<Integer>();
		for(int n : p.getNodeIndicesArray())
			nodeIndexList.add(n);
		
		// Walks every node in the network, so any earlier selection outside the clusters is
		// cleared.
		for(int n : network.getNodeIndicesArray()) {
			if(nodeIndexList.contains(n)) {
				view.getNodeView(n).setSelected(true);
			} else {
				view.getNodeView(n).setSelected(false);
			}
		}
		
		// Repaints the view so the selection changes become visible.
		view.updateView();
		
	}

}
