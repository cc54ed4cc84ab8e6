/*
 * Caps a text document at a fixed total length: an insertion that would exceed the maximum is
 * dropped whole, and registered warning listeners are notified instead.
 */
package com.ibm.terminal.tester.gui.misc;

import com.ibm.terminal.tester.common.event.WarningListener;
import com.ibm.terminal.tester.common.event.WarningSupport;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Extension of PlainDocument that only allows insertions of a
 * fixed length.
 *
 */
public class FixedLengthDocument extends PlainDocument
{
   int m_maxLength;
   private WarningSupport warningSupport;
   public static final String COPYRIGHT = "5724-J07 (C) Copyright Example Corp. 2004,2005 All rights reserved.";

   public FixedLengthDocument(int maxLength)
   {
      super();
      m_maxLength = maxLength;
      warningSupport = new WarningSupport(this);
   }


   public void insertString(int offset, String s, AttributeSet a)
   throws BadLocationException
   {
      // A null string is ignored silently, with no warning.
      if (s != null)
      {
         // The check counts the whole document, not the insert position: with a maximum of 10 and
         // 8 characters present, "ab" (10) is inserted but "abc" (11) is rejected entirely.
         if ( (getLength() + s.length()) <= m_maxLength)
         {
            super.insertString(offset, s, a);
         }
         else
         {
            // Too long: notify listeners instead of inserting
            warningSupport.fireWarning(this);
         }
      }
   }

   public void addWarningListener(WarningListener listener)
   {
      warningSupport.addWarningListener(listener);
   }

   public void removeWarningListener(WarningListener listener)
   {
      warningSupport.removeWarningListener(listener);
   }
}
