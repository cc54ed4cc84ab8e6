package com.ibm.terminal.tester.gui.misc;

import java.awt.Dimension;

import javax.swing.JComponent;

public class Utility
{

    public static final String COPYRIGHT = "5724-J07 (C) Copyright Example Corp. 2004 All rights reserved.";  

    /**
     * Takes an array of components and sets all of the preferred sizes to be
     * the same size (the largest preferred size).
     */
    static public void setPreferredSizesEqual( JComponent[] comps )
    {
        // Two passes are needed because the maximum is known only after every component is
        // measured. For example, 80x20 and 60x25 both become 80x25. An empty array changes
        // nothing.
        Dimension	prefSize = new Dimension(0,0);
        
        //First determine the largest width and height
        for(int i = 0; i < comps.length; i++)
        {
            Dimension cPrefSize = comps[i].getPreferredSize();
            prefSize.width = Math.max(prefSize.width, cPrefSize.width);
            prefSize.height = Math.max(prefSize.height, cPrefSize.height);
        }
        //Now loop around and setPreferredSizes
        for(int i = 0; i < comps.length; i++)
        {
            // Every component receives the same Dimension object.
            comps[i].setPreferredSize(prefSize);
        }
    }

}
