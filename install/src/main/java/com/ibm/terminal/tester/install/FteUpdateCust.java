/*
 * Copies a text configuration file line by line into a sibling ".new" file, inserting a fixed
 * block of recognition attribute XML after each line whose trimmed text is exactly
 * <Name>Java</Name>. After both streams are closed, the original is deleted and the ".new" file is
 * renamed into its place. The only state is the pair of open streams and the two file names, all
 * local to run.
 */
package com.ibm.terminal.tester.install;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Stateless utility with only static methods, so it can be run from the command line or have run
 * called directly.
 */
public class FteUpdateCust	
{
	/**
	 * Command-line entry point that hands the arguments unchanged to run.
	 */
	public static void main (String[] args)
	{
		run (args);	 
	}
	/**
	 * Precondition: args holds at least one element, because args[0] is read without a length
	 * check and an empty array throws an unchecked exception before any file is opened. Elements
	 * after args[0] are ignored.
	 */
	public static void run (String[] args)
	{
	/*
	 *  Updates the RFT configuration file named by args[0]: after every
	 *  <Name>Java</Name> line a set of recognition attributes sections
	 *  is inserted. The result is written to a ".new" file which then
	 *  replaces the original.
	 */
		String RftCustFileName  = new String(args[0]);
		// The temporary output sits in the same directory as the input, for example "cust.xml"
		// gives "cust.xml.new". FileWriter truncates any existing file of that name.
		String BothCustFileName = new String(RftCustFileName + ".new");

		// The starting value is never used, because the loop condition assigns each line before it
		// is read.
		String RFTline = new String("");

		try
		{
			BufferedReader RftCfgFileBR =
			       	new BufferedReader (new FileReader (RftCustFileName));
			PrintWriter    BothCfgFilePW =
			      	new PrintWriter 
			      	( new BufferedWriter (new FileWriter (BothCustFileName)) );

			// readLine drops each line terminator, and println writes the platform line separator,
			// so the output's line endings can differ from the input's.
			while ( (RFTline = RftCfgFileBR.readLine()) != null)
			{
				// The original line is written first, so the inserted block lands directly after
				// the matching line rather than replacing it.
				BothCfgFilePW.println (RFTline);	// pass the next line
				// special processing for some lines
				if (RFTline.trim().equals ("<Name>Java</Name>"))
				{
					// Five Obj sections follow, each naming one class. Each section holds a .class
					// property with weight 100 wrapped in an XML comment, so it has no effect, and
					// an active .classIndex property with weight 50. Some sections add more
					// properties after that.
					BothCfgFilePW.println
						("\t\t\t\t<Obj L=\".RecognitionAttributes\">");
					BothCfgFilePW.println
						("\t\t\t\t\t<ObjectClassName>com.ibm.terminal.tester.gui.panel.TFrame</ObjectClassName>");
					BothCfgFilePW.println
						("\t\t\t\t\t<!-- <Property>");
					BothCfgFilePW.println
						("\t\t\t\t\t<Name>.class</Name>");
					BothCfgFilePW.println
						("\t\t\t\t\t<Weight>100</Weight>");
					BothCfgFilePW.println
						("\t\t\t\t\t</Property> -->");
					BothCfgFilePW.println
						("\t\t\t\t\t<Property>");
					BothCfgFilePW.println
						("\t\t\t\t\t<Name>.classIndex</Name>");
					BothCfgFilePW.println
						("\t\t\t\t\t<Weight>50</Weight>");
					BothCfgFilePW.println
						("\t\t\t\t\t</Property>");
					BothCfgFilePW.println
						("\t\t\t\t</Obj>");
					BothCfgFilePW.println
						("\t\t\t\t<Obj L=\".RecognitionAttributes\">");
					BothCfgFilePW.println
						("\t\t\t\t\t<ObjectClassName>com.ibm.eNetwork.beans.HOD.Terminal</ObjectClassName>");
					BothCfgFilePW.println
						("\t\t\t\t\t<!-- <Property>");
					BothCfgFilePW.println
						("\t\t\t\t\t<Name>.class</Name>");
					BothCfgFilePW.println
						("\t\t\t\t\t<Weight>100</Weight>");
					BothCfgFilePW.println
						("\t\t\t\t\t</Property> -->");
					BothCfgFilePW.println
						("\t\t\t\t\t<Property>");
					BothCfgFilePW.println
						("\t\t\t\t\t<Name>.classIndex</Name>");
					BothCfgFilePW.println
						("\t\t\t\t\t<Weight>50</Weight>");
					BothCfgFilePW.println
						("\t\t\t\t\t</Property>");
					BothCfgFilePW.println
						("\t\t\t\t</Obj>");
					// The ECLField section adds .text, .length and .startCol at weight 40, and
					// .startRow at weight 60.
					BothCfgFilePW.println
						("\t\t\t\t<Obj L=\".RecognitionAttributes\">");
					BothCfgFilePW.println
						("\t\t\t\t\t<ObjectClassName>com.ibm.eNetwork.ECL.ECLField</ObjectClassName>");
					BothCfgFilePW.println
						("\t\t\t\t\t<!-- <Property>");
					BothCfgFilePW.println
						("\t\t\t\t\t<Name>.class</Name>");
					BothCfgFilePW.println
						("\t\t\t\t\t<Weight>100</Weight>");
					BothCfgFilePW.println
						("\t\t\t\t\t</Property> -->");
					BothCfgFilePW.println
						("\t\t\t\t\t<Property>");
					BothCfgFilePW.println
						("\t\t\t\t\t<Name>.classIndex</Name>");
					BothCfgFilePW.println
						("\t\t\t\t\t<Weight>50</Weight>");
					BothCfgFilePW.println
						("\t\t\t\t\t</Property>");
					BothCfgFilePW.println
						("\t\t\t\t\t<Property>");
					BothCfgFilePW.println
						("\t\t\t\t\t<Name>.text</Name>");
					BothCfgFilePW.println
						("\t\t\t\t\t<Weight>40</Weight>");
					BothCfgFilePW.println
						("\t\t\t\t\t</Property>");
					BothCfgFilePW.println
						("\t\t\t\t\t<Property>");
					BothCfgFilePW.println
						("\t\t\t\t\t<Name>.length</Name>");
					BothCfgFilePW.println
						("\t\t\t\t\t<Weight>40</Weight>");
					BothCfgFilePW.println
						("\t\t\t\t\t</Property>");
					BothCfgFilePW.println
						("\t\t\t\t\t<Property>");
					BothCfgFilePW.println
						("\t\t\t\t\t<Name>.startCol</Name>");
					BothCfgFilePW.println
						("\t\t\t\t\t<Weight>40</Weight>");
					BothCfgFilePW.println
						("\t\t\t\t\t</Property>");
					BothCfgFilePW.println
						("\t\t\t\t\t<Property>");
					BothCfgFilePW.println
						("\t\t\t\t\t<Name>.startRow</Name>");
					BothCfgFilePW.println
						("\t\t\t\t\t<Weight>60</Weight>");
					BothCfgFilePW.println
						("\t\t\t\t\t</Property>");
					BothCfgFilePW.println
						("\t\t\t\t</Obj>");
					BothCfgFilePW.println
						("\t\t\t\t<Obj L=\".RecognitionAttributes\">");
					BothCfgFilePW.println
						("\t\t\t\t\t<ObjectClassName>com.ibm.eNetwork.beans.HOD.Screen</ObjectClassName>");
					BothCfgFilePW.println
						("\t\t\t\t\t<!-- <Property>");
					BothCfgFilePW.println
						("\t\t\t\t\t<Name>.class</Name>");
					BothCfgFilePW.println
						("\t\t\t\t\t<Weight>100</Weight>");
					BothCfgFilePW.println
						("\t\t\t\t\t</Property> -->");
					BothCfgFilePW.println
						("\t\t\t\t\t<Property>");
					BothCfgFilePW.println
						("\t\t\t\t\t<Name>.classIndex</Name>");
					BothCfgFilePW.println
						("\t\t\t\t\t<Weight>50</Weight>");
					BothCfgFilePW.println
						("\t\t\t\t\t</Property>");
					BothCfgFilePW.println
						("\t\t\t\t</Obj>");
					// The ScreenOIA section adds .textPlane at weight 0, .fieldCount and
					// .inputFields at weight 40, and first and last field text, start position and
					// length at weight 20 each.
					BothCfgFilePW.println
						("\t\t\t\t<Obj L=\".RecognitionAttributes\">");
					BothCfgFilePW.println
						("\t\t\t\t\t<ObjectClassName>com.ibm.eNetwork.beans.HOD.ScreenOIA</ObjectClassName>");
					BothCfgFilePW.println
						("\t\t\t\t\t<!-- <Property>");
					BothCfgFilePW.println
						("\t\t\t\t\t<Name>.class</Name>");
					BothCfgFilePW.println
						("\t\t\t\t\t<Weight>100</Weight>");
					BothCfgFilePW.println
						("\t\t\t\t\t</Property> -->");
					BothCfgFilePW.println
						("\t\t\t\t\t<Property>");
					BothCfgFilePW.println
						("\t\t\t\t\t<Name>.classIndex</Name>");
					BothCfgFilePW.println
						("\t\t\t\t\t<Weight>50</Weight>");
					BothCfgFilePW.println
						("\t\t\t\t\t</Property>");
					BothCfgFilePW.println
						("\t\t\t\t\t<Property>");
					BothCfgFilePW.println
						("\t\t\t\t\t<Name>.textPlane</Name>");
					BothCfgFilePW.println
						("\t\t\t\t\t<Weight>0</Weight>");
					BothCfgFilePW.println
						("\t\t\t\t\t</Property>");
					BothCfgFilePW.println
						("\t\t\t\t\t<Property>");
					BothCfgFilePW.println
						("\t\t\t\t\t<Name>.fieldCount</Name>");
					BothCfgFilePW.println
						("\t\t\t\t\t<Weight>40</Weight>");
					BothCfgFilePW.println
						("\t\t\t\t\t</Property>");
					BothCfgFilePW.println
						("\t\t\t\t\t<Property>");
					BothCfgFilePW.println
						("\t\t\t\t\t<Name>.inputFields</Name>");
					BothCfgFilePW.println
						("\t\t\t\t\t<Weight>40</Weight>");
					BothCfgFilePW.println
						("\t\t\t\t\t</Property>");
					BothCfgFilePW.println
						("\t\t\t\t\t<Property>");
					BothCfgFilePW.println
						("\t\t\t\t\t<Name>.firstFieldText</Name>");
					BothCfgFilePW.println
						("\t\t\t\t\t<Weight>20</Weight>");
					BothCfgFilePW.println
						("\t\t\t\t\t</Property>");
					BothCfgFilePW.println
						("\t\t\t\t\t<Property>");
					BothCfgFilePW.println
						("\t\t\t\t\t<Name>.firstFieldStartPos</Name>");
					BothCfgFilePW.println
						("\t\t\t\t\t<Weight>20</Weight>");
					BothCfgFilePW.println
						("\t\t\t\t\t</Property>");
					BothCfgFilePW.println
						("\t\t\t\t\t<Property>");
					BothCfgFilePW.println
						("\t\t\t\t\t<Name>.firstFieldLength</Name>");
					BothCfgFilePW.println
						("\t\t\t\t\t<Weight>20</Weight>");
					BothCfgFilePW.println
						("\t\t\t\t\t</Property>");
					BothCfgFilePW.println
						("\t\t\t\t\t<Property>");
					BothCfgFilePW.println
						("\t\t\t\t\t<Name>.lastFieldText</Name>");
					BothCfgFilePW.println
						("\t\t\t\t\t<Weight>20</Weight>");
					BothCfgFilePW.println
						("\t\t\t\t\t</Property>");
					BothCfgFilePW.println
						("\t\t\t\t\t<Property>");
					BothCfgFilePW.println
						("\t\t\t\t\t<Name>.lastFieldStartPos</Name>");
					BothCfgFilePW.println
						("\t\t\t\t\t<Weight>20</Weight>");
					BothCfgFilePW.println
						("\t\t\t\t\t</Property>");
					BothCfgFilePW.println
						("\t\t\t\t\t<Property>");
					BothCfgFilePW.println
						("\t\t\t\t\t<Name>.lastFieldLength</Name>");
					BothCfgFilePW.println
						("\t\t\t\t\t<Weight>20</Weight>");
					BothCfgFilePW.println
						("\t\t\t\t\t</Property>");
					BothCfgFilePW.println
						("\t\t\t\t</Obj>");
				}
			}

			// Both streams must be closed before the file swap. Closing the PrintWriter flushes
			// its buffered output, so the renamed file is complete. Closing the reader releases
			// the original file before the code tries to delete it.
			RftCfgFileBR.close();
			BothCfgFilePW.close();

		//	Delete the original file and rename the new file

			File RftCustFile  = new File (RftCustFileName);
			File BothCfgFile = new File (BothCustFileName);
			// The rename is attempted only when the delete succeeds. If the delete fails, the
			// original stays unchanged and the ".new" file is left beside it.
			if (RftCustFile.delete())
			{
				BothCfgFile.renameTo (RftCustFile);
			}
		}

		catch(IOException  e)
		{
			// PrintWriter does not throw IOException on writes, so the exceptions caught here come
			// from opening the files, reading lines or closing the reader. All of those happen
			// before the delete, so a caught failure leaves the original file in place. The
			// exception is printed and not rethrown, so callers of run see a normal return.
			e.printStackTrace();
		}

	}	
}
