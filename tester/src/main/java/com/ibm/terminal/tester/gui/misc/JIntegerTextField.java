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
  This class is used to provide an upgraded JTextField,
  with animation for notifying users when they have entered
  an invalid value.
*/

public class JIntegerTextField extends JTextField implements WarningListener
{
  /**
     The support object used for sending Warning notifications
     to interested parties.
  */
  private WarningSupport warningSupport = new WarningSupport(this);

  public static final String COPYRIGHT = 
      "5724-J07 (C) Copyright IBM Corp. 2004"
      + " All rights reserved.";

  /**
     Construtor for the JIntegerTextField.

     @param maxLength The maximum length that a string can be
	                  in order for it to fit into the field.
  */
  public JIntegerTextField(int maxLength)
  {
    // A null initial value leaves the document empty, the same as no initial text.
    this(null, maxLength);
  }

  /**
     Construtor for the JIntegerTextField.

     @param value    The initial contents of the field.
     @param maxLength The maximum length that a string can be
	                 in order for it to fit into the field.
  */
  public JIntegerTextField(String value, int maxLength)
  {
    // Negative numbers are refused unless the three-argument constructor asks for them.
    this(value, maxLength, false);
  }

  /**
     Construtor for the JIntegerTextField.

     @param value    The initial contents of the field.
     @param maxLength The maximum length that a string can be
	                 in order for it to fit into the field.
     @param allowNeg The flag indicating whether or not negative
	                 numbers can be typed into the field.
  */
  public JIntegerTextField(String value, int maxLength, boolean allowNeg)
  {
    // The IntegerDocument is passed in so the initial value goes through its checks as well.
    // maxLength is used both as the character limit and as the column count.
    super(new IntegerDocument(maxLength, allowNeg), value, maxLength);
    ((IntegerDocument) getDocument()).addWarningListener(this);
    // A monospaced font keeps each of the maxLength columns as wide as one digit.
    this.setFont(new Font("Monospaced", Font.PLAIN, 12));
  }

  /**
     Used to register a WarningListener with this document.

     @param wl The WarningListener that should be registered.
  */
  public void addWarningListener(WarningListener wl)
  {
    warningSupport.addWarningListener(wl);
  }

  /**
     Used to remove a WarningListener from this document.

     @param wl The WarningListener to be removed.
  */
  public void removeWarningListener(WarningListener wl)
  {
    warningSupport.removeWarningListener(wl);
  }

  /**
     Used to alert the user (through a beep and quick flashing)
     that a warning has been posted.

     @param warning The WarningEvent with particulars of the warning.
  */
  public void warningPosted(WarningEvent warning)
  {
    // The flash lasts 100 ms and blocks the calling thread for that time. Colors are restored even
    // if the sleep is interrupted.
    Toolkit.getDefaultToolkit().beep();
    Color origFGColor = this.getForeground();
    Color origBGColor = this.getBackground();
    this.setForeground(Color.white);
    this.setBackground(Color.red);
    // paintAll draws at once, because a normal repaint would be queued until after the colors are
    // put back.
    this.paintAll(this.getGraphics());
    try
    {
      Thread.sleep(100);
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
    // Adds 5 pixels to the width JTextField computes; the height is kept.
    myDim = new Dimension(myDim.width+5,myDim.height);
    return myDim;
  }

  /* (non-Javadoc)
   * @see java.awt.Component#getMinimumSize()
   */
  public Dimension getMinimumSize()
  {
    Dimension myDim = super.getMinimumSize();
    myDim = new Dimension(myDim.width+5,myDim.height);
    return myDim;
  }

}
