/*
 * Filters files by an extension that the caller names by bundle key, working as both a Swing
 * file-chooser filter and a java.io filter. The constructor resolves that key once against the
 * locale's Resources bundle. accept then compares each file's suffix from its last dot to the
 * result.
 */
package com.ibm.terminal.tester.gui.misc;

import com.ibm.terminal.tester.common.service.JavaSystemUtilities;

import java.io.File;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.filechooser.FileFilter;

public class ExtensionFileFilter extends FileFilter implements java.io.FileFilter 
{
	ResourceBundle myResources = null;
	
	String fileExtName;
	String fileExtension;
	public static final String COPYRIGHT = "5724-J07 (C) Copyright Example Vendor 2004, 2005 All rights reserved.";


	/**
	 * fileExt is a bundle key, not the extension itself; the key with ".desc" appended supplies
	 * the description.
	 */
	public ExtensionFileFilter(String fileExt) 
	{
		if (JavaSystemUtilities.isSupportedLocale(Locale.getDefault()))
		{
			myResources = ResourceBundle.getBundle("com.ibm.terminal.tester.common.bundle.Resources", Locale.getDefault());
		}
		else
		{
			myResources = ResourceBundle.getBundle("com.ibm.terminal.tester.common.bundle.Resources", Locale.ENGLISH);
		}
		
		this.fileExtName = fileExt;
		fileExtension = myResources.getString(fileExt);
	}

	public boolean accept(File file) 
	{
		if (file.isDirectory())
		{
			return true;
		}
		
		if (hasExtension(file, fileExtension))
		{
			return true;
		}

		return false;
	}

	public String getDescription() 
	{
		return myResources.getString(fileExtName+".desc");
	}
	
	public boolean hasExtension(File file, String extension) 
	{
	
		// "x.log" yields ".log"; a name with no dot is compared whole.
		int indx = file.getName().lastIndexOf(".");
		if(indx < 0)
			indx = 0;
		return (file.getName().substring(indx, (file.getName().length())).equals(extension));
	}

}
