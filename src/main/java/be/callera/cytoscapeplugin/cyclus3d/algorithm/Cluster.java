/*
 * Holds one cluster's motifs in insertion order, with motifs sharing an edge set kept once.
 */
package be.callera.cytoscapeplugin.cyclus3d.algorithm;

import java.util.LinkedHashSet;
import java.util.Set;

public class Cluster {
	public Set<Motif> motifs = new LinkedHashSet<Motif>();
}
