/*
 * Menu action that only asks the Model to rescan its networks. All of the work happens in
 * Model.rescanNetworks.
 */
package be.callera.cytoscapeplugin.cyclus3d.action;

import be.callera.cytoscapeplugin.cyclus3d.Model;

import cytoscape.util.CytoscapeAction;

import java.awt.event.ActionEvent;

public class RefreshInteractionsAction extends CytoscapeAction {
	private static final long serialVersionUID = 1L;
	
	private Model model;
	
	public RefreshInteractionsAction(Model model) {
		super("Refresh network interactions");
		this.model = model;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		model.rescanNetworks();
	}

}
