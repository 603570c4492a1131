package be.callera.cytoscapeplugin.cyclus3d.algorithm;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class MotifFinder {
	/**
	 * Every assignment of three distinct nodes whose three edges exist in the networks of the
	 * specification, in its directions.
	 */
	public static Set<Motif> findMotifs(MotifSpecification spec) {
		Set<Motif> motifs = new LinkedHashSet<Motif>();
		char first = spec.character(0);
		for (String n1 : NetworkData.getNetwork(first).getNodes(Character.isUpperCase(first))) {
			for (Map.Entry<String, String> e12 : spec.adjacent(0, n1).entrySet()) {
				for (Map.Entry<String, String> e13 : spec.adjacent(1, n1).entrySet()) {
					String n2 = e12.getKey(), n3 = e13.getKey();
					if (n2.equals(n3) || n1.equals(n2) || n1.equals(n3)) continue;
					String e23 = spec.adjacent(2, n2).get(n3);
					if (e23 != null) {
						motifs.add(new Motif(new String[] {n1, n2, n3}, new String[] {e12.getValue(), e13.getValue(), e23}));
					}
				}
			}
		}
		return motifs;
	}
}
