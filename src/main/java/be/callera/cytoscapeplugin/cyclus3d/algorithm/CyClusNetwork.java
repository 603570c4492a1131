package be.callera.cytoscapeplugin.cyclus3d.algorithm;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * The edges of one interaction type, by Cytoscape edge identifier and the identifiers of their
 * source and target nodes. An undirected network holds each edge both ways.
 */
public class CyClusNetwork {
	private Map<String, Map<String, String>> outgoing = new HashMap<String, Map<String, String>>();
	private Map<String, Map<String, String>> incoming;

	public CyClusNetwork(boolean directed) {
		incoming = directed ? new HashMap<String, Map<String, String>>() : outgoing;
	}

	/**
	 * Of several edges between the same two nodes (in an undirected network: either way), the
	 * first one added stands for them all.
	 */
	public void addEdge(String edgeId, String source, String target) {
		link(outgoing, source, target, edgeId);
		link(incoming, target, source, edgeId);
	}

	private void link(Map<String, Map<String, String>> map, String from, String to, String edgeId) {
		if (!map.containsKey(from)) map.put(from, new HashMap<String, String>());
		if (!map.get(from).containsKey(to)) map.get(from).put(to, edgeId);
	}

	Set<String> getNodes(boolean out) {
		return (out ? outgoing : incoming).keySet();
	}

	Map<String, String> adjacent(String node, boolean out) {
		Map<String, String> edges = (out ? outgoing : incoming).get(node);
		return edges == null ? Collections.<String, String>emptyMap() : edges;
	}
}
