/*
 * Removes the plugin's cluster data. It deletes the "EdgeCluster" and "Directed" edge attributes
 * everywhere, removes the plugin's visual styles, closes the networks the plugin created and sets
 * the cluster count to zero. It then redraws every remaining view.
 */
package be.callera.cytoscapeplugin.cyclus3d.action;

import be.callera.cytoscapeplugin.cyclus3d.CyClus3DPlugin;
import be.callera.cytoscapeplugin.cyclus3d.Model;
import be.callera.cytoscapeplugin.cyclus3d.VisualStyleFactory;

import cytoscape.Cytoscape;
import cytoscape.data.CyAttributes;
import cytoscape.util.CytoscapeAction;
import cytoscape.view.CyNetworkView;
import cytoscape.visual.VisualStyle;

import java.awt.event.ActionEvent;
import java.util.Map;

public class ResetAttributesAction extends CytoscapeAction {
	private static final long serialVersionUID = 1L;
	
	private Model model;
	
	public ResetAttributesAction(Model model) {
		super("Remove all " + CyClus3DPlugin.APP_NAME + " information from the loaded networks");
		this.model = model;
	}
	
	/**
	 * Gives other code a way to run the reset without a menu event. The event argument is never
	 * read, so passing null works.
	 */
	public static void reset(Model model) {
		(new ResetAttributesAction(model)).actionPerformed(null);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		CyAttributes edgeAtts = Cytoscape.getEdgeAttributes();
		edgeAtts.deleteAttribute("EdgeCluster");
		edgeAtts.deleteAttribute("Directed");

		VisualStyleFactory.removeVisualStyles();

		model.removeCreatedNetworks();
		model.setClusterCount(0);
		
		Map<String, CyNetworkView> map = Cytoscape.getNetworkViewMap();
		// Each view's own style is made current again and the view is fully redrawn, so the
		// display stops showing the deleted attributes.
		for(String netId : map.keySet()) {
			CyNetworkView view = map.get(netId);
			VisualStyle style = view.getVisualStyle();
			Cytoscape.getVisualMappingManager().setVisualStyle(style);
			view.redrawGraph(true, true);
		}
	}

}
