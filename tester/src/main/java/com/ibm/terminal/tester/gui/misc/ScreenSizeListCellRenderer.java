/*
 * Renders each ScreenSizeComboData in a list or combo box as a label showing its size text, in the
 * list's selection colors or normal colors.
 */
package com.ibm.terminal.tester.gui.misc;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class ScreenSizeListCellRenderer extends JLabel implements ListCellRenderer {
    
    public ScreenSizeListCellRenderer() {
        
        // Opaque so the background colors set below are actually painted.
        setOpaque(true);
    }
    
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        
        // Index -1 is the combo box's closed display area; with nothing selected, the label is
        // returned unchanged from its last use.
        if (index == -1) {
            int selectedIndex = list.getSelectedIndex();
            if(selectedIndex == -1) {
                return this;
            } else {
                index = selectedIndex;
            }
        }
        
        
        // Every value must be a ScreenSizeComboData, or this cast throws ClassCastException.
        ScreenSizeComboData scsd = (ScreenSizeComboData) value; 
        this.setText(scsd.getSize());
        
        if (isSelected) {
            setBackground(list.getSelectionBackground());
            setForeground(list.getSelectionForeground());
        } else {
            setBackground(list.getBackground());
            setForeground(list.getForeground());
        }

        return this;
    }
    
    public static final String COPYRIGHT = "5724-J07 (C) Copyright Example Vendor 2004 All rights reserved.";

}
