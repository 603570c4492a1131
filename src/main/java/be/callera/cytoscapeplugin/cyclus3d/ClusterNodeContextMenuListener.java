/*
 * Builds the node popup menu for the result network. For each cluster id that
 * OpenNodeClusterAction finds on the clicked node's edges, it adds an open item and a select item
 * for that id.
 */
package be.callera.cytoscapeplugin.cyclus3d;

import be.callera.cytoscapeplugin.cyclus3d.action.OpenClusterAction;
import be.callera.cytoscapeplugin.cyclus3d.action.OpenNodeClusterAction;
import be.callera.cytoscapeplugin.cyclus3d.action.SelectClusterAction;

import cytoscape.CyNetwork;
import cytoscape.Cytoscape;

import ding.view.NodeContextMenuListener;

import giny.view.NodeView;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Adds "Open cluster N" and "Select cluster N" for each cluster id on the edges of the clicked node
 * in the result network.
 */
public class ClusterNodeContextMenuListener implements NodeContextMenuListener {
	private Model model;

	public ClusterNodeContextMenuListener(Model model) {
		this.model = model;
	}

	public void addNodeContextMenuItems(NodeView nodeView, JPopupMenu menu) {
		CyNetwork network = model.getResultNetwork();
		// The result network is read from the model each time the menu opens, so the menu follows
		// whichever result network the model holds at that moment. A node whose edges carry no
		// cluster ids adds nothing to the menu.
		for (int cluster : OpenNodeClusterAction.getNodeClusters(nodeView.getNode(), network, Cytoscape.getEdgeAttributes())) {
			JMenuItem open = new JMenuItem("Open cluster " + cluster);
			open.addActionListener(new OpenClusterAction(model, cluster, network));
			menu.add(open);
			JMenuItem select = new JMenuItem("Select cluster " + cluster);
			select.addActionListener(new SelectClusterAction(cluster));
			menu.add(select);
		}
	}
}
