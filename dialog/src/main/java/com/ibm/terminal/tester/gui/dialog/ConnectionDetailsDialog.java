/*
 * Modal dialog for editing a connection's settings: a basic panel on top, a table of advanced
 * properties with Default, Revert and All buttons, and OK, Cancel and Help at the bottom.
 * setClonedConnProps clones the given properties, gives the clone to both the panel and the table,
 * and keeps the original for Revert, so edits touch only the clone. OK and Cancel record a
 * JOptionPane option in returnValue and hide the dialog. The caller then reads getReturnValue and
 * getClonedConnProps once the modal show returns. Selection changes refresh the table's accessible
 * description and enable Default and Revert only while rows are selected.
 */
package com.ibm.terminal.tester.gui.dialog;

import com.ibm.eNetwork.beans.HOD.Session;
import com.ibm.terminal.tester.common.help.JavaTerminalHelp;
import com.ibm.terminal.tester.common.help.TerminalHelp;
import com.ibm.terminal.tester.common.properties.ConnectionProperties;
import com.ibm.terminal.tester.common.service.FteUtils;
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
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ConnectionDetailsDialog extends JDialog implements ActionListener, ListSelectionListener, PropertyChangeListener {
	/**
	 * Pixel width used both as the table's initial width and as the scroll pane's preferred width.
	 */
	public static int TABLEWIDTH = 350;
	/**
	 * Starts at -1 and is set only by OK or Cancel; closing through the window frame hides the
	 * dialog without changing it.
	 */
	int returnValue = -1;
	/**
	 * Working copy shared by the basic panel and the table; this dialog listens to it for property
	 * changes.
	 */
	private ConnectionProperties clonedConnProps = null;

	ResourceBundle myResources = null;

	BasicConnectionPanel panelBasicProps;
	JTableAdvancedProperties tableAdvProps;
	JButton bAll, bDefault, bRevert, bCancel, bOK, bHelp;

	/**
	 * Kept by reference and never edited here; Revert reads values back from it.
	 */
	private ConnectionProperties originalConnProps;

	public static final String COPYRIGHT = "5724-J07 (C) Copyright IBM Corp. 2004,2005 All rights reserved.";

	public ConnectionDetailsDialog(JFrame frame) {
		super(frame, true);
		myResources = FteUtils.getResourceBundle();
		setModal(true);
		setVisible(false);
		setResizable(true);
		setTitle(myResources.getString("BORDER_ADVANCED"));

		// Hiding instead of disposing lets the same dialog be shown again after another
		// setClonedConnProps call.
		setDefaultCloseOperation(HIDE_ON_CLOSE);

		panelBasicProps = new BasicConnectionPanel();

		tableAdvProps = new JTableAdvancedProperties();
		// initTable, reached through initGUI below, removes and re-adds this listener, so only one
		// registration remains.
		tableAdvProps.getSelectionModel().addListSelectionListener(this);

		bDefault = new JButton();
		bDefault.getAccessibleContext().setAccessibleDescription(
				myResources.getString("button.default.desc"));
		// Each resource string carries both label and mnemonic, which MnemonicParser splits into
		// text and key.
		bDefault.setText(MnemonicParser.getComponentText(myResources
				.getString("BUTTON_DEFAULT")));
		bDefault.setMnemonic(MnemonicParser.getComponentMnemonic(myResources
				.getString("BUTTON_DEFAULT")));
		// Action commands must match the literals tested in actionPerformed exactly, or the button
		// does nothing.
		bDefault.setActionCommand("Default");
		bDefault.addActionListener(this);

		bRevert = new JButton();
		bRevert.getAccessibleContext().setAccessibleDescription(
				myResources.getString("button.revert.desc"));
		bRevert.setText(MnemonicParser.getComponentText(myResources
				.getString("BUTTON_REVERT")));
		bRevert.setMnemonic(MnemonicParser.getComponentMnemonic(myResources
				.getString("BUTTON_REVERT")));
		bRevert.setActionCommand("Revert");
		bRevert.addActionListener(this);

		bAll = new JButton();
		bAll.getAccessibleContext().setAccessibleDescription(
				myResources.getString("button.all.desc"));
		bAll.setText(MnemonicParser.getComponentText(myResources
				.getString("BUTTON_ALL")));
		bAll.setMnemonic(MnemonicParser.getComponentMnemonic(myResources
				.getString("BUTTON_ALL")));
		bAll.setActionCommand("All");
		bAll.addActionListener(this);

		bOK = new JButton();
		bOK.getAccessibleContext().setAccessibleDescription(
				myResources.getString("button.ok.desc"));
		bOK.setText(MnemonicParser.getComponentText(myResources
				.getString("BUTTON_OK")));
		bOK.setMnemonic(MnemonicParser.getComponentMnemonic(myResources
				.getString("BUTTON_OK")));
		bOK.setActionCommand("OK");
		bOK.addActionListener(this);

		bCancel = new JButton();
		bCancel.getAccessibleContext().setAccessibleDescription(
				myResources.getString("button.cancel.desc"));
		bCancel.setText(MnemonicParser.getComponentText(myResources
				.getString("BUTTON_CANCEL")));
		bCancel.setMnemonic(MnemonicParser.getComponentMnemonic(myResources
				.getString("BUTTON_CANCEL")));
		bCancel.setActionCommand("Cancel");
		bCancel.addActionListener(this);

		bHelp = new JButton();
		bHelp.getAccessibleContext().setAccessibleDescription(
				myResources.getString("button.help.desc"));
		bHelp.setText(MnemonicParser.getComponentText(myResources
				.getString("BUTTON_HELP")));
		bHelp.setMnemonic(MnemonicParser.getComponentMnemonic(myResources
				.getString("BUTTON_HELP")));
		bHelp.setActionCommand("Help");
		bHelp.addActionListener(this);

		// With no help broker, bHelp works only through its action listener and helpButtonPressed.
		if (JavaTerminalHelp.FTEHelpBroker != null) {
			JavaTerminalHelp.FTEHelpBroker.enableHelpOnButton(bHelp,
					"Advanced Connection Settings window", null);
		}

		// to make sure button sizes are consistent
		Utility.setPreferredSizesEqual(new JComponent[] { bAll, bCancel,
				bDefault, bHelp, bOK, bRevert });
		// to ensure logical sequence when hitting Tab in advancedProps panel
		tableAdvProps.setNextFocusComponent(bDefault);

		JPanel pGUIbody = initGUI();

		getContentPane().add(pGUIbody);
		// The dialog is at least 500 by 400 pixels, otherwise the preferred size plus 50; a 620 by
		// 300 body gives 670 by 400.
		int maxWidth = java.lang.Math.max(500,
				50 + (int) pGUIbody.getPreferredSize().getWidth());
		int maxHeight = java.lang.Math.max(400,
				50 + (int) pGUIbody.getPreferredSize().getHeight());
		setSize(maxWidth, maxHeight);
	}

	private JPanel initGUI() {
		panelBasicProps.setBorder(new TitledBorder(myResources
				.getString("BORDER_BASIC")));

		JPanel p = new JPanel(new BorderLayout(5, 5));
		p.add(panelBasicProps, BorderLayout.NORTH);
		p.add(initAdvancedPanel(), BorderLayout.CENTER);
		p.add(initButtonPanel(), BorderLayout.SOUTH);

		return p;
	}

	private JPanel initAdvancedPanel() {
		JPanel p = new JPanel(new BorderLayout(5, 5));
		TitledBorder borderAdvancedProps = new TitledBorder(
				myResources.getString("BORDER_ADVANCED"));
		p.setBorder(borderAdvancedProps);
		p.add(new JLabel(myResources.getString("ADVANCED_TEXT")),
				BorderLayout.NORTH);
		p.add(initTablePanel(), BorderLayout.CENTER);
		p.add(initTableButtonPanel(), BorderLayout.EAST);

		return p;
	}

	private JScrollPane initTablePanel() {
		initTable();
		tableAdvProps.setInitialTableWidth(TABLEWIDTH);

		JScrollPane jsPane = new JScrollPane(tableAdvProps);
		// The 50-pixel preferred height is a minimum; the BorderLayout center stretches the pane
		// to fill the space.
		jsPane.setPreferredSize(new Dimension(TABLEWIDTH, 50));

		return jsPane;
	}

	/**
	 * Before setClonedConnProps runs, the table shows an empty ConnectionProperties; it runs again
	 * after each new clone and after Revert to rebuild the rows.
	 */
	private void initTable() {
		if (clonedConnProps != null) {
			tableAdvProps.setConnProp(clonedConnProps);
		} else {
			tableAdvProps.setConnProp(new ConnectionProperties());
		}

		tableAdvProps.getAccessibleContext().setAccessibleName(
				myResources.getString("adv.table.name"));
		tableAdvProps.getAccessibleContext().setAccessibleDescription(
				myResources.getString("adv.table.desc"));
		initTableButtons();
		invalidate();
		validate();

		// Removed first, so filling the table again keeps one registration.
		tableAdvProps.getSelectionModel().removeListSelectionListener(this);
		tableAdvProps.getSelectionModel().addListSelectionListener(this);
	}

	/**
	 * Default and Revert need at least one selected row; All stays enabled regardless.
	 */
	private void initTableButtons() {
		int iSelectedCount = tableAdvProps.getSelectedRowCount();

		if (iSelectedCount > 0) {
			bDefault.setEnabled(true);
			bRevert.setEnabled(true);
		} else {
			bDefault.setEnabled(false);
			bRevert.setEnabled(false);
		}

		bAll.setEnabled(true);
	}

	private void initButtons() {
	}

	private JPanel initTableButtonPanel() {
		GridBagPanel p = new GridBagPanel();
		p.setOpaque(false);
		p.setGBCinsets(5, 5, 5, 5);
		p.setGBC(GridBagConstraints.WEST, GridBagConstraints.NONE, 0, 0, 1, 1, 0, 0);
		p.addComponent(bDefault);
		p.setGBC(GridBagConstraints.WEST, GridBagConstraints.NONE, 0, 1, 1, 1, 0, -1);
		p.addComponent(bRevert);
		p.setGBC(GridBagConstraints.WEST, GridBagConstraints.NONE, 0, 2, 1, 1, 0, 0);
		p.addComponent(bAll);

		return p;
	}

	private JPanel initButtonPanel() {
		JPanel p = new JPanel(new FlowLayout(FlowLayout.CENTER, 10, 0));
		p.add(bOK);
		p.add(bCancel);
		p.add(bHelp);

		return p;
	}

	/**
	 * cp must not be null because it is cloned here. Dropping the listener from the previous clone
	 * stops its events from reaching this dialog.
	 */
	public void setClonedConnProps(ConnectionProperties cp) {
		if (clonedConnProps != null)
			clonedConnProps.removePropertyChangeListener(this);
		clonedConnProps = (ConnectionProperties) cp.clone();
		originalConnProps = cp;
		// The panel and the table get the same clone object, so edits from either land in one
		// copy.
		panelBasicProps.setConnProp(clonedConnProps);
		clonedConnProps.addPropertyChangeListener(this);
		// Rebuilds the table from the new clone and re-applies the button states.
		initTable();

	}

	public ConnectionProperties getClonedConnProps() {
		return clonedConnProps;
	}

	public int getReturnValue() {
		return returnValue;
	}

	/**
	 * Uses columns 0 and 1 of the first selected row, the property name and its value, to fill the
	 * accessible description.
	 */
	public void valueChanged(ListSelectionEvent e) {
		int iSelected = 0;
		int iSelectedCount = tableAdvProps.getSelectedRowCount();

		if (iSelectedCount > 0) {
			iSelected = tableAdvProps.getSelectedRow();
			String prop = (String) tableAdvProps.getModel().getValueAt(
					iSelected, 0);
			String val = (String) tableAdvProps.getModel().getValueAt(
					iSelected, 1);

			tableAdvProps.getAccessibleContext().setAccessibleDescription(
					MessageFormat.format(myResources.getString("adv.table.desc"), 
							new Object[] { prop, val }));
		} else {
			tableAdvProps.getAccessibleContext().setAccessibleDescription(
					myResources.getString("adv.table.desc"));
		}
		initTableButtons();
	}

	public void actionPerformed(ActionEvent e) {
		int[] rowsSelected = tableAdvProps.getSelectedRows();

		// Default and Revert are enabled only while rows are selected, so their events arrive with
		// a non-empty selection.
		if (e.getActionCommand() == "All") {
			allButtonPressed();
		}

		else if ((e.getActionCommand() == "Default")
				&& (rowsSelected[0] != -1)) {
			defaultButtonPressed(rowsSelected);
			// Afterwards only the first previously selected row stays selected; rows {2, 5} leave
			// just row 2 selected.
			tableAdvProps.setRowSelectionInterval(rowsSelected[0],
					rowsSelected[0]);
		}

		else if ((e.getActionCommand() == "Revert")
				&& (rowsSelected[0] != -1)) {
			revertButtonPressed(rowsSelected);
			tableAdvProps.setRowSelectionInterval(rowsSelected[0],
					rowsSelected[0]);
		}

		else if (e.getActionCommand() == "OK") {
			okButtonPressed();
		}

		else if (e.getActionCommand() == "Cancel") {
			cancelButtonPressed();
		}

		else if (e.getActionCommand() == "Help") {
			helpButtonPressed();
		}
	}

	private void allButtonPressed() {
		tableAdvProps
				.setRowSelectionInterval(0, tableAdvProps.getRowCount() - 1);
	}

	/**
	 * For each selected row, looks up the name in column 0 in Session.defaults() and writes the
	 * result into column 1; a name with no default writes null.
	 */
	private void defaultButtonPressed(int[] rows) {
		if (clonedConnProps == null)
			return;

		if (rows[0] < 0)
			return;

		Properties defaults = Session.defaults();
		for (int i = 0; i < rows.length; i++) {
			tableAdvProps.setValueAt(defaults
					.getProperty((String) tableAdvProps.getValueAt(rows[i], 0)),
					rows[i], 1);
		}
	}

	/**
	 * Restores each selected row from the original properties, then rebuilds the table from the
	 * clone through initTable.
	 */
	private void revertButtonPressed(int[] rows) {
		if (clonedConnProps == null)
			return;

		if (rows[0] < 0)
			return;

		for (int i = 0; i < rows.length; i++) {
			tableAdvProps.setValueAt(originalConnProps
					.getProperty((String) tableAdvProps.getValueAt(rows[i], 0)),
					rows[i], 1);
		}
		initTable();
	}

	private void okButtonPressed() {

		// A cell still in edit has not been committed, so its editor text is copied straight into
		// the clone under that row's name, keeping the pending value on OK.
		if (tableAdvProps.getEditingRow() >= 0) {
			clonedConnProps.setProperty((String) tableAdvProps.getValueAt(
					tableAdvProps.getEditingRow(), 0),
					((JTextField) tableAdvProps.getEditorComponent()).getText());
		}

		// Read by the caller after the modal setVisible(true) call returns.
		returnValue = JOptionPane.OK_OPTION;
		setVisible(false);
	}

	private void cancelButtonPressed() {
		returnValue = JOptionPane.CANCEL_OPTION;
		setVisible(false);
	}

	public boolean helpAction() {
		return helpButtonPressed();
	}

	/**
	 * Returns false only when displaying help throws; it returns true even when help is not ready
	 * and nothing is shown.
	 */
	public boolean helpButtonPressed() {
		try {
			if (TerminalHelp.eclipseHelpReady()) {
				TerminalHelp.display("/com.ibm.test.terminal.docs/topics/rxmlrft0020.html", this);
			}
		} catch (Exception e) {
			return false;
		}

		return true;
	}

	/**
	 * Fires for every property change on the clone.
	 */
	public void propertyChange(PropertyChangeEvent e) {
		initButtons();
	}

	@Override
	public void requestFocus() {
		// Forwards focus to the basic panel, so opening the dialog focuses its fields, not the
		// table.
		panelBasicProps.requestFocus();
	}


	
}
