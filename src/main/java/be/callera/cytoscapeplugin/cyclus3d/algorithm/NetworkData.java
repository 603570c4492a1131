package be.callera.cytoscapeplugin.cyclus3d.algorithm;

import java.util.HashMap;
import java.util.Map;

/**
 * The input networks of a run, each under the character of the motif specification it stands for.
 */
public class NetworkData {
	private static Map<Character, CyClusNetwork> networks = new HashMap<Character, CyClusNetwork>();

	public static void addNetwork(char c, CyClusNetwork net) {
		networks.put(c, net);
	}

	static CyClusNetwork getNetwork(char c) {
		return networks.get(c);
	}
}
