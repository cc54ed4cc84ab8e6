/*
 * Filters files by an extension read from the locale's Resources bundle, for both a Swing file
 * chooser and java.io file listing. A constructor looks up the extension once. accept then checks
 * each file's suffix from its last dot against that value, and getDescription reads the matching
 * ".desc" key.
 */
package com.ibm.terminal.tester.gui.misc;

import com.ibm.terminal.tester.common.service.JavaSystemUtilities;

import java.io.File;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.filechooser.FileFilter;

public class ConnFileFilter extends FileFilter implements java.io.FileFilter 
{
	ResourceBundle myResources = null;
	
	String fileExtName;
	String fileExtension;
	public static final String COPYRIGHT = "5724-J07 (C) Copyright Example Vendor 2004, 2005 All rights reserved.";

	/**
	 * The no-argument form uses the bundle key "extension", so getDescription reads
	 * "extension.desc".
	 */
	public ConnFileFilter() 
	{
		if (JavaSystemUtilities.isSupportedLocale(Locale.getDefault()))
		{
			myResources = ResourceBundle.getBundle("com.ibm.terminal.tester.common.bundle.Resources", Locale.getDefault());
		}
		else
		{
			myResources = ResourceBundle.getBundle("com.ibm.terminal.tester.common.bundle.Resources", Locale.ENGLISH);
		}
		
		this.fileExtName = "extension";
		// getString throws MissingResourceException if the key is absent, so construction fails
		// instead of leaving fileExtension null.
		fileExtension = myResources.getString("extension");
	}
	
	public ConnFileFilter(String fileExt) 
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
		// Directories always pass so the chooser can still navigate into them.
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
		
		// The suffix runs from the last dot and includes it, e.g. "a.b.xyz" gives ".xyz". With no
		// dot, index 0 makes the whole name the suffix. The match is exact and case-sensitive.
		int indx = file.getName().lastIndexOf(".");
		if(indx < 0)
			indx = 0;
		return (file.getName().substring(indx, (file.getName().length())).equals(extension));
	}

}
