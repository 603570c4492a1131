// Stand-in for the Cytoscape 2.x host: does the host's part and no more.
// Usage: java -cp <stand-in jar> cytoscape.CyMain -p <plug-in jar>... -N <file.sif>...
package cytoscape;

import cytoscape.plugin.CytoscapePlugin;
import cytoscape.view.CytoscapeDesktop;

import java.awt.EventQueue;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.JarFile;

import javax.swing.JFrame;

public class CyMain {
	private static final List<CytoscapePlugin> plugins = new ArrayList<CytoscapePlugin>();

	public static void main(final String[] args) throws Exception {
		new File(System.getProperty("user.home"), ".cytoscape").mkdirs();
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				CytoscapeDesktop desktop = Cytoscape.getDesktop();
				desktop.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
				desktop.addWindowListener(new WindowAdapter() {
					public void windowClosing(WindowEvent e) {
						for (CytoscapePlugin plugin : plugins) plugin.onCytoscapeExit();
						System.exit(0);
					}
				});
				try {
					String option = "";
					for (String arg : args) {
						// Only -p and -N are acted on, and arguments after any other option are
						// ignored, whereas Cytoscape's launcher also accepts options such as -s
						// for a session file.
						if (arg.startsWith("-")) option = arg;
						else if (option.equals("-p")) plugins.add(loadPlugin(new File(arg)));
						else if (option.equals("-N")) Cytoscape.createNetworkFromFile(arg);
					}
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
				desktop.setVisible(true);
			}
		});
	}

	/** Constructs the class that the jar's manifest names as its Cytoscape-Plugin. */
	public static CytoscapePlugin loadPlugin(File jar) throws Exception {
		JarFile jarFile = new JarFile(jar);
		String className = jarFile.getManifest().getMainAttributes().getValue("Cytoscape-Plugin");
		jarFile.close();
		ClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, CyMain.class.getClassLoader());
		return (CytoscapePlugin) loader.loadClass(className).newInstance();
	}
}
