/*
 * Keeps the plugin's settings and input choices and tells Observers about each change by passing
 * one of the UPDATE_* strings to notifyObservers. The constructor restores the minimum cluster
 * size and the resolution from a properties file in the user's home folder, creates three empty
 * interaction inputs and registers with Cytoscape for its property events. Network creation and
 * destruction events keep selectedNetworks in step. Selecting networks triggers a rescan that
 * collects the edge "interaction" values of the selected networks. Setting an input or the motif
 * button runs adjustSpecType, which picks a MotifSpecification.Spec from which of the three inputs
 * share a name, and also sets their processing order and directedness.
 */
package be.callera.cytoscapeplugin.cyclus3d;

import be.callera.cytoscapeplugin.cyclus3d.action.ResetAttributesAction;
import be.callera.cytoscapeplugin.cyclus3d.algorithm.MotifSpecification;

import cytoscape.CyNetwork;
import cytoscape.Cytoscape;
import cytoscape.data.CyAttributes;

import giny.model.Edge;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Properties;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.swing.SpinnerNumberModel;

public class Model extends Observable implements PropertyChangeListener {
	private static final String PROP_MIN_CLUSTER_SIZE = "min_cluster_size";
	private static final String PROP_RESOLUTION = "resolution";
	private final String PROP_NAME = CyClus3DPlugin.APP_NAME.toLowerCase() + ".props";
	private final String CYTO_PROPS = ".cytoscape";

	/**
	 * Observers receive these strings as the notify argument and compare them with equals, so the
	 * values must stay distinct.
	 */
	public static final String UPDATE_SPECS = "update_specs";
	public static final String UPDATE_INTERACTIONS = "update_interactions";
	public static final String UPDATE_RESOLUTION = "update_resolution";
	public static final String UPDATE_NETWORKS = "update_networks";

	public enum NetworkButton {
		DIRECTED_FF, DIRECTED_RND, ONE_DIRECTED, TWO_DIRECTED_FROM, TWO_DIRECTED_TO, TWO_DIRECTED, UNDIRECTED, SINGLE_DIRECTED, SINGLE_UNDIRECTED;
	}

	/**
	 * equals looks only at name while compareTo looks only at execOrder, so sorting and equality
	 * checks use different fields.
	 */
	public class InteractionNet implements Comparable<InteractionNet> {
		public String name = new String();
		public boolean directed = false;
		/**
		 * Sort key for getInteractionsInProcessOrder, set by setProcessOrder. It stays 0 until
		 * then, so all inputs tie and the stable sort keeps array order.
		 */
		private int execOrder = 0;
		
		public InteractionNet() {
			
		}
		
		public InteractionNet(String name) {
			this.name = name;
		}
		
		@Override
		public boolean equals(Object obj) {
			if (!(obj instanceof InteractionNet)) {
				return false;
			}
			InteractionNet in = (InteractionNet) obj;
			return name.equals(in.name);
		}

		public int compareTo(InteractionNet o) {
			if (execOrder < o.execOrder) return -1;
			if (execOrder > o.execOrder) return 1;
			return 0;
		}
	}
	
	/**
	 * Keyed by network identifier, with the value telling whether the network is used as input.
	 * The TreeMap keeps the identifiers sorted, and NetworkTableModel takes its row order from
	 * this.
	 */
	private SortedMap<String, Boolean> selectedNetworks = new TreeMap<String, Boolean>();
	/**
	 * Always three entries; index = input number minus one.
	 */
	private InteractionNet[] inputInteractions;
	private void initInteractionNet() {
		inputInteractions = new InteractionNet[3];
		for (int i = 0; i < inputInteractions.length; i++) {
			inputInteractions[i] = new InteractionNet();
		}
	}
	/**
	 * Distinct edge "interaction" values of the selected input networks. A rescan replaces the set
	 * instead of clearing it, so a set fetched earlier by getInteractions keeps its old contents.
	 */
	private SortedSet<String> interactions = new TreeSet<String>();
	public Set<String> getInteractions() {
		return interactions;
	}

	private NetworkButton selectedButton = NetworkButton.DIRECTED_FF;

	private MotifSpecification.Spec spec;

	/**
	 * Starts at 2, range 1 to 20, step 1. getMinSizeSpinnerModel hands this same object out, so
	 * getMinSize reads whatever a spinner bound to it holds.
	 */
	private SpinnerNumberModel minSizeSpinnerModel = new SpinnerNumberModel(2, 1, 20, 1);
	/**
	 * Stored unclamped; getResolution clamps it on every read.
	 */
	private double resolution = 0.5;

	public Model() {
		// see if there has been some data stored...
		File propFile = getPropertyFile();
		if (propFile.exists()) {
			Properties props = new Properties();
			try (FileReader reader = new FileReader(propFile)) {
				props.load(reader);
				Debug.d("Restoring properties from file");
				// A missing key falls back to 4, not to the spinner's initial 2. A non-numeric
				// value raises NumberFormatException, which neither catch block covers, so it
				// leaves the constructor.
				setMinSize(Integer.parseInt(props.getProperty(PROP_MIN_CLUSTER_SIZE, String
						.valueOf(4))));
				// setResolution also notifies, but no observer can be registered while the
				// constructor is still running.
				setResolution(Double.parseDouble(props.getProperty(PROP_RESOLUTION, String
						.valueOf(0.5))));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Must run before any call to setInputInteraction or adjustSpecType, since both index into
		// the array.
		initInteractionNet();
		// listen for changes in cytoscape
		Cytoscape.getPropertyChangeSupport().addPropertyChangeListener(this);
	}

	/**
	 * Resolves to user.home/.cytoscape/ followed by the lowercased app name and ".props".
	 */
	private File getPropertyFile() {
		File propDir = getPropertyDir();
		File propFile = new File(propDir.getPath() + File.separator + PROP_NAME);
		Debug.d("PropFile", propFile);
		return propFile;
	}

	private File getPropertyDir() {
		// we will store this in the cytoscape properties folder
		String homeDir = System.getProperty("user.home");
		String propDirName = homeDir + File.separator + CYTO_PROPS;
		File propDir = new File(propDirName);
		Debug.d("PropDir", propDir);
		return propDir;
	}

	/**
	 * Overwrites the file with the two keys the constructor reads back. The .cytoscape folder is
	 * not created here, so if it is missing, FileWriter throws an IOException to the caller.
	 */
	public void saveToPropertyFile() throws IOException {
		File propFile = getPropertyFile();
		Properties props = new Properties();
		FileWriter fr = new FileWriter(propFile);
		props.setProperty(PROP_MIN_CLUSTER_SIZE, String.valueOf(getMinSize()));
		props.setProperty(PROP_RESOLUTION, String.valueOf(getResolution()));
		props.store(fr, CyClus3DPlugin.APP_NAME);
		fr.close();
	}

	public MotifSpecification.Spec getSpec() {
		return spec;
	}

	public void setSpec(MotifSpecification.Spec spec) {
		this.spec = spec;
	}

	/**
	 * count is a 1-based position in process order, not an input number. For example, after
	 * UNDIRECTED with inputs 2 and 3 equal, count 1 refers to input 2.
	 */
	public boolean isUndirected(int count) {
		return !getInteractionsInProcessOrder().get(count - 1).directed;
	}

	/**
	 * Builds a fresh list on each call; Collections.sort is stable, so inputs with equal execOrder
	 * keep their array order.
	 */
	public List<InteractionNet> getInteractionsInProcessOrder() {
		ArrayList<InteractionNet> sortedInteractions = new ArrayList<InteractionNet>();
		for (InteractionNet inpInt : inputInteractions) {
			sortedInteractions.add(inpInt);
		}
		Collections.sort(sortedInteractions);
		return sortedInteractions;
	}
	
	/**
	 * Names come back in input order, not in process order.
	 */
	public List<String> getInputInteractions() {
		List<String> ints = new ArrayList<String>();
		for (InteractionNet in : inputInteractions) {
			ints.add(in.name);
		}
		return ints;
	}

	/**
	 * intNumber runs from 1 to 3. The entry is replaced, so directed and execOrder restart from
	 * their defaults. The SINGLE_* buttons set neither, so those defaults remain.
	 */
	public void setInputInteraction(int intNumber, String inputInteraction) {
		inputInteractions[intNumber-1] = new InteractionNet(inputInteraction);
		adjustSpecType();
	}

	/**
	 * Running total; addClusterCount adds to it and setClusterCount overwrites it.
	 */
	private int clusterCount = 0;

	private List<CyNetwork> createdNetworks = new ArrayList<CyNetwork>();

	private CyNetwork resultNetwork;

	/**
	 * Maps the button and the pattern of equal inputs to a spec; any combination not listed gives
	 * NA. Observers get UPDATE_SPECS on every call, even when the spec is unchanged.
	 */
	private void adjustSpecType() {
		// Inputs are compared through InteractionNet.equals, so equal here means equal names.
		Equality eq = Equality.checkEquality(inputInteractions[0], inputInteractions[1], inputInteractions[2]);	
		switch (selectedButton) {
		// setspec + setChanged
		case DIRECTED_FF:
			switch (eq) {
			case A_B_C:
			case A_BC:
				setSpec(MotifSpecification.Spec.ABC);
				break;
			case ABC:
				setSpec(MotifSpecification.Spec.AAA);
				break;
			case AC_B:
				setSpec(MotifSpecification.Spec.ABA);
				break;
			case AB_C:
				setSpec(MotifSpecification.Spec.AAB);
				break;
			default:
				setSpec(MotifSpecification.Spec.NA);
				break;
			}	
			setProcessOrder(1,2,3);
			inputInteractions[0].directed = true;
			inputInteractions[1].directed = true;
			inputInteractions[2].directed = true;
			break;
		case DIRECTED_RND:
			switch (eq) {
			case A_B_C:
			case A_BC:
			case AC_B:
				setSpec(MotifSpecification.Spec.AbC);
				break;
			case ABC:
				setSpec(MotifSpecification.Spec.AaA);
				break;
			case AB_C:
				setSpec(MotifSpecification.Spec.AaB);
				break;
			default:
				setSpec(MotifSpecification.Spec.NA);
				break;
			}
			setProcessOrder(1,2,3);
			inputInteractions[0].directed = true;
			inputInteractions[1].directed = true;
			inputInteractions[2].directed = true;
			break;
		// Only the third input is treated as directed.
		case ONE_DIRECTED:
			switch (eq) {
			case A_B_C:
				setSpec(MotifSpecification.Spec.XYA);
				break;
			case AB_C:
				setSpec(MotifSpecification.Spec.XXA);
				break;
			default:
				setSpec(MotifSpecification.Spec.NA);
				break;
			}
			setProcessOrder(1,2,3);
			inputInteractions[0].directed = false;
			inputInteractions[1].directed = false;
			inputInteractions[2].directed = true;
			break;
		case TWO_DIRECTED_FROM:
			switch (eq) {
			case A_B_C:
				setSpec(MotifSpecification.Spec.ABX);
				break;
			case AB_C:
				setSpec(MotifSpecification.Spec.AAX);
				break;
			default:
				setSpec(MotifSpecification.Spec.NA);
				break;
			}
			setProcessOrder(1,2,3);
			inputInteractions[0].directed = true;
			inputInteractions[1].directed = true;
			inputInteractions[2].directed = false;
			break;
		case TWO_DIRECTED_TO:
			switch (eq) {
			case A_B_C:
				setSpec(MotifSpecification.Spec.abX);
				break;
			case AB_C:
				setSpec(MotifSpecification.Spec.aaX);
				break;
			default:
				setSpec(MotifSpecification.Spec.NA);
				break;
			}
			setProcessOrder(1,2,3);
			inputInteractions[0].directed = true;
			inputInteractions[1].directed = true;
			inputInteractions[2].directed = false;
			break;
		case TWO_DIRECTED:
			switch (eq) {
			case A_B_C:
				setSpec(MotifSpecification.Spec.AbX);
				break;
			case AB_C:
				setSpec(MotifSpecification.Spec.AaX);
				break;
			default:
				setSpec(MotifSpecification.Spec.NA);
				break;
			}
			setProcessOrder(1,2,3);
			inputInteractions[0].directed = true;
			inputInteractions[1].directed = true;
			inputInteractions[2].directed = false;
			break;
		// Every Equality value has its own branch here, so a spec and an order are always set.
		case UNDIRECTED:
			switch (eq) {
			case A_B_C: // elke inp is verschillend V V V 
				setSpec(MotifSpecification.Spec.XYZ);
				setProcessOrder(1,2,3);
				break;
			case ABC: // elke inp is hetzelfde X X X
				setSpec(MotifSpecification.Spec.XXX);
				setProcessOrder(1,2,3);
				break;
			case AB_C: // inp 1 & 2 zijn hetzelfde X X V
				setSpec(MotifSpecification.Spec.XXY);
				setProcessOrder(1,2,3);
				break;
			case A_BC: // inp 2 & 3 zijn hetzelfde V X X
				setSpec(MotifSpecification.Spec.XXY);
				// execOrder 3,1,2 gives the sorted order input 2, input 3, input 1, so the two
				// equal inputs come first.
				setProcessOrder(3,1,2);
				break;
			case AC_B: // inp 1 & 3 zijn hetzelfde X V X
				setSpec(MotifSpecification.Spec.XXY);
				// execOrder 1,3,2 sorts as input 1, input 3, input 2, putting the equal pair
				// first.
				setProcessOrder(1,3,2);
				break;			
			}
			inputInteractions[0].directed = false;
			inputInteractions[1].directed = false;
			inputInteractions[2].directed = false;
			break;
		// The SINGLE_* buttons set only the spec and leave directedness and order as they were.
		case SINGLE_DIRECTED:
			setSpec(MotifSpecification.Spec.NA);
			break;
		case SINGLE_UNDIRECTED:
			setSpec(MotifSpecification.Spec.NA);
			break;		
		}
		setChanged();
		notifyObservers(UPDATE_SPECS);
	}
	
	private enum Equality {
		A_B_C, AB_C, A_BC, AC_B, ABC;
		/**
		 * Example: for names x, y and x, a.equals(b) is false, but a.equals(c) and !c.equals(b)
		 * hold, so the result is AC_B. When all three are equal, none of the refinements fires and
		 * ABC remains.
		 */
		public static Equality checkEquality(Object a, Object b, Object c) {
			// any missing input counts as all differing
			if (a == null || b == null || c == null) return A_B_C;
			if (a.equals(b) || b.equals(c) || c.equals(a)) {
				// if equal: at least two of the inputs are equal
				// assume all equal
				Equality eq = ABC;
				if (a.equals(b) && !b.equals(c)) eq = AB_C;
				else if (a.equals(c) && !c.equals(b)) eq = AC_B;
				else if (b.equals(c) && !c.equals(a)) eq = A_BC;
				return eq;
			}
			// all differing
			return A_B_C;
		}
	}

	/**
	 * Only the relative size of the values matters, because they are used just as sort keys.
	 */
	private void setProcessOrder(int i, int j, int k) {
		inputInteractions[0].execOrder = i;
		inputInteractions[1].execOrder = j;
		inputInteractions[2].execOrder = k;
	}

	/**
	 * Resets the inputs without running adjustSpecType, so spec and observers are left as they
	 * were.
	 */
	public void noInputNetworks() {
		initInteractionNet();
	}

	public NetworkButton getSelectedButton() {
		return selectedButton;
	}

	public void setSelectedButton(NetworkButton selectedButton) {
		this.selectedButton = selectedButton;
		adjustSpecType();
	}

	public int getMinSize() {
		return minSizeSpinnerModel.getNumber().intValue();
	}

	public void setMinSize(int minSize) {
		minSizeSpinnerModel.setValue(minSize);
	}

	public SpinnerNumberModel getMinSizeSpinnerModel() {
		return minSizeSpinnerModel;
	}

	public int getClusterCount() {
		return clusterCount;
	}

	public void setClusterCount(int clusterCount) {
		this.clusterCount = clusterCount;
	}

	public void addClusterCount(int clusterCount) {
		this.clusterCount += clusterCount;
	}

	public void addCreatedNetwork(CyNetwork resultNet) {
		createdNetworks.add(resultNet);
	}

	/**
	 * Destroys each network in Cytoscape and then starts a new list, so a list taken earlier from
	 * getCreatedNetworks still holds the destroyed networks.
	 */
	public void removeCreatedNetworks() {
		for (CyNetwork net : createdNetworks) {
			Cytoscape.destroyNetwork(net);
		}
		createdNetworks = new ArrayList<CyNetwork>();
	}

	public List<CyNetwork> getCreatedNetworks() {
		return createdNetworks;
	}

	public double getResolution() {
		// Clamps to 0.05 to 0.95. For example, 0.0 gives 0.05, 1.2 gives 0.95 and 0.5 stays 0.5.
		// saveToPropertyFile therefore writes the clamped value.
		return Math.min(Math.max(0.05, resolution), 0.95);
	}

	public void setResolution(double resolution) {
		this.resolution = resolution;
		setChanged();
		notifyObservers(UPDATE_RESOLUTION);
	}

	/**
	 * This method gets called when a bound property is changed.
	 * 
	 * @param e
	 *            A PropertyChangeEvent object describing the event source and the property
	 *            that has changed.
	 */
	public void propertyChange(PropertyChangeEvent e) {
		// For network events, the new value is the network identifier; other property names are
		// ignored.
		String propChange = e.getPropertyName();
		if (propChange.equalsIgnoreCase(Cytoscape.NETWORK_CREATED)) {
			networkCreated((String) e.getNewValue());
		} else if (propChange.equalsIgnoreCase(Cytoscape.NETWORK_DESTROYED)) {
			networkDestroyed((String) e.getNewValue());
		} else if (propChange.equalsIgnoreCase(Cytoscape.SESSION_LOADED)) {
			ResetAttributesAction.reset(this);
		}
	}

	private void networkCreated(String netId) {
		// New networks start unselected, so the interaction set cannot change and no rescan is
		// needed.
		selectedNetworks.put(netId, false);
		setChanged();
		notifyObservers(UPDATE_NETWORKS);
	}

	private void networkDestroyed(String netId) {
		selectedNetworks.remove(netId);
		setChanged();
		notifyObservers(UPDATE_NETWORKS);
		// Observers get UPDATE_NETWORKS first and then UPDATE_INTERACTIONS from the rescan.
		rescanNetworks(netId);
	}

	public void rescanNetworks() {
		rescanNetworks(null);
	}

	/**
	 * Walks every edge of each selected network and reads its "interaction" string attribute. With
	 * a null skipNet, equals is never true, so no network is skipped.
	 */
	private void rescanNetworks(String skipNet) {
		interactions = new TreeSet<String>();
		CyAttributes atts = Cytoscape.getEdgeAttributes();
		for (CyNetwork net : getInputNetworks()) {
			if (net.getIdentifier().equals(skipNet)) continue;
			for(int edgeIndex : net.getEdgeIndicesArray()) {
				Edge edge = net.getEdge(edgeIndex);
				String newInt = atts.getStringAttribute(edge.getIdentifier(), "interaction");
				interactions.add(newInt);
			}
		}
		setChanged();
		notifyObservers(UPDATE_INTERACTIONS);
	}

	public Set<CyNetwork> getInputNetworks() {
		// A HashSet, so iteration order carries no meaning.
		HashSet<CyNetwork> set = new HashSet<CyNetwork>();
		for (Map.Entry<String, Boolean> ent : selectedNetworks.entrySet()) {
			if (ent.getValue()) {
				set.add(Cytoscape.getNetwork(ent.getKey()));
			}
		}
		return set;
	}

	public SortedMap<String, Boolean> getSelectedNetworksMap() {
		return selectedNetworks;
	}

	public void setSelectedNetwork(String netId, boolean selected) {
		selectedNetworks.put(netId, selected);
		// The rescan comes before this notify, so observers see UPDATE_INTERACTIONS before
		// UPDATE_NETWORKS.
		rescanNetworks();
		setChanged();
		notifyObservers(UPDATE_NETWORKS);
	}
	
	public void setAllNetworkSelection(boolean select) {
		for (String netId : selectedNetworks.keySet()) {
			// Putting a value for a key that is already there is not a structural change, so
			// iterating keySet while doing so is allowed.
			selectedNetworks.put(netId, select);
		}
		rescanNetworks();
		setChanged();
		notifyObservers(UPDATE_NETWORKS);
	}

	public CyNetwork getResultNetwork() {
		return resultNetwork;
	}

	public void setResultNetwork(CyNetwork resultNet) {
		this.resultNetwork = resultNet;		
	}
}
