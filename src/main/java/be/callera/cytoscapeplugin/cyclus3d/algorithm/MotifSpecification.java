package be.callera.cytoscapeplugin.cyclus3d.algorithm;

/**
 * A three-node motif, one character for each of the edges between the node positions (1,2), (1,3)
 * and (2,3). X, Y and Z are undirected edges; A, B and C run from the lower position to the higher,
 * a, b and c the other way. Each character's network is the one registered under it in
 * NetworkData. NA names no motif.
 */
public class MotifSpecification {
	public enum Spec {
		ABC, AAA, ABA, AAB, AbC, AaA, AaB, XYA, XXA, ABX, AAX, abX, aaX, AbX, AaX, XYZ, XXX, XXY, NA;
	}

	private Spec spec;

	public MotifSpecification(Spec spec) {
		this.spec = spec;
	}

	char character(int k) {
		return spec.toString().charAt(k);
	}

	/**
	 * The edges of the k-th character that leave the node, by the node at their other end: the
	 * outgoing ones for upper case, the incoming ones for lower case.
	 */
	java.util.Map<String, String> adjacent(int k, String node) {
		char c = character(k);
		return NetworkData.getNetwork(c).adjacent(node, Character.isUpperCase(c));
	}
}
