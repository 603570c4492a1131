/*
 * Lets the user pick input networks, three interaction types, a motif button, a minimum size and a
 * resolution, then runs the motif clustering and lists the clusters it found. Every control writes
 * straight into the shared Model. update() refreshes the interaction choosers, the motif label and
 * the slider when the model reports the matching UPDATE_* argument. run() builds one CyClusNetwork
 * per input interaction and clusters their motifs. It then tags member edges with ids that
 * continue the model's running count and opens a styled result network, whose rows the cluster
 * buttons act on.
 */
package be.callera.cytoscapeplugin.cyclus3d;

import be.callera.cytoscapeplugin.cyclus3d.action.OpenClusterAction;
import be.callera.cytoscapeplugin.cyclus3d.action.SelectClusterAction;
import be.callera.cytoscapeplugin.cyclus3d.algorithm.Cluster;
import be.callera.cytoscapeplugin.cyclus3d.algorithm.CyClusNetwork;
import be.callera.cytoscapeplugin.cyclus3d.algorithm.Motif;
import be.callera.cytoscapeplugin.cyclus3d.algorithm.MotifSpecification;

import cytoscape.CyNetwork;
import cytoscape.Cytoscape;
import cytoscape.data.CyAttributes;
import cytoscape.view.CyNetworkView;

import giny.model.Edge;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JTable;

/**
 * The plug-in's main panel: the input networks and interactions, the motif, the clustering
 * settings, the run and the clusters it found. It follows the Model through its UPDATE_* arguments.
 */
public class MainPanel extends JPanel implements Observer {
	private static final long serialVersionUID = 1L;
	private static final String[] MOTIF_NAMES = {"Feed-forward loop", "Directed cycle",
			"Two undirected edges and one directed", "Two edges directed from one node, one undirected",
			"Two edges directed to one node, one undirected", "Directed chain of two edges, one undirected",
			"Undirected triangle", "Single directed network", "Single undirected network"};

	private Model model;
	/**
	 * Holds three choosers, where index k-1 is input interaction k; update() relies on this order
	 * when it writes the choices back.
	 */
	private List<JComboBox<String>> interactionBoxes = new ArrayList<JComboBox<String>>();
	private JLabel specLabel = new JLabel("Motif:");
	private JSlider resolutionSlider;
	private DefaultListModel<String> clusterRows = new DefaultListModel<String>();
	private JList<String> clusterList = new JList<String>(clusterRows);
	/**
	 * Runs parallel to clusterRows: list row i shows cluster clusterIds.get(i), so the cluster
	 * buttons turn selected rows back into ids through it.
	 */
	private List<Integer> clusterIds = new ArrayList<Integer>();

	public MainPanel(final Model model) {
		this.model = model;
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

		NetworkTableModel tableModel = new NetworkTableModel(model);
		model.addObserver(tableModel);
		model.addObserver(this);
		JTable table = new JTable(tableModel);
		table.setPreferredScrollableViewportSize(new Dimension(300, 80));
		JPanel networks = section("Input networks", new JScrollPane(table));
		networks.add(button("Select all", e -> model.setAllNetworkSelection(true)));
		networks.add(button("Select none", e -> model.setAllNetworkSelection(false)));

		JPanel interactions = section("Interactions");
		for (int k = 1; k <= 3; k++) {
			final int input = k;
			final JComboBox<String> box = new JComboBox<String>();
			// Each chooser reports its 1-based input number and the chosen name; the name is null
			// while the chooser is empty.
			box.addActionListener(e -> model.setInputInteraction(input, (String) box.getSelectedItem()));
			interactionBoxes.add(box);
			interactions.add(box);
		}

		JPanel motifs = section("Motif");
		motifs.setLayout(new GridLayout(0, 3));
		ButtonGroup group = new ButtonGroup();
		for (final Model.NetworkButton networkButton : Model.NetworkButton.values()) {
			// The icon path comes from the lower-cased enum name, so DIRECTED_FF loads
			// /images/directed_ff.png.
			MotifButton motifButton = new MotifButton("/images/" + networkButton.toString().toLowerCase() + ".png");
			// MOTIF_NAMES is indexed by ordinal, so its order must match the order of
			// Model.NetworkButton.
			motifButton.setToolTipText(MOTIF_NAMES[networkButton.ordinal()]);
			motifButton.setSelected(networkButton == model.getSelectedButton());
			motifButton.addActionListener(e -> model.setSelectedButton(networkButton));
			group.add(motifButton);
			motifs.add(motifButton);
		}

		// The slider works in hundredths: a resolution of 0.5 sits at 50, and the 5 to 95 range
		// keeps the resolution between 0.05 and 0.95.
		resolutionSlider = new JSlider(5, 95, (int) Math.round(model.getResolution() * 100));
		resolutionSlider.addChangeListener(e -> model.setResolution(resolutionSlider.getValue() / 100.0));
		JPanel settings = section("Minimum cluster size and resolution (0.05 to 0.95)", new JSpinner(model.getMinSizeSpinnerModel()));
		settings.add(resolutionSlider);

		// The three cluster buttons share this listener and tell themselves apart by action
		// command, which for a JButton defaults to its text.
		ActionListener clusterAction = e -> {
			// The TreeSet gives the ids in ascending order, whatever order the rows were selected
			// in; with no selection, nothing happens.
			Set<Integer> ids = new TreeSet<Integer>();
			for (int row : clusterList.getSelectedIndices()) ids.add(clusterIds.get(row));
			if (ids.isEmpty()) return;
			if (e.getActionCommand().equals("Select")) new SelectClusterAction(ids).actionPerformed(e);
			else new OpenClusterAction(model, ids, model.getResultNetwork(), e.getActionCommand().equals("Open in one network")).actionPerformed(e);
		};
		JPanel clusters = section("Clusters", new JScrollPane(clusterList));
		for (String text : new String[] {"Open", "Open in one network", "Select"}) clusters.add(button(text, clusterAction));

		add(networks);
		add(interactions);
		add(motifs);
		add(specLabel);
		add(settings);
		add(button("Run", e -> run()));
		add(clusters);
	}

	private JPanel section(String title, JComponent... components) {
		JPanel panel = new JPanel();
		panel.setBorder(BorderFactory.createTitledBorder(title));
		for (JComponent component : components) panel.add(component);
		return panel;
	}

	private JButton button(String text, ActionListener listener) {
		JButton button = new JButton(text);
		button.addActionListener(listener);
		return button;
	}

	public void update(Observable o, Object arg) {
		if (arg.equals(Model.UPDATE_INTERACTIONS)) {
			String[] names = model.getInteractions().toArray(new String[0]);
			for (JComboBox<String> box : interactionBoxes) {
				// Each box gets a fresh model over the same names and keeps its old choice only if
				// that name still exists; otherwise the new model selects the first name.
				DefaultComboBoxModel<String> choices = new DefaultComboBoxModel<String>(names);
				if (Arrays.asList(names).contains(box.getSelectedItem())) choices.setSelectedItem(box.getSelectedItem());
				box.setModel(choices);
			}
			if (names.length == 0) {
				// With no interactions left, the model is told there are no input networks instead
				// of being sent three null choices.
				model.noInputNetworks();
			} else {
				// The choices now shown are written back to the model, one per input number.
				for (int k = 1; k <= 3; k++) model.setInputInteraction(k, (String) interactionBoxes.get(k - 1).getSelectedItem());
			}
		} else if (arg.equals(Model.UPDATE_SPECS)) {
			specLabel.setText("Motif: " + model.getSpec());
		} else if (arg.equals(Model.UPDATE_RESOLUTION)) {
			resolutionSlider.setValue((int) Math.round(model.getResolution() * 100));
		}
	}

	/**
	 * Finds and clusters the motifs, writes each cluster id into "EdgeCluster" of the edges of its
	 * motifs and opens a result network of those edges.
	 */
	void run() {
		Set<CyNetwork> inputs = model.getInputNetworks();
		// A null spec and NA both mean the button and interactions name no motif. The message
		// reports the missing inputs first when both checks fail.
		if (inputs.isEmpty() || model.getSpec() == null || model.getSpec() == MotifSpecification.Spec.NA) {
			message(inputs.isEmpty() ? "Choose at least one input network." : "These interactions make no motif of this kind.");
			return;
		}
		CyAttributes edgeAtts = Cytoscape.getEdgeAttributes();
		MotifClustAlgorithm algorithm = new MotifClustAlgorithm(model.getSpec());
		Map<String, Edge> edges = new HashMap<String, Edge>();
		Set<String> directedEdges = new HashSet<String>();
		// Entry count-1 of this list names the interaction for input count, and
		// isUndirected(count) uses the same position, so both follow the model's process order.
		List<Model.InteractionNet> order = model.getInteractionsInProcessOrder();
		for (int count = 1; count <= 3; count++) {
			boolean directed = !model.isUndirected(count);
			CyClusNetwork net = new CyClusNetwork(directed);
			for (CyNetwork network : inputs) {
				for (int edgeIndex : network.getEdgeIndicesArray()) {
					Edge edge = network.getEdge(edgeIndex);
					// Edges whose interaction attribute is missing or different are skipped; the
					// same edge may go into several of the three networks when inputs share an
					// interaction.
					if (!order.get(count - 1).name.equals(edgeAtts.getStringAttribute(edge.getIdentifier(), "interaction"))) continue;
					net.addEdge(edge.getIdentifier(), edge.getSource().getIdentifier(), edge.getTarget().getIdentifier());
					// Maps identifiers back to Edge objects, so the result network can be built
					// from the clustered edge ids.
					edges.put(edge.getIdentifier(), edge);
					if (directed) directedEdges.add(edge.getIdentifier());
				}
			}
			algorithm.addInputNet(net);
		}
		algorithm.setResolution(model.getResolution());
		// The minimum cluster size is passed to the algorithm as its truncate setting.
		algorithm.setTruncate(model.getMinSize());
		List<Cluster> clusters = algorithm.executeAlgorithm();
		// An empty result shows a message and leaves the attributes, the list and the cluster
		// count untouched.
		if (clusters.isEmpty()) {
			message("No clusters were found.");
			return;
		}

		// The list is replaced only once clusters exist, so a run that finds none keeps the
		// previous rows.
		clusterRows.clear();
		clusterIds.clear();
		// The linked sets keep first-seen order and drop nodes and edges shared between motifs or
		// clusters.
		Set<Integer> nodeIndices = new LinkedHashSet<Integer>(), edgeIndices = new LinkedHashSet<Integer>();
		// Ids continue from the model's count: after a first run of 3 clusters, the next run's
		// first cluster is 4.
		int id = model.getClusterCount();
		for (Cluster cluster : clusters) {
			id++;
			for (Motif motif : cluster.motifs) {
				for (String edgeId : motif.edges) {
					// An edge keeps the ids of every cluster it is in, from this run and earlier
					// ones. The contains check stops one id being added twice when an edge lies in
					// several motifs of the same cluster, so a (pp) b ends with [1, 3].
					List<Integer> ids = edgeAtts.hasAttribute(edgeId, "EdgeCluster") ? edgeAtts.getListAttribute(edgeId, "EdgeCluster") : new ArrayList<Integer>();
					if (!ids.contains(id)) ids.add(id);
					edgeAtts.setListAttribute(edgeId, "EdgeCluster", ids);
					if (directedEdges.contains(edgeId)) edgeAtts.setAttribute(edgeId, "Directed", Boolean.TRUE);
					Edge edge = edges.get(edgeId);
					edgeIndices.add(edge.getRootGraphIndex());
					nodeIndices.add(edge.getSource().getRootGraphIndex());
					nodeIndices.add(edge.getTarget().getRootGraphIndex());
				}
			}
			clusterIds.add(id);
			clusterRows.addElement("Cluster " + id + ": " + cluster.motifs.size() + " motifs");
		}
		// Advances the running count past this run's ids, so the next run numbers on from here.
		model.addClusterCount(clusters.size());

		// The title spans this run's first and last id, for example "CyClus3D clusters 1-3".
		CyNetwork resultNet = Cytoscape.createNetwork(toArray(nodeIndices), toArray(edgeIndices), CyClus3DPlugin.APP_NAME + " clusters " + clusterIds.get(0) + "-" + id);
		CyNetworkView view = Cytoscape.createNetworkView(resultNet, resultNet.getTitle());
		// The listener reads the result network from the model when the popup opens, which is set
		// two lines below.
		view.addNodeContextMenuListener(new ClusterNodeContextMenuListener(model));
		VisualStyleFactory.applyVisualStyle(view, VisualStyleFactory.MCStyle.CLUSTER_VIEW);
		model.setResultNetwork(resultNet);
		model.addCreatedNetwork(resultNet);
	}

	private void message(String text) {
		JOptionPane.showMessageDialog(Cytoscape.getDesktop(), text, CyClus3DPlugin.APP_NAME, JOptionPane.INFORMATION_MESSAGE);
	}

	private static int[] toArray(Set<Integer> set) {
		// Unboxes the values in the set's iteration order, which for the linked sets in run() is
		// first-seen order.
		int[] array = new int[set.size()];
		int i = 0;
		for (int index : set) array[i++] = index;
		return array;
	}
}
