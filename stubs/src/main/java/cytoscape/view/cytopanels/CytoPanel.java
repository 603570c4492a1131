// Stand-in for the Cytoscape 2.x host: only the members the plug-in calls.
package cytoscape.view.cytopanels;

import javax.swing.JTabbedPane;

public class CytoPanel extends JTabbedPane {
	private static final long serialVersionUID = 1L;
}
