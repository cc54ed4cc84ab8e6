package com.ibm.terminal.tester.install;

import java.io.File;

public class FteDeleteFiles
{
	public static void main(String[] args)
	{
		run(args);
	  
	}
   	
	/**
	 * Each argument is deleted with its contents. Results are discarded, so a missing path or a
	 * failed delete is silent.
	 */
	public static void run(String[] args)
	{
		// Delete the given files and directories, including their contents.
		for (int i=0; i<args.length; i++) {
			deleteFiles(new File(args[i]));
		 }
		        
	
	}

	/**
	 * Deletes children before the directory itself, because File.delete removes only empty
	 * directories. The returned value is the outcome of deleting dirFile itself.
	 */
	public static boolean deleteFiles (File dirFile) {
		   	boolean dfStatus = true;
		   	boolean dfSubStatus = true;
		   	
		     if (dirFile.isDirectory()) {
		         // Delete the file/folder(s) under the directory.
		        String[] dirFiles = dirFile.list();
		           // list gives null when the folder cannot be read; then only its own delete is tried.
		           for (int i=0; dirFiles != null && i<dirFiles.length; i++) {
		        	   //Recursive call
		        	   dfSubStatus = deleteFiles(new File(dirFile, dirFiles[i]));
		        	   if (dfStatus == true) dfStatus = dfSubStatus;
		           }
		     }

		     // Delete the file/directory.
		      dfStatus = dirFile.delete(); 
		      return dfStatus;
	}
}
