package be.callera.cytoscapeplugin.cyclus3d;

import be.callera.cytoscapeplugin.cyclus3d.action.OpenClusterAction;
import be.callera.cytoscapeplugin.cyclus3d.action.SelectClusterAction;

import cytoscape.CyNetwork;
import cytoscape.Cytoscape;
import cytoscape.data.CyAttributes;

import ding.view.NodeContextMenuListener;

import giny.view.NodeView;

import java.util.Set;
import java.util.TreeSet;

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
		CyAttributes edgeAtts = Cytoscape.getEdgeAttributes();
		Set<Integer> clusters = new TreeSet<Integer>();
		for (int edgeIndex : network.getAdjacentEdgeIndicesArray(nodeView.getNode().getRootGraphIndex(), true, true, true)) {
			String edgeId = network.getEdge(edgeIndex).getIdentifier();
			if (edgeAtts.hasAttribute(edgeId, "EdgeCluster")) {
				clusters.addAll(edgeAtts.getListAttribute(edgeId, "EdgeCluster"));
			}
		}
		for (int cluster : clusters) {
			JMenuItem open = new JMenuItem("Open cluster " + cluster);
			open.addActionListener(new OpenClusterAction(model, cluster, network));
			menu.add(open);
			JMenuItem select = new JMenuItem("Select cluster " + cluster);
			select.addActionListener(new SelectClusterAction(cluster));
			menu.add(select);
		}
	}
}
