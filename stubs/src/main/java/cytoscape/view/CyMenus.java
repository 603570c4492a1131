// Stand-in for the Cytoscape 2.x host: only the members the plug-in calls.
package cytoscape.view;

import cytoscape.util.CytoscapeAction;

import javax.swing.JMenu;
import javax.swing.JMenuBar;

public class CyMenus {
	private final JMenuBar menuBar = new JMenuBar();

	public JMenuBar getMenuBar() {
		return menuBar;
	}

	/** Adds the action to the menu it prefers, which is made when missing. */
	public void addCytoscapeAction(CytoscapeAction action) {
		for (int i = 0; i < menuBar.getMenuCount(); i++) {
			if (menuBar.getMenu(i).getText().equals(action.getPreferredMenu())) {
				menuBar.getMenu(i).add(action);
				return;
			}
		}
		menuBar.add(new JMenu(action.getPreferredMenu())).add(action);
	}
}
