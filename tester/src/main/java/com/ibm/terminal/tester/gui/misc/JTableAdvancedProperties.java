package com.ibm.terminal.tester.gui.misc;

import com.ibm.eNetwork.beans.HOD.Screen;
import com.ibm.eNetwork.beans.HOD.Session;
import com.ibm.terminal.tester.common.properties.ConnectionProperties;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.Collator;
import java.util.Iterator;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

/**
 * This is a class used to display/edit advanced properties.  It extends
 * JTable so that tab ordering within the GUI is easier to manage.
 */
public class JTableAdvancedProperties extends JTable implements FocusListener, TableModelListener
{
	/**
	 * These keys are removed from the Session defaults, so they never appear as rows.
	 */
	private static final String[] paramsToHide =
	{
		ConnectionProperties.KEY_CONN_PROP_NAME,
		"host",
		"port",
		"sessionType",
		"screenSize",
		"TNEnhanced",
		"codePage",
		"codePageKey",
		"LUName",
		"workstationID",
		"autoConnect",
		"autoReconnect",
		"History",
		"HistorySize",
	};
	/**
	 * These keys are taken from the Screen defaults and listed among the Session properties. Each
	 * must have a value there, since Properties rejects a null value on put.
	 */
	private static final String[] paramsToShow =
	{
		"blockCursor",
		"cursorVisible",
		"fontName",
		"fontSize",
		"fontStyle",
		"rule",
	};
	ResourceBundle myResources =
	    ResourceBundle.getBundle(
	        "com.ibm.terminal.tester.common.bundle.Resources",
	        Locale.getDefault());
	/**
	 * The component to which focus will be passed via a call to
	 * requestFocus().
	 */
	private JComponent nextToFocus = null;
	/**
	 * The component to which focus will be passed when requesting focus for
	 * this component.
	 */
	private JComponent previousToFocus = null;
	/**
	 * Vector of the column headings to be used for the JTable.
	 */
	private Vector vTableHeaders;
	/**
	 * A ConnectionProperties instance that represents the getter/setter
	 * for the connection properties that are being shown at this time in
	 * the table.
	 */
	private ConnectionProperties myConnProps = null;
	
	/**
	 * While false, cell updates are not written back to myConnProps. It stays false during
	 * construction, when myConnProps is still null, and during every refill.
	 */
	private boolean listenToTableChanges = false;
	
	/**
	 * Copyright notice
	 */
	public static final String COPYRIGHT =
		"5724-J07 (C) Copyright IBM Corp. 2004,2005"
		+ " All rights reserved.";

	/**
	 * Constructor for the JTableAdvancedProperties.
	 */
	public JTableAdvancedProperties()
	{
		super();
		// The model must be set before initDefaults, which casts it to DefaultTableModel and adds
		// the two columns.
		setModel(new AdvPropTableModel(this));
		initDefaults();
	}

	/**
	 * Sets the intial defaults for the table.
	 */
	private void initDefaults()
	{
		getTableHeader().setReorderingAllowed(false);
		getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		setAutoResizeMode(AUTO_RESIZE_OFF);
		setShowHorizontalLines(true);
		setShowVerticalLines(true);
		getTableHeader().addFocusListener(this);
		addFocusListener(this);

		//	Create a vector to hold the column headers for the connection
		// property table.
		vTableHeaders = new Vector();
		// The header strings also serve as column identifiers for getColumn. The two resource
		// values must differ, or both lookups resolve to the first column.
		vTableHeaders.addElement(myResources.getString("TABLE_PROPERTY_HEADER"));
		vTableHeaders.addElement(myResources.getString("TABLE_VALUE_HEADER"));
		((DefaultTableModel) getModel()).addColumn(vTableHeaders.elementAt(0));
		((DefaultTableModel) getModel()).addColumn(vTableHeaders.elementAt(1));

		//	Fill the table with the correct values based on session type.
		fillHODPropTable();

		//	Size the columns to fit the table.
		sizeColumnsToFit(AUTO_RESIZE_OFF);
		// Write-back is enabled only once the first fill has finished.
		listenToTableChanges = true;
	}
	
	/**
	 * The main setter for the connection properties that are being shown
	 * in this table.
	 * @param myConnProps the connection properties that are being shown in
	 * this table.
	 */
	public void setConnProp(ConnectionProperties myConnProps)
	{
		// refreshTable calls containsKey on this object, so it must not be null.
		this.myConnProps = myConnProps;
		refreshTable();

		// DefaultTableModel reports Object for every column, so this one renderer ends up serving
		// both columns.
		AdvPropTableCellRenderer rend = new AdvPropTableCellRenderer(this);
		setDefaultRenderer(getColumnClass(0), rend);
		setDefaultRenderer(getColumnClass(1), rend);
	}
	
	/**
	 * Refresh the table by forcing a reload of the data from the source.
	 */
	public void refreshTable()
	{
		// Saves and restores the flag rather than forcing it true, so a caller that had write-back
		// off keeps it off.
		boolean wasListening = listenToTableChanges;
		listenToTableChanges = false;
		// This removes child components of the table; the rows are cleared by the loop below.
		removeAll();

		//	Remove all of the rows from the table.
		while (((DefaultTableModel) getModel()).getRowCount() > 0)
			((DefaultTableModel) getModel()).removeRow(0);

		//	Fill the table with the correct values based on session type.
		fillHODPropTable();

		// Values are written straight into the model's data vector, which fires no
		// TableModelEvent. Nothing is written back to myConnProps.
		Vector dataVector = ((DefaultTableModel) getModel()).getDataVector();

		//	Update the values with those of the connection properties.
		for (int i = 0; i < dataVector.size(); i++)
		{
			// Only keys present in the connection properties replace the defaults. Every other row
			// keeps its Session or Screen default.
			if (myConnProps.containsKey(
				(String) ((Vector) dataVector.elementAt(i)).elementAt(0)))
			{
				((Vector) dataVector.elementAt(i)).setElementAt(
					myConnProps.getProperty(
						(String) ((Vector) dataVector.elementAt(i)).elementAt(0)),
					1);
			}
		}
		
		// The current widths are re-applied so the refill leaves the column layout as the user
		// left it.
		int firstWidth = (getColumn(vTableHeaders.elementAt(0))).getWidth();
		int secondWidth = (getColumn(vTableHeaders.elementAt(1))).getWidth();
		setColumnWidths(firstWidth, secondWidth);
		listenToTableChanges = wasListening;
	}
	
	/**
	 * Sets the widths of the columns in the table to specific values.
	 * @param firstWidth the width for the first column.
	 * @param secondWidth the width for the second column.
	 */
	public void setColumnWidths(int firstWidth, int secondWidth)
	{
		//	Get the two columns of the table and apply the widths.
		TableColumn column1 = getColumn(vTableHeaders.elementAt(0));
		TableColumn column2 = getColumn(vTableHeaders.elementAt(1));
		// Both the preferred and the actual width are set. With AUTO_RESIZE_OFF the table does not
		// redistribute them.
		column1.setPreferredWidth(firstWidth);
		column1.setWidth(firstWidth);
		column2.setPreferredWidth(secondWidth);
		column2.setWidth(secondWidth);
	}
	
	/**
	 * Used for setting the main table width at startup; the width is
	 * split equally between the two columns.
	 * @param width the total width of the table.
	 */
	public void setInitialTableWidth(final int width)
	{
		// For example, width 301 gives two columns of 150 each; the odd pixel is dropped.
		setColumnWidths((int) (width * 0.5), (int) (width * 0.5));
	}

	/**
	 * Part of the FocusListener implementation used to keep the focus
	 * off of the column headers.
	 */
	public void focusGained(FocusEvent fe)
	{
		// The header and an empty table both hand focus back to previousToFocus. If that is null,
		// focus stays where it landed.
		if (fe.getSource() instanceof JTableHeader)
		{
			if (previousToFocus != null)
			{
				previousToFocus.requestFocus();
			}
		}
		else if (fe.getSource() instanceof JTable)
		{
			if (this.getRowCount() == 0)
			{
				if (previousToFocus != null) previousToFocus.requestFocus();
			}
		}
	}

	/**
	 * Part of the FocusListener implementation used for capturing the lost
	 * focus event.
	 */
	public void focusLost(FocusEvent fe)
	{
		//	Do nothing.
	}
	
	/**
	 * Used to get the component that should receive the focus when a tab is
	 * used to traverse the GUI.
	 * 
	 * @return	the next component to receive focus.
	 */
	public JComponent getNextFocusComponent()
	{
		return nextToFocus;
	}
	
	/**
	 * Used to set the component that should receive focus when tabs are used
	 * to move through the GUI.
	 * 
	 * @param nextToFocus	the next component to receive focus.
	 */
	public void setNextFocusComponent(JComponent nextToFocus)
	{
		this.nextToFocus = nextToFocus;
	}

	/**
	 * Used to the component that should receive the focus when this component
	 * is focused.
	 * 
	 * @param previousToFocus	the component that should receive the focus.
	 */
	public void setPreviousFocusComponent(JComponent previousToFocus)
	{
		this.previousToFocus = previousToFocus;
	}

	/**
	 * Scrolls the current visual area of the table to bring into view the
	 * specific row that is provided.
	 * 
	 * @param row	the row that should be placed into view.
	 */
	public void scrollToRow(int row)
	{
		Rectangle rect = this.getCellRect(row, 0, true);
		if (rect != null)
		{
			Dimension tableDim = this.getSize();
			// Stretches the table to maximum height so the target rectangle lies inside its bounds
			// while scrolling. The saved size is restored right after.
			this.setSize(this.getWidth(), Integer.MAX_VALUE);
			this.scrollRectToVisible(rect);
			this.setSize(tableDim);
		}
	}

	/**
	 * Copies edited cells back into myConnProps, using column 0 as the key and column 1 as the
	 * value.
	 */
	public void tableChanged(TableModelEvent e)
	{
		// The JTable update runs first, so the view reflects the change before the write-back.
		super.tableChanged(e);
		
		// Only UPDATE events are written back. Row inserts and deletes during a refill are
		// ignored, and so are edits made while the flag is off.
		if (listenToTableChanges && (e.getType() == TableModelEvent.UPDATE))
		{
			int firstRow = e.getFirstRow();
			int lastRow = e.getLastRow();
			TableModel tableModel = (TableModel) e.getSource();

			for (int i = firstRow; i <= lastRow; i++)
				myConnProps.setProperty(
					(String) tableModel.getValueAt(i, 0),
					(String) tableModel.getValueAt(i, 1));
		}
	}

	/**
	 * Used to populate the table with the HOD properties for this
	 * connection.
	 */
	private void fillHODPropTable()
	{
		// Saved and restored around the fill, because refreshTable also calls this with the flag
		// already off.
		boolean wasListening = listenToTableChanges;
		listenToTableChanges = false;
		//	Vector used to hold all of the "unimportant" parameters that are
		// not to be included in the table.
		Vector hideVector = new Vector();
		for (int i = 0; i < paramsToHide.length; i++)
			hideVector.add(paramsToHide[i]);

		//	Use the iterator to get rid of the parameters that need to be
		// hidden.
		Properties hod = Session.defaults();
		Iterator iter = hideVector.iterator();
		while (iter.hasNext())
		{
			String prop = (String) iter.next();
			if (hod.containsKey(prop))
			{
				hod.remove(prop);
			}
		}

		removeAll();
		DefaultTableModel model = (DefaultTableModel) getModel();

		//	Used to populate the vector for the parameters that are needed from
		// the Properties object that is in Screen.defaults().
		Properties screenProp = Screen.defaults();
		Vector showVector = new Vector();
		for (int i = 0; i < paramsToShow.length; i++)
			showVector.add(paramsToShow[i]);
		
		iter = showVector.iterator();
		while (iter.hasNext())
		{
			// Screen values are merged into the Session set so all keys can be sorted together.
			String prop = (String) iter.next();
			//	Store the screen prop into the hod properties so that we can
			// display them in order with the paramters from HOD.
			hod.put(prop, screenProp.getProperty(prop));
		}
		
		// Keys are sorted in the default locale's collation order. Keys the collator treats as
		// equal would show as a single row.
		TreeSet sortedHodKeys = new TreeSet(Collator.getInstance());
		sortedHodKeys.addAll(hod.keySet());
		// When no connection properties are set yet, as during construction, the rows are chosen
		// as for a 3270 session.
		int sessionType = ConnectionProperties.THIRTY_TWO_SEVENTY;
		if (myConnProps != null)
			sessionType = myConnProps.getSessionType();
		
		iter = sortedHodKeys.iterator();
		while (iter.hasNext())
		{
			Vector rowVec = new Vector();
			String key = (String) iter.next();
			//	VT-specific properties are only shown for VT sessions.
			if ( (key.indexOf("vT") != -1) || (key.indexOf("vt") != -1) ||
				(key.indexOf("VT") != -1) || (key.indexOf("Vt") != -1))
			{
				// A key containing "vt" in any mix of case is treated as VT-specific. It gets a
				// row only when the session type is VT.
				if (sessionType == ConnectionProperties.VT)
				{
					rowVec.add(key);
					rowVec.add(hod.getProperty(key));
					model.addRow(rowVec);
				}
			}
			else
			{
				rowVec.add(key);
				rowVec.add(hod.getProperty(key));
				model.addRow(rowVec);
			}
		}
		listenToTableChanges = wasListening;
	}
	
	/**
	 * Custom renderer for the advanced properties table.
	 * 
	 * The renderer is a JLabel that is used to color the cell based on
	 * the highlight status of the row, and that shows an error text for
	 * values that are not strings.
	 */
	public static class AdvPropTableCellRenderer extends JLabel implements TableCellRenderer
	{
		private final JTableAdvancedProperties owner;
		
		/**
		 * Constructor for the AdvPropTableCellRender that takes the
		 * JTableAdvancedProperties object using the renderer for the
		 * purpose of getting its resources.
		 * 
		 * @param owner	the JTableAdvancedProperties object that is using
		 * 				this renderer.
		 */
		public AdvPropTableCellRenderer(JTableAdvancedProperties owner)
		{
			super();
			this.owner = owner;
			// A JLabel is transparent by default. Without this, the background colors set below
			// would not paint.
			setOpaque(true);
		}
		
		/**
		 * Any value that is not a String, including null, shows the error text from the owner's
		 * bundle. The hasFocus flag does not change the look.
		 */
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
			//	Set the JLabel's text...
			if (value instanceof String)
			{
				//	The only value that we should ever really have been passed
				// in the value parameter is a String, so that's all we'll
				// process.
				setText((String) value);
			}
			else
			 setText(owner.myResources.getString("adv.table.error"));
			
			if (isSelected)
			{
				//	Highlight the row.
				setBackground(Color.lightGray);
				setForeground(Color.black);
				
			}
			else
			{
				//	Set the foreground and background with default values.
				setBackground(Color.white);
				setForeground(Color.black);
			}
			return this;
		}
	}
	
	/**
	 * Custom model for the AdvancedPropertiesTable.<br>
	 * <br>
	 * This object keeps the property name column from being edited.
	 */
	public static class AdvPropTableModel extends DefaultTableModel
	{
		private final JTableAdvancedProperties owner;
		
		/**
		 * Constructor for the advanced properties table model.
		 * 
		 * @param owner this is the main table that owns the model.
		 */
		public AdvPropTableModel(JTableAdvancedProperties owner)
		{
			super();
			this.owner = owner;
		}
		
		/* (non-Javadoc)
		 * @see javax.swing.table.DefaultTableModel#isCellEditable(int, int)
		 */
		public boolean isCellEditable(int row, int column)
		{
			//	Real simple.  The property name column (column 0) is not editable.
			//	The other columns follow the default behaviour.
			if (column == 0)
				return false;
			else
				return super.isCellEditable(row, column);
		}
	}
}
