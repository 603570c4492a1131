package be.callera.cytoscapeplugin.cyclus3d.algorithm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class Clustering {
	/**
	 * Splits the motifs into clusters, one at a time around the node in the most remaining motifs:
	 * node weights grow by a power iteration over the motif tensor, with exponent 1 / macht, and
	 * the cluster is the motifs weighing at least half the heaviest. The set keeps the order found.
	 */
	public static Set<Cluster> tensor3clust(MotifSpecification spec, Set<Motif> motifs, double macht) {
		Set<Cluster> clusters = new LinkedHashSet<Cluster>();
		List<Motif> remaining = new ArrayList<Motif>(motifs);
		while (!remaining.isEmpty()) {
			// the seed: in the most motifs, ties to the smallest identifier
			Map<String, Integer> counts = new TreeMap<String, Integer>();
			for (Motif m : remaining) {
				for (String n : m.nodes) counts.put(n, counts.containsKey(n) ? counts.get(n) + 1 : 1);
			}
			String seed = null;
			for (String n : counts.keySet()) {
				if (seed == null || counts.get(n) > counts.get(seed)) seed = n;
			}
			Map<String, Double> x = new HashMap<String, Double>();
			for (String n : counts.keySet()) x.put(n, 0.001);
			for (Motif m : remaining) {
				if (holds(m, seed)) for (String n : m.nodes) x.put(n, 1.0);
			}
			for (int iteration = 0; iteration < 1000; iteration++) {
				Map<String, Double> xy = new HashMap<String, Double>();
				for (String n : x.keySet()) xy.put(n, 0.0);
				for (Motif m : remaining) {
					for (int i = 0; i < 3; i++) {
						String n = m.nodes[i];
						xy.put(n, xy.get(n) + x.get(m.nodes[(i + 1) % 3]) * x.get(m.nodes[(i + 2) % 3]));
					}
				}
				double max = 0;
				for (String n : x.keySet()) {
					xy.put(n, x.get(n) * xy.get(n));
					max = Math.max(max, xy.get(n));
				}
				double change = 0;
				for (String n : x.keySet()) {
					double next = Math.pow(xy.get(n) / max, 1 / macht);
					change = Math.max(change, Math.abs(next - x.get(n)));
					x.put(n, next);
				}
				if (change <= 1e-9) break;
			}
			double heaviest = 0;
			for (Motif m : remaining) heaviest = Math.max(heaviest, weight(m, x));
			Cluster cluster = new Cluster();
			List<Motif> rest = new ArrayList<Motif>();
			for (Motif m : remaining) {
				if (weight(m, x) >= heaviest / 2) cluster.motifs.add(m);
				else rest.add(m);
			}
			remaining = rest;
			clusters.add(cluster);
		}
		return clusters;
	}

	private static boolean holds(Motif m, String node) {
		return m.nodes[0].equals(node) || m.nodes[1].equals(node) || m.nodes[2].equals(node);
	}

	private static double weight(Motif m, Map<String, Double> x) {
		return x.get(m.nodes[0]) * x.get(m.nodes[1]) * x.get(m.nodes[2]);
	}
}
