package com.ibm.terminal.tester.gui.dialog;

import com.ibm.eNetwork.beans.HOD.Screen;
import com.ibm.eNetwork.beans.HOD.Session;
import com.ibm.terminal.tester.common.help.JavaTerminalHelp;
import com.ibm.terminal.tester.common.help.TerminalHelp;
import com.ibm.terminal.tester.common.properties.ConnectionProperties;
import com.ibm.terminal.tester.gui.misc.JTableAdvancedProperties;
import com.ibm.terminal.tester.gui.misc.MnemonicParser;
import com.ibm.terminal.tester.gui.misc.Utility;
import com.ibm.terminal.tester.gui.panel.BasicConnectionPanel;
import com.ibm.terminal.tester.gui.panel.GridBagPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The Advanced Connection Settings window lists all the configurable
 * connection properties.
 * 
 */
public class ConnectionDetailsDialog extends JDialog implements ActionListener, ListSelectionListener, PropertyChangeListener {

	public final static String COPYRIGHT =
		"5724-J07 (C) Copyright Example Corp. 2004,2005 All rights reserved.";

	public static int TABLEWIDTH = 350;

	int returnValue = -1;
	private ConnectionProperties clonedConnProps = null;

	ResourceBundle myResources;
	BasicConnectionPanel  panelBasicProps;
	JTableAdvancedProperties tableAdvProps;
	JButton bAll;
	JButton bDefault;
	JButton bRevert;
	JButton bCancel;
	JButton bOK;
	JButton bHelp;
	
	private ConnectionProperties originalConnProps ;

	public ConnectionDetailsDialog(JFrame frame) {
		// The second argument makes the dialog modal, so a caller showing it blocks until OK,
		// Cancel or a window close hides it.
		super(frame, true);

		myResources = ResourceBundle.getBundle("com.ibm.terminal.tester.common.bundle.Resources",Locale.getDefault());

		// Make sure this dialog is modal.
		setModal(true);
		setVisible(false);
		setResizable(true);
		setTitle(myResources.getString("BORDER_ADVANCED"));
		setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);

		// Initialize the two main panels.
		panelBasicProps = new BasicConnectionPanel();
		tableAdvProps = new JTableAdvancedProperties();
		tableAdvProps.getSelectionModel().addListSelectionListener(this);

		bDefault = new JButton();
		bDefault.getAccessibleContext().setAccessibleDescription(myResources.getString("button.default.desc"));
		bDefault.setText(MnemonicParser.getComponentText(myResources.getString("BUTTON_DEFAULT")));
		bDefault.setMnemonic(MnemonicParser.getComponentMnemonic(myResources.getString("BUTTON_DEFAULT")));
		bDefault.setActionCommand("Default");
		bDefault.addActionListener(this);

		bRevert = new JButton();
		bRevert.getAccessibleContext().setAccessibleDescription(myResources.getString("button.revert.desc"));
		bRevert.setText(MnemonicParser.getComponentText(myResources.getString("BUTTON_REVERT")));
		bRevert.setMnemonic(MnemonicParser.getComponentMnemonic(myResources.getString("BUTTON_REVERT")));
		bRevert.setActionCommand("Revert");
		bRevert.addActionListener(this);

		bAll = new JButton();
		bAll.getAccessibleContext().setAccessibleDescription(myResources.getString("button.all.desc"));
		bAll.setText(MnemonicParser.getComponentText(myResources.getString("BUTTON_ALL")));
		bAll.setMnemonic(MnemonicParser.getComponentMnemonic(myResources.getString("BUTTON_ALL")));
		bAll.setActionCommand("All");
		bAll.addActionListener(this);

		bOK = new JButton();
		bOK.getAccessibleContext().setAccessibleDescription(myResources.getString("button.ok.desc"));
		bOK.setText(MnemonicParser.getComponentText(myResources.getString("BUTTON_OK")));
		bOK.setMnemonic(MnemonicParser.getComponentMnemonic(myResources.getString("BUTTON_OK")));
		bOK.setActionCommand("OK");
		bOK.addActionListener(this);

		bCancel = new JButton();
		bCancel.getAccessibleContext().setAccessibleDescription(myResources.getString("button.cancel.desc"));
		bCancel.setText(MnemonicParser.getComponentText(myResources.getString("BUTTON_CANCEL")));
		bCancel.setMnemonic(MnemonicParser.getComponentMnemonic(myResources.getString("BUTTON_CANCEL")));
		bCancel.setActionCommand("Cancel");
		bCancel.addActionListener(this);

		bHelp = new JButton();
		bHelp.getAccessibleContext().setAccessibleDescription(myResources.getString("button.help.desc"));
		bHelp.setText(MnemonicParser.getComponentText(myResources.getString("BUTTON_HELP")));
		bHelp.setMnemonic(MnemonicParser.getComponentMnemonic(myResources.getString("BUTTON_HELP")));
		bHelp.setActionCommand("Help");
		bHelp.addActionListener(this);
		
		// Enable help for our button.
		if (JavaTerminalHelp.FTEHelpBroker != null) { 
			JavaTerminalHelp.FTEHelpBroker.enableHelpOnButton(bHelp, "Advanced Connection Settings window", null) ;
		}
		Utility.setPreferredSizesEqual(
			new JComponent[] { bAll, bCancel, bDefault, bHelp, bOK, bRevert });

		// Make sure the 'default' button gets focus first.
		tableAdvProps.setNextFocusComponent(bDefault);

		JPanel contentPane = initGUI();
		getContentPane().add(contentPane);
		// Never smaller than 500x400, otherwise the preferred size plus a 50-pixel margin; a
		// 620x300 preferred size gives 670x400.
		setSize(
			Math.max(500, 50 + (int) contentPane.getPreferredSize().getWidth()),
			Math.max(400, 50 + (int) contentPane.getPreferredSize().getHeight()));
	}
	/**
	 * The initGUI initializes all the components added to the panel.
	 * 
	 * @return JPanel
	 */
	private JPanel initGUI() {

		panelBasicProps.setBorder(
			new TitledBorder(myResources.getString("BORDER_BASIC")));

		JPanel p = new JPanel(new BorderLayout(5, 5));

		p.add(panelBasicProps, BorderLayout.NORTH);
		p.add(initAdvancedPanel(), BorderLayout.CENTER);
		p.add(initButtonPanel(), BorderLayout.SOUTH);

		return p;
	}
	/**
	 * Create the panel with the advanced settings on it
	 * 
	 * @return JPanel
	 */
	private JPanel initAdvancedPanel() {
		JPanel panel = new JPanel(new BorderLayout(5, 5));
		TitledBorder titledBorder =
			new TitledBorder(myResources.getString("BORDER_ADVANCED"));
		panel.setBorder(titledBorder);
		panel.add(
			new JLabel(myResources.getString("ADVANCED_TEXT")),
			BorderLayout.NORTH);
		panel.add(initTablePanel(), BorderLayout.CENTER);
		panel.add(initTableButtonPanel(), BorderLayout.EAST);
		return panel;
	}
	/**
	 * Create the scroll panel with the properties table on it
	 * 
	 * @return JScrollPane
	 */
	private JScrollPane initTablePanel() {

		initTable();
		tableAdvProps.setInitialTableWidth(TABLEWIDTH);
		JScrollPane scrollPane = new JScrollPane(tableAdvProps);
		// Only the width matters here; the height of 50 is a minimum, and the CENTER slot of the
		// BorderLayout stretches the pane.
		scrollPane.setPreferredSize(new Dimension(TABLEWIDTH, 50));
		return scrollPane;
	}
	/**
	 * Fill the table with the properties
	 * 
	 */
	private void initTable() {

		// During construction no properties have been set yet, so the table starts from a fresh
		// ConnectionProperties and is filled again by setClonedConnProps.
		if (clonedConnProps != null)
			tableAdvProps.setConnProp(clonedConnProps);
		else
			tableAdvProps.setConnProp(new ConnectionProperties());
		tableAdvProps.getAccessibleContext().setAccessibleName(myResources.getString("adv.table.name"));
		tableAdvProps.getAccessibleContext().setAccessibleDescription(myResources.getString("adv.table.desc"));
		initTableButtons();
		invalidate();
		validate();
		// Removed first, so filling the table again keeps one registration.
		tableAdvProps.getSelectionModel().removeListSelectionListener(this);
		tableAdvProps.getSelectionModel().addListSelectionListener(this);
	}
	/**
	 * The initTableButtons determines if buttons should be active, based on the
	 * what is selected in the table
	 * 
	 */
	private void initTableButtons() {

		int selectionCount = tableAdvProps.getSelectedRowCount();
		// Default and Revert act on selected rows, so they are enabled only while a selection
		// exists. All stays enabled at all times.
		if (selectionCount > 0) {
			// If something's selected, then set the buttons enabled.
			bDefault.setEnabled(true);
			bRevert.setEnabled(true);
		} else {
			// otherwise, NOTHING's selected, and that means it's disabled.
			bDefault.setEnabled(false);
			bRevert.setEnabled(false);
		}
		bAll.setEnabled(true);
	}
	/**
	 * Called when a connection property changes; currently does nothing.
	 * 
	 */
	private void initButtons() {

	}
	/**
	 * Create the panel with the buttons near the table.
	 * 
	 * @return JPanel
	 */
	private JPanel initTableButtonPanel() {

		// Action buttons...
		GridBagPanel bp = new GridBagPanel();
		bp.setOpaque(false);
		bp.setGBCinsets(5, 5, 5, 5);
		bp.setGBC(
			GridBagConstraints.WEST,
			GridBagConstraints.NONE,
			0,
			0,
			1,
			1,
			0,
			0);
		bp.addComponent(bDefault);
		bp.setGBC(
			GridBagConstraints.WEST,
			GridBagConstraints.NONE,
			0,
			1,
			1,
			1,
			0,
			GridBagConstraints.RELATIVE);
		bp.addComponent(bRevert);
		bp.setGBC(
			GridBagConstraints.WEST,
			GridBagConstraints.NONE,
			0,
			2,
			1,
			1,
			0,
			0);
		bp.addComponent(bAll);
		return bp;
	}
	/**
	 * The initButtonPanel creates the OK/Cancel/Help buttons.
	 * 
	 * @return JPanel
	 */
	private JPanel initButtonPanel() {
		JPanel p =
			new JPanel(new FlowLayout(FlowLayout.CENTER, 10, 0));
		p.add(bOK);
		p.add(bCancel);
		p.add(bHelp);
		return p;
	}

	public void setClonedConnProps(ConnectionProperties cp) {
		
		if (clonedConnProps != null)
			clonedConnProps.removePropertyChangeListener(this);
		// Edits go to a clone, so the caller's object is untouched until it reads
		// getClonedConnProps after OK. The previous clone is unhooked first so it no longer drives
		// propertyChange. A null argument fails here, before any field changes.
		clonedConnProps = (ConnectionProperties)cp.clone();
		// Kept only as the source of the values that Revert restores.
		originalConnProps = cp;
		panelBasicProps.setConnProp(clonedConnProps);
		clonedConnProps.addPropertyChangeListener(this);
		
		// Update the table
		initTable();
	}

	public ConnectionProperties getClonedConnProps() {
		return clonedConnProps;
	}
	/**
	 *  The getReturnValue determines if CANCEL or OK was selected for this
	 * dialog to return.
	 * 
	 * @return int 
	 */
	public int getReturnValue() {
		return returnValue;
	}

	/** The valueChanged is called whenever the value of the selection
	 *  is changed on the table.
	 * 
	 */

	public void valueChanged(ListSelectionEvent e) {
		int count = tableAdvProps.getSelectedRowCount();
		if (count > 0) {
			// getSelectedRow gives the lowest selected index, so with several rows selected the
			// description names only the first one.
			int rowIndex = tableAdvProps.getSelectedRow();
			String rowPropertyName =
				(String) tableAdvProps.getModel().getValueAt(rowIndex, 0);
			String rowPropertyValue =
				(String) tableAdvProps.getModel().getValueAt(rowIndex, 1);
			// The name and value fill the placeholders of the adv.table.desc pattern; with no
			// selection the unformatted text is used.
			tableAdvProps.getAccessibleContext().setAccessibleDescription(
				MessageFormat.format(myResources.getString("adv.table.desc"),
					rowPropertyName, rowPropertyValue));
		} else {
			tableAdvProps.getAccessibleContext().setAccessibleDescription(
				myResources.getString("adv.table.desc"));
		}
		initTableButtons();
	}
	/**
	 * When a button is pressed we will handle the request of all, default,
	 * revert, OK, cancel or help.
	 * 
	 * @param e
	 *            ActionEvent
	 */
	public void actionPerformed(ActionEvent e) {

		int[] selectedRows = tableAdvProps.getSelectedRows();

		// Commands are compared by reference, so a match relies on each button having received
		// these same string literals through setActionCommand; a command string built at runtime
		// would match no branch.
		if (e.getActionCommand() == "All")
			allButtonPressed();
		else if (e.getActionCommand() == "Default" && selectedRows[0] != -1) {
			defaultButtonPressed(selectedRows);
			// After the values change, the selection collapses to the first previously selected
			// row.
			tableAdvProps.setRowSelectionInterval(
				selectedRows[0],
				selectedRows[0]);
		} else if (e.getActionCommand() == "Revert" && selectedRows[0] != -1) {
			revertButtonPressed(selectedRows);
			tableAdvProps.setRowSelectionInterval(
				selectedRows[0],
				selectedRows[0]);
		} else if (e.getActionCommand() == "OK")
			okButtonPressed();
		else if (e.getActionCommand() == "Cancel")
			cancelButtonPressed();
		else if (e.getActionCommand() == "Help")
			helpButtonPressed();

	}
	/**
	 * Select all the properties in the table
	 * 
	 */
	private void allButtonPressed() {

		tableAdvProps.setRowSelectionInterval(
			0,
			tableAdvProps.getRowCount() - 1);
	}
	/**
	 * If the default button is pressed, reset those properties to their default
	 * values
	 * 
	 * @param selectedRows
	 *            - the row(s) selected when the default button was pressed
	 *  
	 */
	private void defaultButtonPressed(int[] selectedRows) {
		if (clonedConnProps == null)
			return;
		if (selectedRows[0] < 0)
			return;
		// Each selected row gets the default for its property name, from the Session and Screen
		// defaults the table lists.
		Properties defaults = Session.defaults();
		defaults.putAll(Screen.defaults());
		for (int i = 0; i < selectedRows.length; i++) {
			String propertyName =
				(String) (tableAdvProps
					.getValueAt(selectedRows[i], 0));
			tableAdvProps.setValueAt(
				defaults.getProperty(propertyName),
				selectedRows[i],
				1);
		}

	}
	/**
	 * If the revert button is pressed, reset those properties to their
	 * previous values
	 * 
	 * @param selectedRows
	 *            - the row(s) selected when the revert button was pressed
	 *  
	 */
	private void revertButtonPressed(int[] selectedRows) {
		if (clonedConnProps == null)
			return;

		if (selectedRows[0] < 0)
			return;

		// A property the original does not hold was shown with its default, so it reverts to that.
		Properties defaults = Session.defaults();
		defaults.putAll(Screen.defaults());
		for (int i = 0; i < selectedRows.length; i++) {
			String propertyName =
				(String) (tableAdvProps
					.getValueAt(selectedRows[i], 0));
			tableAdvProps.setValueAt(
				originalConnProps.getProperty(propertyName, defaults.getProperty(propertyName)),
				selectedRows[i],
				1);
		}
		// Rebuilds the table from the clone after the reverted values are written.
		initTable();

	}
	/**
	 * OK button pressed, update the cloned connection properties
	 * 
	 *  
	 */
	private void okButtonPressed() {
		
		// A cell still being edited has not been written to the table yet, so its text is taken
		// straight from the editor and stored in the clone. This assumes the editor component is a
		// JTextField.
		if(tableAdvProps.getEditingRow() >= 0)
		{
			String propertyName = (String)tableAdvProps.getValueAt(tableAdvProps.getEditingRow(), 0);
			String propertyValue = ((JTextField)tableAdvProps.getEditorComponent()).getText();
			clonedConnProps.setProperty(propertyName, propertyValue);
		}
		
		// 0 means OK, 2 means Cancel and -1 means not yet closed by a button. Closing the window
		// only hides the dialog and leaves the value as it was.
		returnValue = JOptionPane.OK_OPTION;
		setVisible(false);
	}
	/**
	 * Cancel button pressed, close the dialog
	 * 
	 *  
	 */
	private void cancelButtonPressed() {

		returnValue = JOptionPane.CANCEL_OPTION;
		setVisible(false);

	}
	/**
	 * Help action
	 * 
	 * @return boolean : <b>true </b>unless launching the help failed
	 */
	public boolean helpAction() {
		return helpButtonPressed();
	}
	/**
	 * Launch the help screen.
	 * 
	 * @return boolean - <b>false </b> if displaying the help threw an
	 *         exception, otherwise <b>true </b>.
	 */
	public boolean helpButtonPressed() {

		// activate the help system, display the advanced connection page
		try {
			// When help is not ready nothing is shown, yet the method still returns true; false
			// comes only from an exception.
			if (TerminalHelp.eclipseHelpReady() == true) {

				TerminalHelp.display("/com.ibm.test.terminal.docs/topics/rxmlrft0020.htm", this);
			}
			return true;
		} catch (Exception e) {
			return false;
		}

	}
	
	public void propertyChange(PropertyChangeEvent evt) {
		initButtons();
	}
	
	public void requestFocus()
	{
		// Sends focus to the basic settings panel instead of to the dialog itself.
		panelBasicProps.requestFocus();
	}

}
