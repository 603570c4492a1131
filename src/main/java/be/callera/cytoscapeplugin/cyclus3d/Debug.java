/*
 * Prefixes each debug message with the plug-in name; the two-argument form appends ": value".
 */
package be.callera.cytoscapeplugin.cyclus3d;

/**
 * Debug lines on standard error.
 */
public class Debug {
	public static void d(String message) {
		System.err.println(CyClus3DPlugin.APP_NAME + ": " + message);
	}

	public static void d(String message, Object value) {
		d(message + ": " + value);
	}
}
