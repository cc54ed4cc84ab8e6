package com.ibm.terminal.tester.install;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UncheckedIOException;

/**
 * Writes a two-line header, then args[1] onward. There is no mode argument, so every line always
 * goes through fteConvertPath. FileWriter uses the platform default encoding, not UTF-8.
 */
public class FteCreatePrefsFile
{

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
		String AddLine = null; 
		int posn;
		
        
      	// Get the output file name from the first argument.
		String PrefsFileName = args[0];
   	 
          // Delete the preferences file prior to creating a new one.
         File PrefsFile =  new File(PrefsFileName);
		 PrefsFile.delete(); 
		 PrintWriter OpFilePW;
		 
		try {
			OpFilePW = new PrintWriter(new BufferedWriter(new FileWriter(PrefsFileName)));

			OpFilePW.println( "# IBM Rational Functional Tester preferences");
            OpFilePW.println( "# ");
    
            for (int i=1; i<args.length; i++) {
            	// Same trimming as FteCreateFile: "helpws.location=C:\x\RFT\customization" is
            	// written as "helpws.location=C\:/x".
            	if (args[i].startsWith(helpwsString)) {
            		posn = args[i].lastIndexOf(WindowsRftCustPath);
            		if (posn < 0) {
            			posn = args[i].lastIndexOf(JavaRftCustPath);
            		}
		        	if (posn < 0) {
		        		posn = args[i].length();
		        	}
            		AddLine = args[i].substring(0, posn);        	
            		OpFilePW.println(fteConvertPath(AddLine));
            	}
            	else {
    	 			OpFilePW.println(fteConvertPath(args[i]));
            	}
            }
           	OpFilePW.close();
            

		} catch (IOException e) {
			e.printStackTrace();
			// Passed on, so that main ends with the failure.
			throw new UncheckedIOException(e);
		}

	}
    
	/**
	 * Same conversion as FteCreateFile.fteConvertPath, and the two need to stay identical. For
	 * example, "D:\p" becomes "D\:/p".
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
