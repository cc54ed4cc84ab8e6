package com.ibm.terminal.tester.gui.misc;

import java.awt.event.InputMethodEvent;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;
import javax.swing.text.Document;

/**
 * A specialized JTextField that does not allow input method events when the
 * alt key is down, unless the subsequent key event is also a key combination
 * (eg CTRL + P).
 */
public class AccessibleTextField extends JTextField
{
   /**
    * True while the most recent key event had Alt down without Ctrl. It stays set until the next
    * key event, so every input method event in between is consumed. Being transient, it starts
    * false after deserialization.
    */
   private transient boolean ivLastKeyEventWasAlt = false;

   public static final String COPYRIGHT = "5724-J07 (C) Copyright Example Corp. 2004,2005 All rights reserved.";

   /**
    * Default constructor.
    */
   public AccessibleTextField()
   {
      super();
   }

   /**
    * Constructor for string
    * @param text	String to set for JText field.
    */
   public AccessibleTextField(String text)
   {
      super(text);
   }

   /**
    * Constructor for number of columns
    * @param cols	The number of columns.
    */
   public AccessibleTextField(int cols)
   {
      super(cols);
   }

   /**
    * Constructor for string and number of columns
    * @param text		String to set for JText field.
    * @param columns	The number of columns.
    */
   public AccessibleTextField(String text, int columns)
   {
      super(text, columns);
   }

   /**
    * Constructor for document, string and number of columns
    * @param doc		The document for text.
    * @param text		String to set for JText field.
    * @param columns	The number of columns.
    */
   public AccessibleTextField(Document doc, String text, int columns)
   {
      super(doc, text, columns);
   }

   /**
    * Remember if <TT>keyEvent</TT> is an Alt key combination.
    * @param keyEvent		The key event being processed.
    */
   protected synchronized void processComponentKeyEvent(KeyEvent keyEvent)
   {
       // The flag is updated after normal key processing, so it describes this event for the input
       // method events that follow.
       super.processComponentKeyEvent(keyEvent);

       /* If an Alt key was pressed, remember that for now */
       /* CTRL + ALT + XXX is OK */
       ivLastKeyEventWasAlt = keyEvent.isAltDown() && ! keyEvent.isControlDown();
   }

   /**
    * Consume <TT>inputMethodEvent</TT> if an Alt key combination was pressed
    * last.
    * @param inputMethodEvent	The Input Method event being processed.
    */
   protected synchronized void processInputMethodEvent(
      InputMethodEvent inputMethodEvent)
   {
      /* If an Alt key was pressed last, consume the event */
      /* No sense in continuing to process an event we are just */
      /* going to ignore */
      if(ivLastKeyEventWasAlt)
      {
         inputMethodEvent.consume();
      }

      // The event is still passed on after consuming, so the base class sees it with isConsumed()
      // true.
      super.processInputMethodEvent(inputMethodEvent);
   }
}
