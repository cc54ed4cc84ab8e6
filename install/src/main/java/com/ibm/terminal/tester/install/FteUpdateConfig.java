package com.ibm.terminal.tester.install;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

/**
 * Merges the Application fragment in args[1] into the configuration file args[0] through args[0] +
 * ".new". When args[1] is "CLEANUP", the existing entry is only removed.
 */
public class FteUpdateConfig 
{
	public static void main(String[] args)
	{
		run(args);
	}
	
	
	public static void run(String[] args)
	{
		// Local Variables.
		BufferedReader RftCfgFileBR = null;
		BufferedReader FteCfgFileBR = null;
		PrintWriter BothCfgFilePW = null;
		File RftCfgFile;
		File FteCfgFile = null;
		File BothCfgFile;
		
		boolean deleteStatus = false;
		boolean skipIt = false;
		boolean updateSuccessful = false;
		
		String RftCfgFileName = new String(args[0]);
		String FteCfgFileName = new String(args[1]);
		String BothCfgFileName = new String(RftCfgFileName + ".new");
		String RFTline = new String();
		String appStartLine = new String();
		String FTEline = new String();
		
         
		try {
			// Open required files.
			RftCfgFileBR = new BufferedReader(new InputStreamReader(new FileInputStream(RftCfgFileName),"UTF-8"));
			if (!FteCfgFileName.equalsIgnoreCase("CLEANUP") ) {
				FteCfgFileBR = new BufferedReader(new InputStreamReader(new FileInputStream(FteCfgFileName),"UTF-8"));
			}
			BothCfgFilePW = new PrintWriter(new OutputStreamWriter( new FileOutputStream(BothCfgFileName),"UTF8" ));
			
			// Start the loop.
			while ((RFTline = RftCfgFileBR.readLine()) != null)
			{
				// A block is identified by the line after "<Application ". If that line starts
				// with the Terminal Applications name, the whole block is dropped, so a rerun
				// replaces the entry instead of adding a second one.
				if (RFTline.trim().startsWith("<Application ")) {
					// Check the next line for "<Name>Extension for Terminal Applications".
					// If found, set the indicator to skip all lines until "</Application".
					appStartLine = RFTline;
					skipIt = false;
					RFTline = RftCfgFileBR.readLine();
					if (RFTline != null) {
						if (RFTline.trim().startsWith("<Name>Extension for Terminal Applications")){
							skipIt = true;
						}
						else {
							BothCfgFilePW.println(appStartLine);
							BothCfgFilePW.println(RFTline);
						}
						// Inner Loop.
						// Copy or skip lines until the closing "</Application" line.
						while (((RFTline = RftCfgFileBR.readLine()) != null)
							    && !(RFTline.trim().startsWith("</Application")) ) {
			        		if (!skipIt) BothCfgFilePW.println(RFTline);
						}
					}
					else {
						// If the file ends on the next line after "<Application L=...",
						// write out "<Application L=..." and continue.
						BothCfgFilePW.println(appStartLine);
					}
				}
				// At this time, RFTline has either "</ApplicationList>" or next line.
	            if (RFTline != null && RFTline.trim().equals("</ApplicationList>")) {
	            	// The fragment is written just before "</ApplicationList>", and that line is
	            	// printed after it. Only reaching this marker allows the rename below.
	            	updateSuccessful = true;
	            	if (!FteCfgFileName.equalsIgnoreCase("CLEANUP") ) {
	            		while ((FTEline = FteCfgFileBR.readLine()) != null) {
	            			BothCfgFilePW.println(FTEline);
	            		}
	            		FteCfgFileBR.close();
	            	}
				}
				// For a block, RFTline now holds its closing "</Application" line. Resetting
				// skipIt drops that line for a removed block and prints it for a kept one.
				if (skipIt) {
		               skipIt = false;
				}
				else {
		               BothCfgFilePW.println(RFTline);					
				}
			} // end of While RFTline
			
			RftCfgFileBR.close();
			BothCfgFilePW.close();
	

			// Replace the original configuration file with the merged one.
			RftCfgFile =  new File(RftCfgFileName);
			if (!FteCfgFileName.equalsIgnoreCase("CLEANUP") ) {
				FteCfgFile =  new File(FteCfgFileName);
			}
			BothCfgFile = new File(BothCfgFileName);
			// Only when the marker was found is the original deleted; once it is, the merged file
			// replaces it and the fragment file is deleted. Otherwise the original stays as it was.
			deleteStatus = updateSuccessful && RftCfgFile.delete();
			if (updateSuccessful && deleteStatus) { 
				BothCfgFile.renameTo(RftCfgFile);
				if (!FteCfgFileName.equalsIgnoreCase("CLEANUP") ) {
					FteCfgFile.delete();
				}
			}
			
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Also after an error, or when the marker was never reached; closing twice does nothing.
			try {
				if (RftCfgFileBR != null) RftCfgFileBR.close();
				if (FteCfgFileBR != null) FteCfgFileBR.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (BothCfgFilePW != null) BothCfgFilePW.close();
		}

		
	}

}
