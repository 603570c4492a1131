/*
 * Deprecated menu action that asks how many clusters a node should belong to. It builds a
 * NumberOfClustersFilter perspective from that answer and selects only the matching nodes in the
 * current view. It stops early when no network or view is current, or when the Model reports zero
 * clusters.
 */
package be.callera.cytoscapeplugin.cyclus3d.action;

import be.callera.cytoscapeplugin.cyclus3d.CyClus3DPlugin;
import be.callera.cytoscapeplugin.cyclus3d.Model;
import be.callera.cytoscapeplugin.cyclus3d.dialog.NumberOfClustersDialog;
import be.callera.cytoscapeplugin.cyclus3d.filters.NumberOfClustersFilter;

import cytoscape.CyNetwork;
import cytoscape.Cytoscape;
import cytoscape.util.CytoscapeAction;
import cytoscape.view.CyNetworkView;

import giny.model.GraphPerspective;
import giny.view.NodeView;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

@Deprecated
public class SelectSharedNodesAction extends CytoscapeAction {
	private static final long serialVersionUID = 1L;
	
	private Model model;
	CyNetwork network;
	CyNetworkView view;
	
	public SelectSharedNodesAction(Model model) {
		super("Select nodes that are in x clusters...");
		this.model = model;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The network and view are read again on every run, so the action always works on whatever
		// is current at that moment.
		network = Cytoscape.getCurrentNetwork();
		view = Cytoscape.getCurrentNetworkView();
		if(network == null || view == null) return;

		int numberOfClusters = model.getClusterCount();
		
		// A cluster count of zero means there are no clusters to count against, so the dialog is
		// never shown.
		if(numberOfClusters == 0) {
			JOptionPane.showMessageDialog(Cytoscape.getDesktop(), "No clusters were found", CyClus3DPlugin.APP_NAME, JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		
		// show a dialog asking in how many clusters the selected nodes should be
		NumberOfClustersDialog dialog = new NumberOfClustersDialog(Cytoscape.getDesktop());

		// show the dialog to the user
		int answer = dialog.showNumberOfClustersDialog();

		if(answer == JOptionPane.OK_OPTION) {
			int sharedClusters = dialog.getClusterNumber();
			boolean exact = dialog.isExact();
			
			GraphPerspective persp;
			// When the user asks for an exact match, the two-argument filter is used. Otherwise
			// the same count is passed with true as a third argument.
			if(exact) {
				persp = network.createGraphPerspective(new NumberOfClustersFilter(sharedClusters, network));
			} else {
				persp = network.createGraphPerspective(new NumberOfClustersFilter(sharedClusters, network, true));
			}
			
			List<Integer> selectedNodes = new ArrayList<Integer>();
			for(int nodeIndex : persp.getNodeIndicesArray())
				selectedNodes.add(nodeIndex);

			// Selects the matching nodes and deselects all others, then updateView repaints the
			// view.
			for(int n : network.getNodeIndicesArray()) {
				NodeView nodeView = view.getNodeView(n);
				if(selectedNodes.contains(n)) {
					nodeView.setSelected(true);
				} else {
					nodeView.setSelected(false);
				}
			}

			view.updateView();
		}
	}
}
