package com.ibm.terminal.tester.install;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UncheckedIOException;

/**
 * Writes args[2] onward as UTF-8 lines to args[0], replacing any existing file. The conversion
 * applies only when args[1] equals ConvertWin2Java exactly, case included.
 */
public class FteCreateFile
{
	// Used to distinguish setting that uses Windows file path from
	// one that uses Java file path.
	public static String ConvertWin2Java = "CWP2JP"; 

	// Used to compare the beginning part of the line
	// to the helpws.location string.
	private static String helpwsString = "helpws.location=";
	
	// Used to strip off customization from helpws.location value.
	// helpws.location value is followed by "/RFT/customization" in linux or
	// "\RFT\customization" in windows.
	private static String WindowsRftCustPath = "\\RFT\\customization";
	private static String JavaRftCustPath = "/RFT/customization";

	
	public static void main(String[] args)
	{
		run(args);
	}

	public static void run(String[] args)
	{
		// Instantiate local variables.	
		String AddLine = null ; 
		int posn;
	
	try {
			
			// Obtain the file name from the first argument.
			String FteFileName = args[0];
			
	        // Delete the existing file prior to creating a new one.
	         File FteFile =  new File(FteFileName);
	         if (FteFile.exists())
	         {
	           	FteFile.delete(); 
	         }
			
	        PrintWriter OpFileUtf8  = new PrintWriter(new OutputStreamWriter( new FileOutputStream(FteFileName),"UTF8"));
           
	         
	            for (int i=2; i<args.length; i++) {
	            	// A helpws.location value is cut at the last Windows-style suffix, else at the
	            	// last Java-style one. With neither suffix the line is kept whole. For
	            	// example, "helpws.location=C:\x\RFT\customization" becomes
	            	// "helpws.location=C:\x" before any conversion.
	            	if (args[i].startsWith(helpwsString)) {
	           		posn = args[i].lastIndexOf(WindowsRftCustPath);
	        		if (posn < 0) {
	        			posn = args[i].lastIndexOf(JavaRftCustPath);
	        		}
		        	if (posn < 0) {
		        		posn = args[i].length();
		        	}
	        		AddLine = args[i].substring(0, posn);        	
	            	}
	            	else {
	            		AddLine = args[i];
	            	}
	            	if (args[1].equals(ConvertWin2Java)) {
	            		AddLine = fteConvertPath(AddLine);
	       	 		}        	          	
	            	OpFileUtf8.println(AddLine);
	            }
	           	OpFileUtf8.close();
	            

			} catch (IOException ioe) {
				ioe.printStackTrace();
				// Passed on, so that a caller such as FteCreateConfig, and main, end with the failure.
				throw new UncheckedIOException(ioe);
	       }
	
	           
			
			}
	
	/**
	 * Escapes each colon with a backslash and turns backslashes into forward slashes. For example,
	 * "C:\a\b" becomes "C\:/a/b".
	 */
	public static String fteConvertPath(String ipPath)
	{	
		String opPath = new String("");
		for (int i=0; i<ipPath.length(); i++) {
			// Precede a colon with a back slash.
		 	if (ipPath.charAt(i)== ':') opPath = opPath + '\\';
		 	
		 	// Back slash to forward slash conversion
		 	if (ipPath.charAt(i)=='\\') opPath = opPath + '/';
		 	else opPath = opPath + ipPath.charAt(i);
		}
		return opPath;
	}
}
