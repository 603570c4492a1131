/*
 * Opens new Cytoscape networks holding the nodes and edges that AnnotatedClusterFilter keeps from
 * a source network for a given set of cluster numbers. The action either builds one network for
 * the whole set or one network per cluster, depending on the oneNet flag. Each new network gets a
 * view with a context-menu listener, a force-directed layout and a visual style. It is then
 * registered with the Model.
 */
package be.callera.cytoscapeplugin.cyclus3d.action;

import be.callera.cytoscapeplugin.cyclus3d.ClusterNodeContextMenuListener;
import be.callera.cytoscapeplugin.cyclus3d.Model;
import be.callera.cytoscapeplugin.cyclus3d.VisualStyleFactory;
import be.callera.cytoscapeplugin.cyclus3d.filters.AnnotatedClusterFilter;

import csplugins.layout.algorithms.force.ForceDirectedLayout;

import cytoscape.CyNetwork;
import cytoscape.Cytoscape;
import cytoscape.layout.CyLayoutAlgorithm;
import cytoscape.view.CyNetworkView;

import giny.model.GraphPerspective;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashSet;
import java.util.Set;

public class OpenClusterAction implements ActionListener {
	private static final long serialVersionUID = 1L;
	
	private CyNetwork network;
	private Set<Integer> clusters;
	/**
	 * When true, actionPerformed opens a single network for all clusters; when false, it opens one
	 * network for each cluster.
	 */
	private boolean oneNet = false;
	private Model model;
	
	public OpenClusterAction(Model model, int cluster, CyNetwork network) {
		this.clusters = new HashSet<Integer>();
		clusters.add(cluster);
		this.network = network;
		this.model = model;
	}
	
	/**
	 * Keeps the caller's set by reference, so later changes to that set change what
	 * actionPerformed opens.
	 */
	public OpenClusterAction(Model model, Set<Integer> clusters, CyNetwork network) {
		this.clusters = clusters;
		this.network = network;
		this.model = model;
	}
	
	public OpenClusterAction(Model model, Set<Integer> clusters, CyNetwork network, boolean oneNet) {
		this.clusters = clusters;
		this.oneNet = oneNet;
		this.network = network;
		this.model = model;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if(oneNet)
			open(clusters);
		else {
			for(int i : clusters)
				open(i);
		}
	}
	
	/**
	 * The network title is built from the Set's toString, giving names such as "Cluster [3]" or
	 * "Cluster [2, 5]". With a HashSet, the numbers may appear in any order.
	 */
	private void open(Set<Integer> clusters) {
		GraphPerspective p = network.createGraphPerspective(new AnnotatedClusterFilter(clusters, network));
		int[] nodeIndexes = p.getNodeIndicesArray();
		int[] edgeIndexes = p.getEdgeIndicesArray();
		CyNetwork clusterNet = Cytoscape.createNetwork(nodeIndexes, edgeIndexes, "Cluster " + clusters);
		final CyNetworkView newView = Cytoscape.createNetworkView(clusterNet, clusterNet.getIdentifier());
		
		newView.addNodeContextMenuListener(new ClusterNodeContextMenuListener(model));
		
		final CyLayoutAlgorithm defLayout = new ForceDirectedLayout();
		newView.applyLayout(defLayout);
		
		// A lone cluster gets the interaction style. In per-cluster mode every call passes a
		// one-element set, so that mode always ends up here.
		if(clusters.size() == 1)
			VisualStyleFactory.applyVisualStyle(newView, VisualStyleFactory.MCStyle.INTERACTION_VIEW);
		else
			VisualStyleFactory.applyVisualStyle(newView, VisualStyleFactory.MCStyle.CLUSTER_VIEW);
		
		// Registering the network lets the model remove it later, as the reset action does.
		model.addCreatedNetwork(clusterNet);
		
	}
	
	private void open(int cluster) {
		Set<Integer> clusters = new HashSet<Integer>();
		clusters.add(cluster);
		open(clusters);
		
	}

}
