/*
 * Drives the real plug-in through its main panel inside a started host. Two SIF networks are
 * loaded once. Each test ticks one network, picks a motif and interactions, and clicks Run or a
 * cluster button through Host.click, which answers any dialogs. It then checks the cluster rows,
 * the EdgeCluster and Directed attributes, and the networks created. The panel and networks are
 * shared statics, so each test relies on reset() to clear the plug-in attributes and set the
 * minimum size back to 2.
 */
package be.callera.cytoscapeplugin.cyclus3d;

import static be.callera.cytoscapeplugin.cyclus3d.Host.all;
import static be.callera.cytoscapeplugin.cyclus3d.Host.button;
import static be.callera.cytoscapeplugin.cyclus3d.Host.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import be.callera.cytoscapeplugin.cyclus3d.Model.NetworkButton;

import cytoscape.CyNetwork;
import cytoscape.Cytoscape;
import cytoscape.data.CyAttributes;
import cytoscape.view.CyNetworkView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JSpinner;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class MainPanelTest {
	private static MainPanel panel;
	private static CyNetwork cliques, triangles;
	/**
	 * Edge identifiers in these networks take the form "source (interaction) target", for example
	 * "a (pp) b".
	 */
	private static CyAttributes edgeAtts = Cytoscape.getEdgeAttributes();

	@BeforeClass
	public static void startHost() throws Exception {
		panel = Host.start();
		// two 5-cliques joined by a-f-z and a-b-f, and a feed-forward loop t -> u, t -> v, u -> v
		cliques = Host.load("a pp b c d e", "b pp c d e", "c pp d e", "d pp e", "f pp g h i j", "g pp h i j", "h pp i j",
				"i pp j", "a pp f z", "f pp z", "b pp f", "t pd u v", "u pd v");
		// the triangle p, q, r with two pp edges and one pd edge; x, y, w with two pd edges and one pp
		triangles = Host.load("p pp q r", "q pd r", "x pd y w", "y pp w");
	}

	@Before
	public void reset() throws Exception {
		// Run through Host.click, so any dialog the reset opens is answered.
		click(Host.menuItem("Remove all CyClus3D information from the loaded networks"));
		// Sets minimum cluster size 2 as every test's starting point; tests that want single-motif
		// clusters lower it to 1.
		all(panel, JSpinner.class).get(0).setValue(2);
	}

	private static List<String> rows() {
		JList<?> list = all(panel, JList.class).get(0);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getModel().getSize(); i++) rows.add(String.valueOf(list.getModel().getElementAt(i)));
		return rows;
	}

	private static String spec() {
		for (JLabel label : all(panel, JLabel.class)) {
			if (label.getText().startsWith("Motif:")) return label.getText();
		}
		return null;
	}

	@Test
	public void tickingANetworkFillsTheInteractionChoosers() {
		Host.choose(panel, cliques, NetworkButton.DIRECTED_FF, "pd", "pd", "pd");
		for (JComboBox<?> box : all(panel, JComboBox.class)) {
			// The cliques network has two interactions, pp and pd, and each chooser is expected to
			// list pd first.
			assertEquals(2, box.getItemCount());
			assertEquals("pd", box.getItemAt(0));
		}
		button(panel, "Select none").doClick();
		assertEquals(0, all(panel, JComboBox.class).get(0).getItemCount());
	}

	@Test
	public void buttonAndInteractionsGiveTheSpec() {
		Host.choose(panel, cliques, NetworkButton.DIRECTED_FF, "pd", "pd", "pd");
		// DIRECTED_FF with pd on all three inputs gives AAA. TWO_DIRECTED_FROM with pd, pd, pp
		// gives AAX.
		assertEquals("Motif: AAA", spec());
		Host.choose(panel, cliques, NetworkButton.TWO_DIRECTED_FROM, "pd", "pd", "pp");
		assertEquals("Motif: AAX", spec());
	}

	@Test
	public void runWritesClustersAndAResultNetworkAndASecondRunNumbersOn() throws Exception {
		Host.choose(panel, cliques, NetworkButton.UNDIRECTED, "pp", "pp", "pp");
		// An empty list means Run opened no dialog.
		assertEquals(Arrays.asList(), click(button(panel, "Run")));
		// Each 5-clique holds 10 triangles (5 choose 3); the triangles a-f-z and a-b-f form the
		// third cluster.
		assertEquals(Arrays.asList("Cluster 1: 10 motifs", "Cluster 2: 10 motifs", "Cluster 3: 2 motifs"), rows());
		// The edge a (pp) b lies in the first clique and in triangle a-b-f, so it carries both
		// ids.
		assertEquals(Arrays.asList(1, 3), edgeAtts.getListAttribute("a (pp) b", "EdgeCluster"));
		assertNull(edgeAtts.getBooleanAttribute("a (pp) b", "Directed"));
		CyNetwork result = Cytoscape.getCurrentNetwork();
		// There are 11 nodes: a to j plus z. There are 24 edges: 10 per clique plus a-f, a-z, f-z
		// and b-f.
		assertEquals(11, result.getNodeIndicesArray().length);
		assertEquals(24, result.getEdgeIndicesArray().length);

		all(panel, JSpinner.class).get(0).setValue(1);
		Host.choose(panel, cliques, NetworkButton.DIRECTED_FF, "pd", "pd", "pd");
		click(button(panel, "Run"));
		// With size 1 and pd everywhere, the only motif is the loop t, u, v, and it is numbered 4
		// after the three earlier clusters.
		assertEquals(Arrays.asList("Cluster 4: 1 motifs"), rows());
		assertEquals(Arrays.asList(4), edgeAtts.getListAttribute("t (pd) u", "EdgeCluster"));
		assertEquals(Boolean.TRUE, edgeAtts.getBooleanAttribute("t (pd) u", "Directed"));
	}

	@Test
	public void runWithoutInputOrMotifChangesNothing() throws Exception {
		Host.choose(panel, cliques, NetworkButton.UNDIRECTED, "pp", "pp", "pp");
		button(panel, "Select none").doClick();
		CyNetwork current = Cytoscape.getCurrentNetwork();
		// No ticked network gives one message; SINGLE_UNDIRECTED with three pp inputs gives spec
		// NA and another message.
		assertEquals(1, click(button(panel, "Run")).size());
		Host.choose(panel, cliques, NetworkButton.SINGLE_UNDIRECTED, "pp", "pp", "pp");
		assertEquals("Motif: NA", spec());
		assertEquals(1, click(button(panel, "Run")).size());
		// Neither refused run made a new current network or wrote any EdgeCluster value.
		assertSame(current, Cytoscape.getCurrentNetwork());
		assertFalse(edgeAtts.hasAttribute("a (pp) b", "EdgeCluster"));
	}

	@Test
	public void openOpenInOneNetworkAndSelectTheChosenClusters() throws Exception {
		Host.choose(panel, cliques, NetworkButton.UNDIRECTED, "pp", "pp", "pp");
		click(button(panel, "Run"));
		CyNetworkView resultView = Cytoscape.getCurrentNetworkView();
		// Rows 0 and 2 are clusters 1 and 3.
		all(panel, JList.class).get(0).setSelectedIndices(new int[] {0, 2});
		click(button(panel, "Open"));
		List<String> titles = new ArrayList<String>();
		for (String id : Cytoscape.getNetworkViewMap().keySet()) titles.add(Cytoscape.getNetwork(id).getTitle());
		assertTrue(titles.containsAll(Arrays.asList("Cluster [1]", "Cluster [3]")));
		click(button(panel, "Open in one network"));
		assertEquals("Cluster [1, 3]", Cytoscape.getCurrentNetwork().getTitle());
		// There are 7 nodes: a to e from cluster 1, plus f and z from cluster 3.
		assertEquals(7, Cytoscape.getCurrentNetwork().getNodeIndicesArray().length);

		// Makes the result view current again, so Select acts on it.
		Cytoscape.setCurrentNetwork(resultView.getNetwork().getIdentifier());
		Cytoscape.setCurrentNetworkView(resultView.getNetwork().getIdentifier());
		all(panel, JList.class).get(0).setSelectedIndices(new int[] {2});
		click(button(panel, "Select"));
		int selected = 0;
		for (int n : resultView.getNetwork().getNodeIndicesArray()) {
			if (resultView.getNodeView(n).isSelected()) selected++;
		}
		// Cluster 3 covers a, b, f and z.
		assertEquals(4, selected);
	}

	@Test
	public void undirectedWithInputsTwoAndThreeAlikeTakesThemAsTheTwoEqualEdges() throws Exception {
		all(panel, JSpinner.class).get(0).setValue(1);
		// Only x-y-w has two pd edges and one pp edge, so that triangle alone matches and is
		// tagged, while p-q-r is not.
		Host.choose(panel, triangles, NetworkButton.UNDIRECTED, "pp", "pd", "pd");
		assertEquals("Motif: XXY", spec());
		click(button(panel, "Run"));
		assertEquals(Arrays.asList("Cluster 1: 1 motifs"), rows());
		assertTrue(edgeAtts.hasAttribute("x (pd) y", "EdgeCluster"));
		assertFalse(edgeAtts.hasAttribute("p (pp) q", "EdgeCluster"));
	}
}
