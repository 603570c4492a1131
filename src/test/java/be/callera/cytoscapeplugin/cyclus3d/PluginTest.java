package be.callera.cytoscapeplugin.cyclus3d;

import static be.callera.cytoscapeplugin.cyclus3d.Host.all;
import static be.callera.cytoscapeplugin.cyclus3d.Host.button;
import static be.callera.cytoscapeplugin.cyclus3d.Host.click;
import static be.callera.cytoscapeplugin.cyclus3d.Host.menuItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cytoscape.CyNetwork;
import cytoscape.Cytoscape;
import cytoscape.view.CyNetworkView;

import giny.view.NodeView;

import java.awt.EventQueue;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JTable;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The plug-in's menu actions, the node context menu and the settings, on two 5-cliques joined by
 * the triangles a-f-z and a-b-f: cluster 1 is a..e, 2 is f..j and 3 the two joining triangles.
 */
public class PluginTest {
	/**
	 * All tests share these fields, which are set once in startHost.
	 */
	private static MainPanel panel;
	private static CyNetwork input;

	@BeforeClass
	public static void startHost() throws Exception {
		panel = Host.start();
		// the table of networks is still empty
		assertEquals(Boolean.class, all(panel, JTable.class).get(0).getColumnClass(1));
		// Each line gives a source, the interaction pp and its targets, which makes two 5-cliques
		// plus a-f, a-z, f-z and b-f; edges are then named "source (interaction) target", as in "a
		// (pp) b" below.
		input = Host.load("a pp b c d e", "b pp c d e", "c pp d e", "d pp e", "f pp g h i j", "g pp h i j", "h pp i j",
				"i pp j", "a pp f z", "f pp z", "b pp f");
	}

	/** Removes what an earlier test left and runs the clustering anew: clusters 1, 2 and 3. */
	@Before
	public void run() throws Exception {
		// Removing results first makes each test independent of whatever an earlier test left
		// behind, since JUnit fixes no order of tests.
		click(menuItem("Remove all CyClus3D information from the loaded networks"));
		// The input network is chosen at all three positions, as undirected with interaction pp.
		Host.choose(panel, input, Model.NetworkButton.UNDIRECTED, "pp", "pp", "pp");
		// A run is expected to report no messages; afterwards the result network is the current
		// one, which resetRemovesAllPluginInformation relies on.
		assertEquals(Arrays.asList(), click(button(panel, "Run")));
	}

	private static Set<String> nodes(CyNetwork network) {
		Set<String> nodes = new TreeSet<String>();
		// The TreeSet sorts the identifiers, so comparing with set ignores order.
		for (int n : network.getNodeIndicesArray()) nodes.add(network.getNode(n).getIdentifier());
		return nodes;
	}

	private static Set<String> selected(CyNetworkView view) {
		Set<String> nodes = new TreeSet<String>();
		for (int n : view.getNetwork().getNodeIndicesArray()) {
			NodeView nodeView = view.getNodeView(n);
			if (nodeView.isSelected()) nodes.add(nodeView.getNode().getIdentifier());
		}
		return nodes;
	}

	private static Set<String> set(String... nodes) {
		return new TreeSet<String>(Arrays.asList(nodes));
	}

	@Test
	public void openClustersOfNodesReportsUnknownLabels() throws Exception {
		// The unknown label is reported, yet the known node z still opens its only cluster, 3,
		// which holds the two joining triangles a-f-z and a-b-f.
		List<String> messages = click(menuItem("Open a new net with all clusters from specified node(s)..."), "z; nosuch", null);
		assertEquals(Arrays.asList("Could not find node label [nosuch]"), messages);
		assertEquals("Cluster [3]", Cytoscape.getCurrentNetwork().getTitle());
		assertEquals(set("a", "b", "f", "z"), nodes(Cytoscape.getCurrentNetwork()));
	}

	@Test
	public void selectNodesInXClustersExactOrEqualOrMore() throws Exception {
		CyNetworkView view = Cytoscape.getCurrentNetworkView();
		// a and b lie in clusters 1 and 3, and f in 2 and 3, so these three are the nodes found in
		// exactly two clusters.
		click(menuItem("Select nodes that are in x clusters..."), "2", "exact");
		assertEquals(set("a", "b", "f"), selected(view));
		click(menuItem("Select nodes that are in x clusters..."), "1", "equal or more");
		assertEquals(nodes(input), selected(view));
		// After "equal or more" selected every node, a is no longer selected, which shows that
		// each call replaces the earlier selection; z lies only in cluster 3.
		click(menuItem("Select nodes that are in x clusters..."), "1", "exact");
		assertFalse(selected(view).contains("a"));
		assertTrue(selected(view).contains("z"));
	}

	@Test
	public void refreshReadsTheInteractionsAgain() throws Exception {
		// Once b-f is changed to pd, refreshing is expected to leave the first combo box with two
		// items.
		Cytoscape.getEdgeAttributes().setAttribute("b (pp) f", "interaction", "pd");
		click(menuItem("Refresh network interactions"));
		assertEquals(2, all(panel, JComboBox.class).get(0).getItemCount());
		// This restores pp, because @Before chooses pp for every later run.
		Cytoscape.getEdgeAttributes().setAttribute("b (pp) f", "interaction", "pp");
	}

	@Test
	public void resetRemovesAllPluginInformation() throws Exception {
		CyNetwork result = Cytoscape.getCurrentNetwork();
		// Edge a-b belongs both to clique cluster 1 and to joining-triangle cluster 3.
		assertEquals(Arrays.asList(1, 3), Cytoscape.getEdgeAttributes().getListAttribute("a (pp) b", "EdgeCluster"));
		click(menuItem("Remove all CyClus3D information from the loaded networks"));
		assertFalse(Cytoscape.getEdgeAttributes().hasAttribute("a (pp) b", "EdgeCluster"));
		assertNull(Cytoscape.getNetwork(result.getIdentifier()));
		assertNull(Cytoscape.getVisualMappingManager().getCalculatorCatalog().getVisualStyle("CyClus3D CLUSTER_VIEW"));
		// The destroyed result network was the current one, so the input is made current again
		// before the menu action is tried.
		Cytoscape.setCurrentNetwork(input.getIdentifier());
		Cytoscape.setCurrentNetworkView(input.getIdentifier());
		// With all clustering information removed, the action only reports that no clusters exist.
		assertEquals(Arrays.asList("No clusters were found"), click(menuItem("Select nodes that are in x clusters...")));

		// a loaded session does the same
		click(button(panel, "Run"));
		// Firing SESSION_LOADED on the host's property support must clear the fresh results just
		// as the menu item did.
		Cytoscape.getPropertyChangeSupport().firePropertyChange(Cytoscape.SESSION_LOADED, null, null);
		assertFalse(Cytoscape.getEdgeAttributes().hasAttribute("a (pp) b", "EdgeCluster"));
	}

	/** Right-clicks the node in the current view and returns the items of the popup. */
	private static List<JMenuItem> popup(String node) throws Exception {
		final CyNetworkView view = Cytoscape.getCurrentNetworkView();
		// The row of the node in the list view is found by scanning; a node missing from the view
		// runs past the end and throws.
		int row = 0;
		while (!view.getModel().getElementAt(row).getNode().getIdentifier().equals(node)) row++;
		final Point p = view.indexToLocation(row);
		// invokeAndWait dispatches a right-button press just inside the row's cell on the event
		// thread, so the popup is already showing when the windows are searched.
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_DOWN_MASK, p.x + 2, p.y + 2, 1, true, MouseEvent.BUTTON3));
			}
		});
		List<JMenuItem> items = new ArrayList<JMenuItem>();
		// Items are collected from every showing popup in any window, whichever window the popup
		// was placed in.
		for (Window w : Window.getWindows()) {
			for (JPopupMenu menu : all(w, JPopupMenu.class)) {
				if (menu.isShowing()) items.addAll(all(menu, JMenuItem.class));
			}
		}
		return items;
	}

	@Test
	public void nodeContextMenuOpensAndSelectsItsClusters() throws Exception {
		List<String> texts = new ArrayList<String>();
		for (JMenuItem item : popup("a")) texts.add(item.getText());
		// Node a lies in clusters 1 and 3, and each cluster offers an Open item followed by a
		// Select item.
		assertEquals(Arrays.asList("Open cluster 1", "Select cluster 1", "Open cluster 3", "Select cluster 3"), texts);

		CyNetworkView view = Cytoscape.getCurrentNetworkView();
		// z lies only in cluster 3, so item 1 is "Select cluster 3" and item 0 is "Open cluster
		// 3".
		click(popup("z").get(1));
		assertEquals(set("a", "b", "f", "z"), selected(view));
		click(popup("z").get(0));
		assertEquals("Cluster [3]", Cytoscape.getCurrentNetwork().getTitle());
	}

	@Test
	public void settingsAreSavedOnExitAndReadBack() throws Exception {
		all(panel, JSpinner.class).get(0).setValue(5);
		// A slider value of 20 is expected to be read back as a resolution of 0.2.
		all(panel, JSlider.class).get(0).setValue(20);
		// Exiting saves the settings, and a new Model is expected to read them back.
		Host.plugin.onCytoscapeExit();
		Model restarted = new Model();
		assertEquals(5, restarted.getMinSize());
		assertEquals(0.2, restarted.getResolution(), 1e-9);
		// These put back 2 and 50, so the remaining tests run with minimum size 2 and resolution
		// 0.5 instead of 5 and 0.2.
		all(panel, JSpinner.class).get(0).setValue(2);
		all(panel, JSlider.class).get(0).setValue(50);
	}
}
