package com.ibm.terminal.tester.install;

import java.io.File;
import java.util.ArrayList;

public class FteFindFile
{
	public static void main(String[] args)
	{
		System.out.println(run(args));
	  
	}
   	
	/**
	 * args[0] is the root, args[1] the name pattern, and the optional args[2] a substring that
	 * excludes names. Returns the absolute path of the last match found, or "NOT_FOUND". listFiles
	 * gives no guaranteed order, so with several matches the last one is not necessarily the
	 * newest.
	 */
	public static String run(String[] args)
	{
	  
		// Obtain the root directory name and name of the file 
		// to be searched from the argument.
		String rootDirName = new String(args[0]);
		String findFileName = new String(args[1]);
		String excludeString = null;
   	  
   	  
   	  	if (args.length > 2) {		
   	  		excludeString = new String(args[2]);
		}   	  
		 File rootDir = new File(rootDirName);
		 
		 // Instantiate an ArrayList of File 
		 ArrayList foundFiles = new ArrayList();
   	 
		 // Call find file method to obtain file(s) matching 
		 // the findFileName in rootDirName and subdirectories.
		 findFile(findFileName, excludeString, rootDir, foundFiles);
   	
		 if (foundFiles != null && foundFiles.size() > 0) {
		 
			 // Select the last matching file.
			 return ((File)foundFiles.get(foundFiles.size()-1)).getAbsolutePath();
		 }
		 else {
			 return "NOT_FOUND";
		 }
	}
	   
	private static void findFile(String fileName, String excludeString, File directory, ArrayList list) {
		 // listFiles returns null for a non-directory or on an I/O error, so that branch is logged
		 // and skipped.
		 File[ ] fileArr = directory.listFiles( );
		 if (fileArr == null) {
			 System.out.println("[FteFindFile.findFile()] fileArr == null");
			 return;
		 }
		 for (int i = 0; i < fileArr.length; i++ ){
			 File file = fileArr[i];
		     // A matching directory is added and still searched, so deeper matches come after it
		     // in the list.
		     if (matches(file.getName( ), fileName, excludeString)) {
		   	  	list.add(file);  	  
		     }
		     if (file.isDirectory( )) {
		    	 findFile(fileName, excludeString, file, list);    //recursive call
		    }
		  }
	}
	   
	/**
	 * Only the text before the first '*' and after the last '*' is compared, and anything between
	 * them is ignored. For example, "commons-io-*.jar" matches "commons-io-2.6.jar". Length is not
	 * checked, so "ab*ba" also matches "aba". The exclusion test runs first.
	 */
	private static boolean matches(String fileName, String searchArg, String excludeString)
	{
		int	firstWild = 0;
		int lastWild = 0;
		
		firstWild = searchArg.indexOf('*');
		lastWild  = searchArg.lastIndexOf('*');
		

      	// Returns false if excludeString is found in fileName.
		if (excludeString != null && fileName.indexOf(excludeString)>= 0)
			return false;
		
	  	// No wildcard is specified. Compare the fileName with searchArg.
	  	if (firstWild < 0) {
	  		return (fileName.equals(searchArg));	
	  	}
	  		
	  	// Check if the beginning part of fileName matches  
	  	// the beginning part of searchArg up to first wild card char.
	  	if (firstWild > 0) {
	  		String startStr = searchArg.substring(0,firstWild);
	  		if (!(fileName.startsWith(startStr))) return false;
	  	}
	  	
	  	// Check if the ending part of fileName matches 
	  	// the ending part of searchArg starting at char next to the last wild card.	        	  		  		
	  	if (lastWild >= 0 && lastWild < (searchArg.length()-1)) {
	  		String endStr   = searchArg.substring(lastWild+1);
	  		if (!(fileName.endsWith(endStr))) return false;	        	  			
	  	}
	  	
	  	// Since we have not encountered any negative response,
	  	// this file qualifies.
	  	return true;
	  	
	}  

}
