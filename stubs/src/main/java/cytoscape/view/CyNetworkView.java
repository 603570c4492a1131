// Stand-in for the Cytoscape 2.x host: only the members the plug-in calls.
// Nothing is drawn: the view is a list of its nodes, the selected ones highlighted, and a right
// click on a node opens a popup filled by the NodeContextMenuListeners.
package cytoscape.view;

import cytoscape.CyNetwork;
import cytoscape.Cytoscape;
import cytoscape.layout.CyLayoutAlgorithm;
import cytoscape.visual.VisualStyle;

import ding.view.NodeContextMenuListener;

import giny.model.Node;
import giny.view.NodeView;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JList;
import javax.swing.JPopupMenu;

public class CyNetworkView extends JList<NodeView> {
	private static final long serialVersionUID = 1L;
	private final CyNetwork network;
	private final Map<Integer, NodeView> nodeViews = new LinkedHashMap<Integer, NodeView>();
	private final List<NodeContextMenuListener> listeners = new ArrayList<NodeContextMenuListener>();
	private VisualStyle style;

	public CyNetworkView(CyNetwork network) {
		this.network = network;
		int[] nodes = network.getNodeIndicesArray();
		for (int row = 0; row < nodes.length; row++) {
			nodeViews.put(nodes[row], new ListNodeView(network.getNode(nodes[row]), row));
		}
		setListData(nodeViews.values().toArray(new NodeView[0]));
		addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				int row = locationToIndex(e.getPoint());
				if (!e.isPopupTrigger() && e.getButton() != MouseEvent.BUTTON3 || row < 0) return;
				JPopupMenu menu = new JPopupMenu();
				for (NodeContextMenuListener l : listeners) l.addNodeContextMenuItems(getModel().getElementAt(row), menu);
				if (menu.getComponentCount() > 0) menu.show(CyNetworkView.this, e.getX(), e.getY());
			}
		});
	}

	private class ListNodeView implements NodeView {
		private final Node node;
		private final int row;

		ListNodeView(Node node, int row) {
			this.node = node;
			this.row = row;
		}

		public Node getNode() {
			return node;
		}

		public void setSelected(boolean selected) {
			if (selected) addSelectionInterval(row, row);
			else removeSelectionInterval(row, row);
		}

		public boolean isSelected() {
			return isSelectedIndex(row);
		}

		public String toString() {
			return node.getIdentifier();
		}
	}

	public CyNetwork getNetwork() {
		return network;
	}

	public NodeView getNodeView(int nodeIndex) {
		return nodeViews.get(nodeIndex);
	}

	public void addNodeContextMenuListener(NodeContextMenuListener listener) {
		listeners.add(listener);
	}

	/**
	 * This does nothing, whereas Cytoscape's view moves its node views according to the layout
	 * algorithm.
	 */
	public void applyLayout(CyLayoutAlgorithm layout) {
	}

	public void setVisualStyle(String name) {
		style = Cytoscape.getVisualMappingManager().getCalculatorCatalog().getVisualStyle(name);
	}

	public VisualStyle getVisualStyle() {
		return style;
	}

	public void updateView() {
		repaint();
	}

	/**
	 * Both flags are ignored and only a repaint is done, whereas Cytoscape reapplies the visual
	 * style when vizmap is true.
	 */
	public void redrawGraph(boolean layout, boolean vizmap) {
		repaint();
	}
}
