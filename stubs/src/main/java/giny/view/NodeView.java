// Stand-in for the Cytoscape 2.x host: only the members the plug-in calls.
package giny.view;

import giny.model.Node;

public interface NodeView {
	Node getNode();

	void setSelected(boolean selected);

	boolean isSelected();
}
