// Stand-in for the Cytoscape 2.x host: only the members the plug-in calls.
package ding.view;

import giny.view.NodeView;

import javax.swing.JPopupMenu;

public interface NodeContextMenuListener {
	void addNodeContextMenuItems(NodeView nodeView, JPopupMenu menu);
}
