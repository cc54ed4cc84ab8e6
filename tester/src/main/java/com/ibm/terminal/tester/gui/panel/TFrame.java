package com.ibm.terminal.tester.gui.panel;

import javax.swing.JFrame;

/**
 * A frame with a title.
 */
public class TFrame extends JFrame
{

    /**
     * Constructor for the TFrame object
     * 
     * @param title
     *            The frame title
     */
    public TFrame(String title)
    {
        // Only passes the title on; the frame does no other setup.
        super(title);
    }

    public static final String COPYRIGHT = "5724-J07 (C) Copyright Example Vendor 2004 All rights reserved.";
}
