/*
 * Wires the plug-in into the host when it is loaded. One Model is created and shared by four
 * Plugins-menu actions and by the main panel in the west CytoPanel. The model's settings are
 * written to its property file when the host exits.
 */
package be.callera.cytoscapeplugin.cyclus3d;

import be.callera.cytoscapeplugin.cyclus3d.action.OpenNodeClusterAction;
import be.callera.cytoscapeplugin.cyclus3d.action.RefreshInteractionsAction;
import be.callera.cytoscapeplugin.cyclus3d.action.ResetAttributesAction;
import be.callera.cytoscapeplugin.cyclus3d.action.SelectSharedNodesAction;

import cytoscape.Cytoscape;
import cytoscape.plugin.CytoscapePlugin;
import cytoscape.util.CytoscapeAction;

import java.io.IOException;

import javax.swing.SwingConstants;

/**
 * The class the host loads: it creates the Model, the menu actions under Plugins and the main
 * panel in the west CytoPanel.
 */
public class CyClus3DPlugin extends CytoscapePlugin {
	public static final String APP_NAME = "CyClus3D";

	private Model model;

	public CyClus3DPlugin() {
		// The model has to exist first, because each action and the panel are handed this same
		// instance.
		model = new Model();
		CytoscapeAction[] actions = {new OpenNodeClusterAction(model), new RefreshInteractionsAction(model),
				new ResetAttributesAction(model), new SelectSharedNodesAction(model)};
		for (CytoscapeAction action : actions) {
			action.setPreferredMenu("Plugins");
			Cytoscape.getDesktop().getCyMenus().addCytoscapeAction(action);
		}
		Cytoscape.getDesktop().getCytoPanel(SwingConstants.WEST).add(APP_NAME, new MainPanel(model));
	}

	@Override
	public void onCytoscapeExit() {
		try {
			model.saveToPropertyFile();
		} catch (IOException e) {
			// A failed write on exit is only printed, so it cannot stop the host from closing.
			e.printStackTrace();
		}
	}
}
