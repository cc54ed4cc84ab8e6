package com.ibm.terminal.tester.gui.misc;

import java.io.File;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.filechooser.FileFilter;

/** A class that implements the Java FileFilter interface, used for
 * the user connection file extensions
 */
public class ConnFileFilter extends FileFilter implements java.io.FileFilter
{
   /**
    * Loaded per filter instance. A missing extension key throws MissingResourceException from the
    * constructor, and a missing ".desc" key throws it from getDescription.
    */
   ResourceBundle myResources = ResourceBundle.getBundle("com.ibm.terminal.tester.common.bundle.Resources",
   Locale.getDefault());
   String fileExtName;
   String fileExtension;

   public static final String COPYRIGHT = "5724-J07 (C) Copyright Example Corp. 2004, 2005 All rights reserved.";

   public ConnFileFilter()
   {
      fileExtName = "extension";
      fileExtension = myResources.getString("extension");
   }

   public ConnFileFilter (String fileExtType)
   {
      fileExtName = fileExtType;
      fileExtension = myResources.getString(fileExtType);
   }

   //Accept all directories and all files with the configured extension.
   public boolean accept(File f)
   {
      if (f.isDirectory())
         return true;

      if (hasExtension(f, fileExtension))
      {
         return true;
      }

      return false;
   }

   //The description of this filter
   public String getDescription()
   {
      return myResources.getString(fileExtName + ".desc");
   }


   /**
    * Returns true if file has the specified extension.
    *
    * @param file File to test
    * @param extension Extension to look for
    *
    */
   public boolean hasExtension(File file, String extension)
   {
      // The compared text starts at the last dot, so the bundle value must include the dot:
      // "host.a.ws" gives ".ws". With no dot the whole name is compared. Matching is
      // case-sensitive.
      int idx = file.getName().lastIndexOf(".");
      if (idx < 0)
         idx = 0;

      return file.getName().substring(idx,file.getName().length()).equals(extension);
   }
}
