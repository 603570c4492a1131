/*
 * These tests check that MotifClustAlgorithm finds triangle motifs of a given Spec across three
 * input networks, and that it groups those motifs into clusters by resolution. Each test builds
 * small networks from "source target" strings, often as whole cliques. It runs the algorithm
 * through run and then reduces the result either to the motif count of each cluster (sizes) or to
 * the set of node sets found (triangles). For the feed-forward, cycle and mixed cases, the
 * assertions fix which node triples a spec accepts. For the joined cliques and the strip, they fix
 * how many clusters come out, in what order, and at what resolution.
 */
package be.callera.cytoscapeplugin.cyclus3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import be.callera.cytoscapeplugin.cyclus3d.algorithm.Cluster;
import be.callera.cytoscapeplugin.cyclus3d.algorithm.CyClusNetwork;
import be.callera.cytoscapeplugin.cyclus3d.algorithm.Motif;
import be.callera.cytoscapeplugin.cyclus3d.algorithm.MotifSpecification.Spec;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

public class MotifClustAlgorithmTest {
	/** A network of "source target" pairs. */
	private static CyClusNetwork net(boolean directed, String... edges) {
		CyClusNetwork net = new CyClusNetwork(directed);
		// The whole pair string becomes the edge identifier, and its two space-separated words
		// become the source and target; a string with no space would throw
		// ArrayIndexOutOfBoundsException on index 1.
		for (String edge : edges) net.addEdge(edge, edge.split(" ")[0], edge.split(" ")[1]);
		return net;
	}

	/**
	 * Every pair i<j is added once, running from the earlier node to the later, so n nodes give
	 * n(n-1)/2 edges; for example, a, b, c, d give "a b", "a c", "a d", "b c", "b d", "c d".
	 */
	private static String[] clique(String... nodes) {
		List<String> edges = new ArrayList<String>();
		for (int i = 0; i < nodes.length; i++) {
			for (int j = i + 1; j < nodes.length; j++) edges.add(nodes[i] + " " + nodes[j]);
		}
		return edges.toArray(new String[0]);
	}

	/**
	 * The nets are passed in the order given, which is what places each network at its position of
	 * the spec in mixedSpecTakesEachPositionsNetwork.
	 */
	private static List<Cluster> run(Spec spec, double resolution, int truncate, CyClusNetwork... nets) {
		MotifClustAlgorithm algorithm = new MotifClustAlgorithm(spec);
		algorithm.addInputNets(Arrays.asList(nets));
		algorithm.setResolution(resolution);
		algorithm.setTruncate(truncate);
		return algorithm.executeAlgorithm();
	}

	/**
	 * The motif counts keep the order of the returned clusters, so an assertion on this list also
	 * checks that order.
	 */
	private static List<Integer> sizes(List<Cluster> clusters) {
		List<Integer> sizes = new ArrayList<Integer>();
		for (Cluster c : clusters) sizes.add(c.motifs.size());
		return sizes;
	}

	/** The node sets of all motifs found, whatever the clusters. */
	private static Set<Set<String>> triangles(List<Cluster> clusters) {
		// Because these are sets, node order within a motif and any motif repeated across clusters
		// both vanish.
		Set<Set<String>> found = new HashSet<Set<String>>();
		for (Cluster c : clusters) {
			for (Motif m : c.motifs) found.add(new HashSet<String>(Arrays.asList(m.nodes)));
		}
		return found;
	}

	/**
	 * Compared with triangles, this asserts that exactly one triple of nodes was found.
	 */
	private static Set<Set<String>> only(String... nodes) {
		return new HashSet<Set<String>>(Arrays.asList(new HashSet<String>(Arrays.asList(nodes))));
	}

	@Test
	public void directedSpecFindsOnlyItsOwnDirections() {
		// a feed-forward loop p->q, p->r, q->r and a cycle x->y->z->x
		CyClusNetwork directed = net(true, "p q", "p r", "q r", "x y", "y z", "z x");
		// The same network fills all three positions, so only the spec decides which triangle is
		// kept: ABC must keep the feed-forward loop, and AbC the cycle.
		assertEquals(only("p", "q", "r"), triangles(run(Spec.ABC, 0.5, 0, directed, directed, directed)));
		List<Cluster> cycles = run(Spec.AbC, 0.5, 0, directed, directed, directed);
		assertEquals(only("x", "y", "z"), triangles(cycles));
		// The cycle x, y, z yields a single motif in a single cluster, not one per rotation.
		assertEquals(Arrays.asList(1), sizes(cycles));
	}

	@Test
	public void mixedSpecTakesEachPositionsNetwork() {
		// XYA: 1-2 in the first network, 1-3 in the second, 2->3 in the third. In d, e, f the two
		// undirected edges lie in the other networks, so the directed edge runs the wrong way.
		CyClusNetwork x = net(false, "a b", "d f"), y = net(false, "a c", "d e"), a = net(true, "b c", "e f");
		assertEquals(only("a", "b", "c"), triangles(run(Spec.XYA, 0.5, 0, x, y, a)));
	}

	@Test
	public void symmetricSpecCountsEachTriangleOnce() {
		CyClusNetwork pp = net(false, clique("a", "b", "c", "d"));
		// A 4-clique holds four triangles (abc, abd, acd, bcd), and each must appear once even
		// though the same network sits in all three positions.
		assertEquals(Arrays.asList(4), sizes(run(Spec.XXX, 0.5, 0, pp, pp, pp)));
	}

	@Test
	public void clustersFollowTheResolutionLargestFirst() {
		CyClusNetwork two4 = net(false, concat(clique("a", "b", "c", "d"), clique("e", "f", "g", "h")));
		assertEquals(Arrays.asList(4, 4), sizes(run(Spec.XXX, 0.5, 0, two4, two4, two4)));

		// Each 5-clique holds C(5,3) = 10 triangles, and the extra edges add just a-f-z and a-b-f,
		// since f touches only a, b and z on that side; that makes 22 motifs.
		CyClusNetwork joined = net(false, concat(clique("a", "b", "c", "d", "e"), clique("f", "g", "h", "i", "j"),
				new String[] {"a f", "a z", "f z", "b f"}));
		// At 0.5 the clusters are the two cliques and the two joining triangles, largest first;
		// with truncate 3, that cluster of 2 is dropped and the two clusters of 10 remain.
		assertEquals(Arrays.asList(10, 10, 2), sizes(run(Spec.XXX, 0.5, 0, joined, joined, joined)));
		// A low resolution of 0.05 merges all 22 motifs into one cluster.
		assertEquals(Arrays.asList(22), sizes(run(Spec.XXX, 0.05, 0, joined, joined, joined)));
		// truncate drops the clusters with fewer motifs
		assertEquals(Arrays.asList(10, 10), sizes(run(Spec.XXX, 0.5, 3, joined, joined, joined)));

		List<String> strip = new ArrayList<String>();
		// Each triple n_i, n_i+1, n_i+2 for i = 0..9 shares an edge with the next one, so the ten
		// triangles on nodes n0..n11 form a chain.
		for (int i = 0; i < 10; i++) strip.addAll(Arrays.asList(clique("n" + i, "n" + (i + 1), "n" + (i + 2))));
		CyClusNetwork stripNet = net(false, strip.toArray(new String[0]));
		assertEquals(Arrays.asList(10), sizes(run(Spec.XXX, 0.2, 0, stripNet, stripNet, stripNet)));
		// Only a split into more than one cluster is asserted here, not its sizes.
		assertTrue(run(Spec.XXX, 0.5, 0, stripNet, stripNet, stripNet).size() > 1);
	}

	/**
	 * Joins the arrays in the order given.
	 */
	private static String[] concat(String[]... parts) {
		List<String> all = new ArrayList<String>();
		for (String[] part : parts) all.addAll(Arrays.asList(part));
		return all.toArray(new String[0]);
	}
}
