package com.ibm.terminal.tester.gui.misc;

import com.ibm.terminal.tester.common.event.WarningListener;
import com.ibm.terminal.tester.common.event.WarningSupport;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 This class is used to constrain values entered into the
 JIntegerTextField to be integers within a specific range.
*/

public class IntegerDocument extends PlainDocument
{
  /**
     Maximum length of the string that can be entered.
  */
  int maxLength;
  /**
     Flag that indicates whether or not negative numbers
     are allowed.
  */
  boolean allowNeg;
  /**
     Support object for notifying interested parties of
     a parsing problem.
  */
  private WarningSupport warningSupport;

  /**
   * The maxLength limit and the integer check both apply to the text being inserted. The code
   * first tests for a leading minus sign and only then parses.
   */
  public static final String COPYRIGHT =
    "5724-J07 (C) Copyright IBM Corp. 2004,2005"
    + " All rights reserved.";

  /**
     Constructor for the IntegerDocument.

     @param maxLength The maximum length of the string that can be entered.
     @param allowNeg Whether or not negative numbers are allowed.
  */
  public IntegerDocument(int maxLength, boolean allowNeg)
  {
    super();
    this.maxLength = maxLength;
    this.allowNeg = allowNeg;
    // Warnings are fired with this document as their source.
    warningSupport = new WarningSupport(this);
  }

  /**
     Used to insert a string into the document.

     @param offset The column in which to insert the string.
     @param text The string that should be inserted.
     @param as The attributes that are attached to the string.

     @throws BadLocationException.
  */
  public void insertString(int offset, String text, AttributeSet as) throws BadLocationException
  {

    // NOTE:  Send everything to the parent, but only if it
    //        would result in a valid value.  
    //

    // First, check to see if this may be a minus sign
    // being typed, and if that is acceptable.
    //
    if ( (!allowNeg) || (offset != 0) || (text.length() != 1) || (text.indexOf("-") != 0) || (text.lastIndexOf("-") != 0) || (getLength() + text.length() > maxLength))

    {
      // Next check to see if it is a character insert/update.  If it
      // is, verify that it parses into a valid integer, and that the
      // resulting string would not be too long.
      try
      {
	// This line is reached unless negatives are allowed, the insert is a lone '-' at offset 0, and
	// the result still fits. Only the inserted fragment is parsed, not
	// the whole content: typing "2" after "31" checks "2" alone. The parse also rejects fragments
	// outside int range, such as "99999999999", even when maxLength would allow them.
	Integer.parseInt(text);
	// The length counts every character, including a minus sign. With maxLength 3, "-12" fills the
	// field.
	if (getLength() + text.length() <= maxLength)
	{
	  // An empty string fails the parse above and is dropped without a warning.
	  super.insertString(offset, text, as);
	}
	else warningSupport.fireWarning(this);
      }
      catch (NumberFormatException nfe)
      {
	// Reject anything that doesn't make sense as an integer,
	// but we should accept a zero length string.
	//
	if (text.length() != 0) warningSupport.fireWarning(this);
      }
    }
    else super.insertString(offset, text, as);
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
}
