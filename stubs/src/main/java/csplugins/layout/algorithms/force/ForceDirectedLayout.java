// Stand-in for the Cytoscape 2.x host: only the members the plug-in calls. Layout is not done: nodes are shown as a list.
package csplugins.layout.algorithms.force;

import cytoscape.layout.CyLayoutAlgorithm;

public class ForceDirectedLayout implements CyLayoutAlgorithm {
}
