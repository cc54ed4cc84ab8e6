package com.ibm.terminal.tester.gui.misc;

import java.io.File;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.filechooser.FileFilter;

/** A class that implements the Java FileFilter interface, used for
 * setting file extensions
 */
public class ExtensionFileFilter extends FileFilter implements java.io.FileFilter
{
   
   ResourceBundle myResources = ResourceBundle.getBundle("com.ibm.terminal.tester.common.bundle.Resources",
      Locale.getDefault());
   String fileExtName;
   String fileExtension;

   public static final String COPYRIGHT = "5724-J07 (C) Copyright Example Corp. 2004, 2005 All rights reserved.";

   /**
    * There is no default key here. fileExtType must name a bundle entry, and fileExtType + ".desc"
    * must exist for getDescription.
    */
   public ExtensionFileFilter (String fileExtType)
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
      // Takes everything from the last dot, dot included, so "a.tar.gz" yields ".gz". Names
      // without a dot are compared whole, and case matters.
      int idx = file.getName().lastIndexOf(".");
      if (idx < 0)
         idx = 0;

      return file.getName().substring(idx, file.getName().length()).equals(extension);
   }
}
