package com.ibm.terminal.tester.gui.misc;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.accessibility.Accessible;
import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * A class to assign accessibility names, descriptions, and relationships to
 * objects using strings found in the resource bundle.
 *
 * <p>
 *
 * Accessible Name   – The text associated with the object
 *                     (the name will be used as the label by AT).<p>
 * Accessible Description – The description associated with the object
 *                          (AT uses this if the tooltip is not available)
 * <p>
 *
 * Example usage in an application:
 *
 * <p><pre>
 *     import com.ibm.terminal.tester.gui.misc.Access;
 *
 *     ...
 *     JButton myButton = new JButton();
 *     Access.setAccessibleName(myButton, "BUTTON1");
 *     Access.setAccessibleDescription(myButton, "BUTTON1_DESCRIPTION");
 *     ...
 * </pre></p>
 *
 * @see javax.accessibility.AccessibleContext
 *
 */
public class Access
{
   /**
    * Loaded once when the class initializes, using the default locale at that time, so later
    * locale changes are not picked up. If the bundle is missing, class initialization fails and no
    * method here can be used.
    */
   private static ResourceBundle myResources;

   static
   {
      myResources =
         ResourceBundle.getBundle(
	 "com.ibm.terminal.tester.common.bundle.Resources",
         Locale.getDefault());
   }

   public static final String COPYRIGHT = "5724-J07 (C) Copyright Example Corp. 2004 All rights reserved.";

    /**
     * This method finds a string with the name specified in the resource
     * bundle corresponding to the specified object and assigns it as the
     * description of the object to AT Tools.
     *
     * @param obj
     *    The object to which the description is associated.
     *
     * @param key
     *    The key used to find the string in the resource bundle.
     *
     */
    public static void setAccessibleDescription(Accessible obj, String key)
    {
        // Any failure, such as a missing key or a null object, is only printed to standard output.
        // The object keeps its previous description and the caller is not told.
        try
        {
            String description = myResources.getString(key);
            obj.getAccessibleContext().setAccessibleDescription(description);
        }
        catch (Exception e)
        {
            System.out.println("Missing resource: " + key);
            e.printStackTrace(System.out);
        }
    }

         /**
     	* This method finds the string with the specified key in the
     	* resource bundle and assigns it as the accessible name of the
     	* object to AT Tools.
     	* @param obj
     	*    The object to which the name is associated.
     	*
     	* @param key
	* The key used to find the name in the resource bundle.
	**/
    public static void setAccessibleName(Accessible obj, String key)
    {
        // Failures are handled as for descriptions: they are printed and swallowed, and the
        // previous accessible name stays in place.
        try
        {
            String name = myResources.getString(key);
            obj.getAccessibleContext().setAccessibleName(name);
        }
        catch (Exception e)
        {
            System.out.println("Missing resource: " + key);
            e.printStackTrace(System.out);
        }
    }


   /**
    * This method makes a label an accessible label so that it cannot get focus.
    * It assigns a text field as the label for a type.
    * It sets the label an accessible name and sets it to the button text
    */
    public static void setAccessibleRelationship(
     JTextField textField, AbstractButton button, JLabel label)
    {
       // The name is copied from the button text at this moment, so changing the button text later
       // does not update the label.
       label.getAccessibleContext().setAccessibleName(button.getText());
       label.setLabelFor(textField);
       // Disabled so the label cannot take focus.
       label.setEnabled(false);
    }

}
