package com.ibm.terminal.tester.gui.misc;

import com.ibm.terminal.tester.common.event.WarningEvent;
import com.ibm.terminal.tester.common.event.WarningListener;
import com.ibm.terminal.tester.common.event.WarningSupport;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;

import javax.swing.JTextField;

/**
 * A JTextField that is guaranteed not to take more than the specified
 * number of whitespace allowed characters.
 */
public class JFixedLengthTextField extends JTextField
implements WarningListener
{
	/**
	 * The support object used for sending Warning notifications to
	 * interested parties.
	 */
	private WarningSupport warningSupport = new WarningSupport(this);

	/**
	 * Copyright verbiage
	 */
	public static final String COPYRIGHT =
		"5724-J07 (C) Copyright IBM Corp. 2004,2005"
		+ " All rights reserved.";

	/**
	 * Constructor for the JFixedLengthTextField.
	 * @param size the length of text allowed
	 */
	public JFixedLengthTextField(int size)
	{
		this("", size);
	}
	/**
	 * Constructor for the JFixedLengthTextField.
	 * @param value	The initial contents of the field.
	 * @param size	The maximum number of characters permitted in the field. 
	 */
	public JFixedLengthTextField(String value, int size)
	{
		// The document is passed to the JTextField constructor so the initial value is inserted
		// through it and the limit applies from the start. size is both the character limit and
		// the column count.
		super(new FixedLengthDocument(size), value, size);
		((FixedLengthDocument)getDocument()).addWarningListener(this);
		// A fixed-width font keeps the column-based width in step with the character count.
		this.setFont(new Font("Monospaced", Font.PLAIN, 12));
	}

	/**
	 * Used to register a WarningListener with this document.
	 *
	 * @param wl The WarningListener that should be registered.
	 */
	public void addWarningListener(WarningListener wl)
	{
		warningSupport.addWarningListener(wl);
	}

	/**
	 * Used to remove a WarningListener from this document.
	 *
	 * @param wl The WarningListener to be removed.
	 */
	public void removeWarningListener(WarningListener wl)
	{
		warningSupport.removeWarningListener(wl);
	}

	/**
	 * Displays a warning.
	 *
	 * @param warning WarningEvent with particulars of the warning
	 */
	public void warningPosted(WarningEvent warning)
	{
		// The beep and flash run on the calling thread, which sleeps 500 ms before the colors are
		// restored.
		Toolkit.getDefaultToolkit().beep();
		Color origFGColor = this.getForeground();
		Color origBGColor = this.getBackground();
		this.setForeground(Color.white);
		this.setBackground(Color.red);
		// paintAll draws right away. A queued repaint would not run until after the sleep and the
		// color restore, so the flash would never show.
		this.paintAll(this.getGraphics());
		try
		{
			Thread.sleep(500);
		}
		catch (InterruptedException ie)
		{
			// Do nothing...
		}
		this.setForeground(origFGColor);
		this.setBackground(origBGColor);
		this.paintAll(this.getGraphics());
	}
	
	/* (non-Javadoc)
	 * @see java.awt.Component#getPreferredSize()
	 */
	public Dimension getPreferredSize()
	{
		Dimension myDim = super.getPreferredSize();
		// Adds 5 pixels to the width computed by JTextField; the height is unchanged.
		myDim = new Dimension(myDim.width + 5, myDim.height);
		return myDim;
	}

	/* (non-Javadoc)
	 * @see java.awt.Component#getMinimumSize()
	 */
	public Dimension getMinimumSize()
	{
		Dimension myDim = super.getMinimumSize();
		myDim = new Dimension(myDim.width + 5, myDim.height);
		return myDim;
	}

}
