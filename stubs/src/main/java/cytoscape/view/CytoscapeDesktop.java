// Stand-in for the Cytoscape 2.x host: only the members the plug-in calls.
// The window: menus, the west CytoPanel whose first tab lists the networks, and the current view.
package cytoscape.view;

import cytoscape.CyNetwork;
import cytoscape.Cytoscape;
import cytoscape.view.cytopanels.CytoPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class CytoscapeDesktop extends JFrame implements PropertyChangeListener {
	private static final long serialVersionUID = 1L;
	private final CyMenus menus = new CyMenus();
	private final CytoPanel westPanel = new CytoPanel();
	private final DefaultListModel<CyNetwork> networks = new DefaultListModel<CyNetwork>();
	private final JScrollPane viewPane = new JScrollPane();

	public CytoscapeDesktop() {
		super("Cytoscape (stand-in)");
		setJMenuBar(menus.getMenuBar());
		final JList<CyNetwork> networkList = new JList<CyNetwork>(networks);
		networkList.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				CyNetwork network = networkList.getSelectedValue();
				if (e.getValueIsAdjusting() || network == null) return;
				Cytoscape.setCurrentNetwork(network.getIdentifier());
				Cytoscape.setCurrentNetworkView(network.getIdentifier());
			}
		});
		westPanel.add("Network", new JScrollPane(networkList));
		getContentPane().add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, westPanel, viewPane), BorderLayout.CENTER);
		Cytoscape.getPropertyChangeSupport().addPropertyChangeListener(this);
		setSize(1000, 700);
	}

	public CyMenus getCyMenus() {
		return menus;
	}

	/** Only the west panel is there, whatever the direction. */
	public CytoPanel getCytoPanel(int compassDirection) {
		// Cytoscape itself returns a separate CytoPanel for each of the west, east and south
		// directions. This stub gives the panel holding the network list even when the plug-in
		// asks for the east or south one.
		return westPanel;
	}

	public void showView(Component view) {
		viewPane.setViewportView(view);
	}

	public void propertyChange(PropertyChangeEvent e) {
		if (e.getPropertyName().equals(Cytoscape.NETWORK_CREATED)) {
			networks.addElement(Cytoscape.getNetwork((String) e.getNewValue()));
		} else if (e.getPropertyName().equals(Cytoscape.NETWORK_DESTROYED)) {
			for (int i = networks.size() - 1; i >= 0; i--) {
				if (networks.get(i).getIdentifier().equals(e.getNewValue())) networks.remove(i);
			}
		}
	}
}
