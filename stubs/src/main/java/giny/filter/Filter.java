// Stand-in for the Cytoscape 2.x host: only the members the plug-in calls.
package giny.filter;

public interface Filter {
	boolean passesFilter(Object object);
}
