/*
 * Asks the user for node labels, gathers every cluster number found on the edges touching those
 * nodes in the model's result network, and opens one new network showing all of those clusters.
 * Unknown labels are reported in a warning, and the lookup goes on with the remaining labels.
 * Building the network follows the same steps as OpenClusterAction: filter, create the network and
 * its view, add a listener, apply a layout and a style, then register with the Model.
 */
package be.callera.cytoscapeplugin.cyclus3d.action;

import be.callera.cytoscapeplugin.cyclus3d.ClusterNodeContextMenuListener;
import be.callera.cytoscapeplugin.cyclus3d.Model;
import be.callera.cytoscapeplugin.cyclus3d.VisualStyleFactory;
import be.callera.cytoscapeplugin.cyclus3d.dialog.OpenNodeClusterDialog;
import be.callera.cytoscapeplugin.cyclus3d.filters.AnnotatedClusterFilter;

import csplugins.layout.algorithms.force.ForceDirectedLayout;

import cytoscape.CyNetwork;
import cytoscape.Cytoscape;
import cytoscape.data.CyAttributes;
import cytoscape.layout.CyLayoutAlgorithm;
import cytoscape.util.CytoscapeAction;
import cytoscape.view.CyNetworkView;

import giny.model.Edge;
import giny.model.GraphPerspective;
import giny.model.Node;

import java.awt.event.ActionEvent;
import java.util.Scanner;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.JOptionPane;

public class OpenNodeClusterAction extends CytoscapeAction {
	private static final long serialVersionUID = 1L;
	
	private Model model;
	
	public OpenNodeClusterAction(Model model) {
		super("Open a new net with all clusters from specified node(s)...");
		this.model = model;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The clusters are always read from the model's result network, not from whichever network
		// is current.
		CyNetwork network = model.getResultNetwork();
		CyAttributes edgeAtts = Cytoscape.getEdgeAttributes();
		
		OpenNodeClusterDialog dialog = new OpenNodeClusterDialog(Cytoscape.getDesktop());
		int answer = dialog.showOpenNodeClusterDialog();
		
		if(answer == JOptionPane.OK_OPTION) {
			String nodeLabels = dialog.getNodeLabels();
			
			// Empty input closes the action quietly, with no warning.
			if(nodeLabels.isEmpty()) return;

			Scanner scan = new Scanner(nodeLabels);
			// Labels are separated by semicolons and trimmed, so the input "A; B ;C" is looked up
			// as A, B and C.
			scan.useDelimiter(";");
			// A TreeSet merges clusters shared by several nodes and keeps them sorted, so the
			// title reads like "Cluster [1, 4]".
			Set<Integer> clusters = new TreeSet<Integer>();

			Set<String> notFoundLabels = new TreeSet<String>();
			// check if node labels are valid
			while(scan.hasNext()) {
				String label = scan.next().trim();
				Node node = Cytoscape.getCyNode(label);
				if(node == null) {
					notFoundLabels.add(label);
				} else {
					clusters.addAll(getNodeClusters(node, network, edgeAtts));
				}
			}

			// All missing labels appear in one message, with "label" made plural when there is
			// more than one.
			if(notFoundLabels.size() != 0) {
				JOptionPane.showMessageDialog(Cytoscape.getDesktop(), "Could not find node label" + ((notFoundLabels.size() > 1) ? "s " : " ")
						+ notFoundLabels, "Node error", JOptionPane.WARNING_MESSAGE);
			}

			// If every label was missing, this warning is shown as well, right after the
			// missing-label warning.
			if(clusters.size() > 0) {
				openNewNet(clusters, network);
			} else {
				JOptionPane.showMessageDialog(Cytoscape.getDesktop(), "The selected nodes are not part of any clusters.",
						"No clusters found", JOptionPane.WARNING_MESSAGE);
			}
		} else {
			return;
		}
	}
	
	/**
	 * Matches OpenClusterAction.open. A single cluster gets INTERACTION_VIEW, and two or more get
	 * CLUSTER_VIEW.
	 */
	private void openNewNet(Set<Integer> clusters, CyNetwork network) {
		GraphPerspective p = network.createGraphPerspective(new AnnotatedClusterFilter(clusters, network));
		int[] nodeIndexes = p.getNodeIndicesArray();
		int[] edgeIndexes = p.getEdgeIndicesArray();
		CyNetwork clusterNet = Cytoscape.createNetwork(nodeIndexes, edgeIndexes, "Cluster " + clusters);
		final CyNetworkView newView = Cytoscape.createNetworkView(clusterNet, clusterNet.getIdentifier());

		newView.addNodeContextMenuListener(new ClusterNodeContextMenuListener(model));

		final CyLayoutAlgorithm defLayout = new ForceDirectedLayout();
		newView.applyLayout(defLayout);

		if(clusters.size() == 1)
			VisualStyleFactory.applyVisualStyle(newView, VisualStyleFactory.MCStyle.INTERACTION_VIEW);
		else
			VisualStyleFactory.applyVisualStyle(newView, VisualStyleFactory.MCStyle.CLUSTER_VIEW);

		model.addCreatedNetwork(clusterNet);
	}
	
	/**
	 * Looks at every edge touching the node, whether incoming, outgoing or undirected, and merges
	 * each edge's "EdgeCluster" list into one sorted set. Edges without that attribute add
	 * nothing. A null edge array returns an empty set.
	 */
	public static Set<Integer> getNodeClusters(Node node, CyNetwork network, CyAttributes edgeAtts) {
		int[] edges = network.getAdjacentEdgeIndicesArray(node.getRootGraphIndex(), true, true, true);
		Set<Integer> clusters = new TreeSet<Integer>();
		if(edges != null) {
			for(int edgeIndex : edges) {
				Edge edge = network.getEdge(edgeIndex);
				if(edgeAtts.hasAttribute(edge.getIdentifier(), "EdgeCluster")) {
					clusters.addAll(edgeAtts.getListAttribute(edge.getIdentifier(), "EdgeCluster"));
				}
			}
		}
		return clusters;
	}

}
