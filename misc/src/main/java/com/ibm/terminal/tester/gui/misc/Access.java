package com.ibm.terminal.tester.gui.misc;

import com.ibm.terminal.tester.common.service.JavaSystemUtilities;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.accessibility.Accessible;
import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Description
 * The Access class contains static helper methods for 
 * GUI accessibility.
 */

public class Access
{

   // resources
   private static ResourceBundle myResources = null;

   public static final String COPYRIGHT =
      "5724-J07 (C) Copyright Example Vendor 2004 All rights reserved.";

   /**
    * static initializer
    * receives the resource bundle depending on the locale
    */
   static
   {
      // The bundle is loaded once when the class loads; an unsupported default locale falls back
      // to English.
      if (JavaSystemUtilities.isSupportedLocale(Locale.getDefault()))
      {
         myResources = ResourceBundle.getBundle("com.ibm.terminal.tester.common.bundle.Resources", Locale.getDefault());
      }
      else
      {
         myResources = ResourceBundle.getBundle("com.ibm.terminal.tester.common.bundle.Resources", Locale.ENGLISH);
      }
   }

   /** 
    * Sets the accessible description for the passed in component
    * @param component the accessible component
    * @param key the resource string key
    */
   public static void setAccessibleDescription(Accessible component, String key)
   {
      // Any failure, such as a key absent from the bundle, is printed and swallowed, so the
      // component keeps its previous description and the caller sees no exception.
      try {
         String description =  myResources.getString(key);
         component.getAccessibleContext().setAccessibleDescription(description);
      } catch (Exception ex) {
         System.out.println("Missing resource: " + key);
         ex.printStackTrace(System.out);
      }
   }

   /** 
    * Sets the accessible name for the passed in component, label.setLabelFor
    * must also be called to establish the relationship between the component
    * and the label
    * @param component the accessible component
    * @param key the resource string key
    */
   public static void setAccessibleName(Accessible component, String key)
   {
      // Same handling as setAccessibleDescription: a missing key leaves the old name in place.
      try {
         String name =  myResources.getString(key);
         component.getAccessibleContext().setAccessibleName(name);
      } catch (Exception ex) {
         System.out.println("Missing resource: " + key);
         ex.printStackTrace(System.out);
      }
   }
   
   /**
    * Establishes the accessible relationship between a Swing component and it's 
    * label.
    * @param textField JTextField component associated with the passed label
    * @param component component associated with the passed label
    * @param label label associated with the passed component
    */
   public static void setAccessibleRelationship(JTextField textField, AbstractButton component, JLabel label)
   {
      // give the label the button's text as accessible name but don't allow it to react
      // to any selection, etc. by setting the enabled flag to false
      label.getAccessibleContext().setAccessibleName(component.getText());
      // The label is bound to the text field, while its accessible name comes from the button's
      // text.
      label.setLabelFor(textField);
      label.setEnabled(false);
   }
}
