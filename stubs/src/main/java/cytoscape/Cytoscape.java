// Stand-in for the Cytoscape 2.x host: only the members the plug-in calls.
package cytoscape;

import cytoscape.data.CyAttributes;
import cytoscape.view.CyNetworkView;
import cytoscape.view.CytoscapeDesktop;
import cytoscape.visual.VisualMappingManager;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.event.SwingPropertyChangeSupport;

public class Cytoscape {
	public static final String NETWORK_CREATED = "NETWORK_CREATED";
	public static final String NETWORK_DESTROYED = "NETWORK_DESTROYED";
	public static final String SESSION_LOADED = "SESSION_LOADED";

	static final List<CyNode> nodes = new ArrayList<CyNode>();
	static final List<CyEdge> edges = new ArrayList<CyEdge>();
	private static final Map<String, CyNode> nodesById = new HashMap<String, CyNode>();
	private static final Map<String, CyEdge> edgesById = new HashMap<String, CyEdge>();
	private static final Map<String, CyNetwork> networks = new LinkedHashMap<String, CyNetwork>();
	private static final Map<String, CyNetworkView> views = new LinkedHashMap<String, CyNetworkView>();
	private static final CyAttributes edgeAttributes = new CyAttributes();
	private static final SwingPropertyChangeSupport pcs = new SwingPropertyChangeSupport(new Object());
	private static final VisualMappingManager vmm = new VisualMappingManager();
	private static CytoscapeDesktop desktop;
	private static String currentNetwork, currentView;
	private static int networkCount = 0;

	public static SwingPropertyChangeSupport getPropertyChangeSupport() {
		return pcs;
	}

	public static CyAttributes getEdgeAttributes() {
		return edgeAttributes;
	}

	public static VisualMappingManager getVisualMappingManager() {
		return vmm;
	}

	public static synchronized CytoscapeDesktop getDesktop() {
		if (desktop == null) desktop = new CytoscapeDesktop();
		return desktop;
	}

	/** The node with this identifier, or null. */
	public static CyNode getCyNode(String id) {
		return getCyNode(id, false);
	}

	public static CyNode getCyNode(String id, boolean create) {
		if (create && !nodesById.containsKey(id)) {
			nodesById.put(id, new CyNode(nodes.size(), id));
			nodes.add(nodesById.get(id));
		}
		return nodesById.get(id);
	}

	public static CyNetwork getNetwork(String id) {
		return networks.get(id);
	}

	public static CyNetwork getCurrentNetwork() {
		return networks.get(currentNetwork);
	}

	public static CyNetworkView getCurrentNetworkView() {
		return views.get(currentView);
	}

	public static void setCurrentNetwork(String id) {
		currentNetwork = id;
	}

	public static void setCurrentNetworkView(String id) {
		currentView = id;
		getDesktop().showView(views.get(id));
	}

	public static Map<String, CyNetworkView> getNetworkViewMap() {
		return views;
	}

	public static CyNetwork createNetwork(int[] nodeIndices, int[] edgeIndices, String title) {
		CyNetwork network = new CyNetwork(String.valueOf(++networkCount), title, nodeIndices, edgeIndices);
		networks.put(network.getIdentifier(), network);
		setCurrentNetwork(network.getIdentifier());
		pcs.firePropertyChange(NETWORK_CREATED, null, network.getIdentifier());
		return network;
	}

	public static CyNetworkView createNetworkView(CyNetwork network, String title) {
		views.put(network.getIdentifier(), new CyNetworkView(network));
		setCurrentNetworkView(network.getIdentifier());
		return views.get(network.getIdentifier());
	}

	public static void destroyNetwork(CyNetwork network) {
		String id = network.getIdentifier();
		networks.remove(id);
		views.remove(id);
		if (id.equals(currentNetwork)) setCurrentNetwork(null);
		if (id.equals(currentView)) setCurrentNetworkView(null);
		pcs.firePropertyChange(NETWORK_DESTROYED, null, id);
	}

	/**
	 * Loads a SIF file (lines "source interaction target [target...]") as a network with a view.
	 * Edges are named "source (interaction) target" and keep the interaction as an attribute.
	 */
	public static CyNetwork createNetworkFromFile(String location) throws IOException {
		Set<Integer> nodeSet = new LinkedHashSet<Integer>(), edgeSet = new LinkedHashSet<Integer>();
		// Every file is read as SIF whatever its extension, whereas Cytoscape picks a reader such
		// as SIF, GML or XGMML by file type.
		for (String line : Files.readAllLines(new File(location).toPath())) {
			// Fields are always split on runs of whitespace, while Cytoscape's SIF reader splits
			// only on tabs when a line contains any, so node names containing spaces are cut apart
			// here.
			String[] f = line.trim().split("\\s+");
			if (f[0].isEmpty()) continue;
			nodeSet.add(getCyNode(f[0], true).getRootGraphIndex());
			for (int t = 2; t < f.length; t++) {
				String id = f[0] + " (" + f[1] + ") " + f[t];
				if (!edgesById.containsKey(id)) {
					edgesById.put(id, new CyEdge(edges.size(), id, getCyNode(f[0]), getCyNode(f[t], true)));
					edges.add(edgesById.get(id));
					edgeAttributes.setAttribute(id, "interaction", f[1]);
				}
				nodeSet.add(getCyNode(f[t]).getRootGraphIndex());
				edgeSet.add(edgesById.get(id).getRootGraphIndex());
			}
		}
		CyNetwork network = createNetwork(CyNetwork.toArray(nodeSet), CyNetwork.toArray(edgeSet), new File(location).getName());
		createNetworkView(network, network.getTitle());
		return network;
	}
}
