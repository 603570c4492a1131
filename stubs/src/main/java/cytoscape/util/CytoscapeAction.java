// Stand-in for the Cytoscape 2.x host: only the members the plug-in calls.
package cytoscape.util;

import javax.swing.AbstractAction;

public abstract class CytoscapeAction extends AbstractAction {
	private static final long serialVersionUID = 1L;
	private String preferredMenu = "Plugins";

	public CytoscapeAction(String name) {
		super(name);
	}

	public void setPreferredMenu(String menu) {
		preferredMenu = menu;
	}

	public String getPreferredMenu() {
		return preferredMenu;
	}
}
