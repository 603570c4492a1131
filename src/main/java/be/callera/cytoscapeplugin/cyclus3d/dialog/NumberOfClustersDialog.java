/*
 * Modal Swing dialog that asks for a cluster count and whether a node must match it exactly or may
 * be in that many or more. The constructor lays out a label, text field and two grouped radio
 * buttons above a right-aligned Cancel/Ok row. showNumberOfClustersDialog blocks in
 * setVisible(true) until actionPerformed disposes the dialog, then returns exitCode. isExact and
 * getClusterNumber hold user input only after Ok was pressed, since setValues runs only on that
 * path.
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
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.Border;

//Dialog that asks for the number of clusters a node must be in to be filtered.
public class NumberOfClustersDialog extends JDialog implements ActionListener {
	private static final long serialVersionUID = 1L;
	// This value is returned by showNumberOfClustersDialog.
	public static final int OK_BUTTON = 0;
	public static final int CANCEL_BUTTON = 1;
	/**
	 * Starts as CANCEL_BUTTON so that closing the window from its title bar, which fires no action
	 * event, still reports a cancel.
	 */
	private int exitCode = CANCEL_BUTTON;

	private JButton cancelButton = new JButton("Cancel");
	private JButton okButton = new JButton("Ok");

	JTextField clusterNumberText = new JTextField(5);
	JLabel clusterNumberLabel = new JLabel("Number of clusters");
	JRadioButton exactButton = new JRadioButton("exact");
	JRadioButton equalOrMoreButton = new JRadioButton("equal or more");
	ButtonGroup group = new ButtonGroup();
	
	boolean exact;
	int clusterNumber;

	/**
	 * @param parent the window over which this Dialog should be centered.
	 */
	public NumberOfClustersDialog(JFrame parent) {
		setModal(true);
		setTitle("Select nodes that are in x clusters");
		// Pressing Enter in the text field triggers Ok, which parses the field.
		getRootPane().setDefaultButton(okButton);
		JPanel rootPane = new JPanel();
		rootPane.setLayout(new BorderLayout());
		setContentPane(rootPane);
		JPanel optionPane = new JPanel();
		optionPane.setLayout(new GridBagLayout());
		// create the radiobuttons
		exactButton.setActionCommand("exact");
		// setValues compares the selected model's action command with "exact", so these strings
		// must stay in step with it.
		equalOrMoreButton.setActionCommand("equalormore");
		group.add(exactButton);
		// With one button always selected, group.getSelection() in setValues does not return null.
		exactButton.setSelected(true);
		group.add(equalOrMoreButton);
		
		GridBagConstraints gc = new GridBagConstraints();
		gc.weightx = 1.0;
		gc.weighty = 1.0;
		gc.gridx = 0;
		gc.gridy = 0;
		gc.gridheight = 1;
		gc.gridwidth = 1;
		gc.anchor = GridBagConstraints.WEST;
		optionPane.add(this.clusterNumberLabel, gc);
		gc.gridx++;
		optionPane.add(this.clusterNumberText, gc);
		// The radio buttons go back to column 0, in rows 1 and 2 under the label.
		gc.gridx--;
		gc.gridy++;
		optionPane.add(exactButton, gc);
		gc.gridy++;
		optionPane.add(equalOrMoreButton, gc);
		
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
	public int showNumberOfClustersDialog() {
		// The dialog is modal, so this call returns only after dispose() or a window close.
		setVisible(true);
		return exitCode;
	}

	public void actionPerformed(ActionEvent e) {
		String action = e.getActionCommand();
		if (action.equals("CANCEL"))
			exitCode = CANCEL_BUTTON;
		else if (action.equals("OK")) {
			// If the text is not an integer, such as "" or "12a", parseInt throws before exitCode
			// and dispose() are reached, so the dialog stays open.
			setValues();
			exitCode = OK_BUTTON;
		}
		dispose();
	}
	
	private void setValues() {
		ButtonModel buttonModel = group.getSelection();
		String action = buttonModel.getActionCommand();
		// For example, with "equal or more" selected the command is "equalormore", so exact is
		// false.
		exact = action.equals("exact");
		clusterNumber = Integer.parseInt(clusterNumberText.getText());
	}
	
	public boolean isExact() {
		return exact;
	}
	
	public int getClusterNumber() {
		return clusterNumber;
	}

}
