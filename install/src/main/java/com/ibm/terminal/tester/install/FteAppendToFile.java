package com.ibm.terminal.tester.install;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UncheckedIOException;

/**
 * Appends args[2] onward to the file named by args[0], one argument per line. When args[1] matches
 * FteCreateFile.ConvertWin2Java, ignoring case, each line goes through
 * FteCreateFile.fteConvertPath first.
 */
public class FteAppendToFile
{
	public static void main(String[] args)
	{
		run(args);
	  
	}
   	
	public static void run(String[] args)
	{
		
		
   	// Instantiate local variables.

   	String AppFileName = new String(args[0]);
   	PrintWriter AppFilePW;
   	 	
   	// Instantiate FileWriter and BufferedWriter to append to the file.
	try {
		// The true flag opens the file in append mode, so existing lines are kept and a missing
		// file is created.
		AppFilePW  = new PrintWriter(new BufferedWriter(new FileWriter(AppFileName, true)));


   	 
   	  	// Add the lines to the file.
   	 	// The first 2 arguments: file to be updated, and
		// the argument which indicates how to process the full path names.
		// Start the loop from 3rd argument.	
   	 	for (int i=2; i<args.length; i++) {
   	 		if (args[1].equalsIgnoreCase(FteCreateFile.ConvertWin2Java)) {
   	 			AppFilePW.println(FteCreateFile.fteConvertPath(args[i]));
   	 		}
   	 		else {
   	 			AppFilePW.println(args[i]); 	 	
   	 		}
   	 	}
   	 		
   		// Close FileWriter, BufferedWriter, and PrintWriter.
   	 	AppFilePW.close();
		} catch (IOException e) {
			e.printStackTrace();
			// Passed on, so that a caller such as FteUpdateHelp, and main, end with the failure.
			throw new UncheckedIOException(e);
		}

	   
	}

}
