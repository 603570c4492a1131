package be.callera.cytoscapeplugin.cyclus3d;

import static org.junit.Assert.assertTrue;

import cytoscape.CyNetwork;
import cytoscape.Cytoscape;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Does in the tests what the host does: a user's home, the desktop with the plug-in, SIF networks;
 * and what the user does: clicks, and answers to dialogs.
 */
class Host {
	static CyClus3DPlugin plugin;

	/** Starts the plug-in as the host does and returns its main panel. */
	static MainPanel start() throws Exception {
		File home = Files.createTempDirectory("home").toFile();
		System.setProperty("user.home", home.getPath());
		new File(home, ".cytoscape").mkdir();
		plugin = new CyClus3DPlugin();
		Cytoscape.getDesktop().setVisible(true);
		return all(Cytoscape.getDesktop().getCytoPanel(SwingConstants.WEST), MainPanel.class).get(0);
	}

	static CyNetwork load(String... sifLines) throws Exception {
		File sif = File.createTempFile("net", ".sif");
		Files.write(sif.toPath(), Arrays.asList(sifLines));
		return Cytoscape.createNetworkFromFile(sif.getPath());
	}

	/** Ticks the network as the only input, then chooses the motif and the three interactions. */
	static void choose(MainPanel panel, CyNetwork input, Model.NetworkButton motif, String... interactions) {
		button(panel, "Select none").doClick();
		JTable table = all(panel, JTable.class).get(0);
		for (int row = 0; row < table.getRowCount(); row++) {
			if (((NetworkTableModel) table.getModel()).getNetIdAtRow(row).equals(input.getIdentifier())) table.setValueAt(true, row, 1);
		}
		all(panel, MotifButton.class).get(motif.ordinal()).doClick();
		for (int k = 0; k < 3; k++) all(panel, JComboBox.class).get(k).setSelectedItem(interactions[k]);
	}

	static <T> List<T> all(Container container, Class<T> type) {
		List<T> found = new ArrayList<T>();
		Component[] children = container instanceof JMenu ? ((JMenu) container).getMenuComponents() : container.getComponents();
		for (Component c : children) {
			if (type.isInstance(c)) found.add(type.cast(c));
			if (c instanceof Container) found.addAll(all((Container) c, type));
		}
		return found;
	}

	static AbstractButton button(Container container, String text) {
		for (AbstractButton b : all(container, AbstractButton.class)) {
			if (text.equals(b.getText())) return b;
		}
		throw new AssertionError("no button " + text);
	}

	static AbstractButton menuItem(String text) {
		return button(Cytoscape.getDesktop().getJMenuBar(), text);
	}

	/**
	 * Clicks the button on the event thread and answers each dialog it opens: a message is kept
	 * and closed with OK; in the plug-in's dialogs the text is typed, the radio button named
	 * chosen, and Ok pressed. Returns the messages.
	 */
	static List<String> click(final AbstractButton button, String text, String radio) throws Exception {
		final CountDownLatch done = new CountDownLatch(1);
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					button.doClick();
				} finally {
					done.countDown();
				}
			}
		});
		List<String> messages = new ArrayList<String>();
		long deadline = System.currentTimeMillis() + 20000;
		while (!done.await(20, TimeUnit.MILLISECONDS)) {
			assertTrue("the dialogs did not end", System.currentTimeMillis() < deadline);
			for (Window w : Window.getWindows()) {
				if (!(w instanceof JDialog) || !w.isShowing()) continue;
				List<JOptionPane> panes = all((JDialog) w, JOptionPane.class);
				if (!panes.isEmpty()) {
					messages.add(String.valueOf(panes.get(0).getMessage()));
					press(button((JDialog) w, "OK"));
				} else {
					all((JDialog) w, JTextField.class).get(0).setText(text);
					if (radio != null) press(button((JDialog) w, radio));
					press(button((JDialog) w, "Ok"));
				}
			}
		}
		return messages;
	}

	static List<String> click(AbstractButton button) throws Exception {
		return click(button, null, null);
	}

	private static void press(final AbstractButton button) throws Exception {
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				button.doClick();
			}
		});
	}
}
