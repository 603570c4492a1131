/*
 * Modal Swing dialog that asks for one or more node labels in a single text field. The constructor
 * stacks the label above the field, with a right-aligned Cancel/Ok row below.
 * showOpenNodeClusterDialog blocks until actionPerformed disposes the dialog and returns exitCode.
 * The text is stored unsplit, so the caller has to separate labels at ';'.
 */
package be.callera.cytoscapeplugin.cyclus3d.dialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;

public class OpenNodeClusterDialog extends JDialog implements ActionListener {
	private static final long serialVersionUID = 1L;
	// This value is returned by showOpenNodeClusterDialog.
	public static final int OK_BUTTON = 0;
	public static final int CANCEL_BUTTON = 1;
	/**
	 * Closing the window from its title bar fires no action, so the default reports a cancel.
	 */
	private int exitCode = CANCEL_BUTTON;

	private JButton cancelButton = new JButton("Cancel");
	private JButton okButton = new JButton("Ok");

	JTextField nodeLabelText = new JTextField(5);
	JLabel nodeLabelLabel = new JLabel("Node (separate multiple nodes by semi-colon (';')");
	
	String nodeLabels;

	/**
	 * @param parent the window over which this Dialog should be centered.
	 */
	public OpenNodeClusterDialog(JFrame parent) {
		setModal(true);
		setTitle("Open clusters for node...");
		// Enter in the text field acts as Ok.
		getRootPane().setDefaultButton(okButton);
		JPanel rootPane = new JPanel();
		rootPane.setLayout(new BorderLayout());
		setContentPane(rootPane);
		JPanel optionPane = new JPanel();
		optionPane.setLayout(new GridBagLayout());
		
		GridBagConstraints gc = new GridBagConstraints();
		gc.weightx = 1.0;
		gc.weighty = 1.0;
		gc.gridx = 0;
		gc.gridy = 0;
		gc.gridheight = 1;
		gc.gridwidth = 1;
		gc.anchor = GridBagConstraints.WEST;
		optionPane.add(this.nodeLabelLabel, gc);
		// gridx stays 0, so the field sits directly below the label in row 1.
		gc.gridy++;
		optionPane.add(this.nodeLabelText, gc);
		
		JPanel buttonPane = new JPanel();
		Border emptyBorder = BorderFactory.createEmptyBorder(10, 5, 10, 5);
		buttonPane.setBorder(emptyBorder);
		buttonPane.setLayout(new BoxLayout(buttonPane, BoxLayout.X_AXIS));

		cancelButton.addActionListener(this);
		cancelButton.setActionCommand("CANCEL");
		okButton.addActionListener(this);
		okButton.setActionCommand("OK");

		buttonPane.add(Box.createHorizontalGlue());
		buttonPane.add(cancelButton);
		buttonPane.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonPane.add(okButton);
		rootPane.add(optionPane, BorderLayout.CENTER);
		rootPane.add(buttonPane, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(parent);
	}

	/** Display the dialog and return an integer that shows what the user did. */
	public int showOpenNodeClusterDialog() {
		setVisible(true);
		return exitCode;
	}

	public void actionPerformed(ActionEvent e) {
		String action = e.getActionCommand();
		if (action.equals("CANCEL"))
			exitCode = CANCEL_BUTTON;
		else if (action.equals("OK")) {
			// Setting the code before copying the text is harmless here, because getText does not
			// fail.
			exitCode = OK_BUTTON;
			setValues();
		}
		// Disposing ends the modal wait inside showOpenNodeClusterDialog.
		dispose();
	}
	
	private void setValues() {
		// Empty input is stored as an empty string, not null.
		nodeLabels = nodeLabelText.getText();
	}
	
	/**
	 * Returns null unless Ok was pressed.
	 */
	public String getNodeLabels() {
		return nodeLabels;
	}

}
