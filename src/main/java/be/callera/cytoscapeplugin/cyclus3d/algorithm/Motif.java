package be.callera.cytoscapeplugin.cyclus3d.algorithm;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Three nodes, by position, and the edges between positions (1,2), (1,3) and (2,3). Two motifs
 * with the same three edges are the same motif.
 */
public class Motif {
	public final String[] nodes;
	public final String[] edges;

	public Motif(String[] nodes, String[] edges) {
		this.nodes = nodes;
		this.edges = edges;
	}

	private Set<String> edgeSet() {
		return new HashSet<String>(Arrays.asList(edges));
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof Motif && edgeSet().equals(((Motif) obj).edgeSet());
	}

	@Override
	public int hashCode() {
		return edgeSet().hashCode();
	}
}
