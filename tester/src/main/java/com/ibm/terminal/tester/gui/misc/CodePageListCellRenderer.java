package com.ibm.terminal.tester.gui.misc;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 *  Formatting of table list
 */

public class CodePageListCellRenderer extends JLabel implements ListCellRenderer 
{

    public static final String COPYRIGHT = "5724-J07 (C) Copyright Example Corp. 2004 All rights reserved.";
	
    /**
     *  Constructor method
     */
    public CodePageListCellRenderer() 
    {
	// JLabel is not opaque by default, and without this the backgrounds set below would not be
	// painted.
	setOpaque(true);
    }

    /**
     *  Gets the text for displaying in the JLabel
     */
    public Component getListCellRendererComponent(
	    JList list, 
	    Object value,          // value to display
	    int index,             // cell index
	    boolean isSelected,    // is the cell selected
	    boolean cellHasFocus)  // the list and the cell have the focus
    { 
	/**
	 * For the combo box display area (index -1) use the
	 * selected index of the list; if nothing is selected,
	 * return the renderer unchanged.
	 */
	if(index == -1)
	{
	   int selected = list.getSelectedIndex();
	   if(selected == -1)
	   {
	      // No item is selected, so the label keeps the text it last showed. Returning here avoids
	      // calling getCountry on a missing value.
	      return this;
	   }
	   else
	   {
	      index = selected;
	   }
	}
	
	// get the localized country string to be displayed.

	setText(((CodePageComboData)value).getCountry());

	if (isSelected) 
	{
	    setBackground(list.getSelectionBackground());
	    setForeground(list.getSelectionForeground());
	} 
	else 
	{
	    setBackground(list.getBackground());
	    setForeground(list.getForeground());
	}

	return this;
    }
}
