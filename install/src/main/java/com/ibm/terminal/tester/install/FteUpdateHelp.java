package com.ibm.terminal.tester.install;

public class FteUpdateHelp	
{
	public static void main (String[] args)
	{
		run (args);	 
	}
	public static void run (String[] args)
	{
	// convert all the path names

	    	for (int i=1; i < args.length; i++)	 // skip args[0]
	    	{
			// args[0] is passed on unchanged, and the other elements are overwritten in the
			// caller's array.
			args[i] = fteConvertPath (args[i]);
		}

		FteAppendToFile.run (args);
	}

	// Escapes ':' with a preceding backslash and turns backslashes into '/'
	public static String fteConvertPath (String ipPath)
	{
	    	String opPath = new String("");
	    	for (int i=0; i < ipPath.length() ; i++ )
	    	{
	    		// Example: "C:\a\b" gives "C\:/a/b". The inserted backslash is not turned into
	    		// '/'.
	    		if (ipPath.charAt(i) == ':')
	    		{
	    			opPath = opPath + '\\';
	    		}
	    		if (ipPath.charAt(i) == '\\')
	    		{
				opPath = opPath + '/';
	    		}
	    		else		// leave other characters unchanged
	    		{
	    			opPath = opPath + ipPath.charAt(i);
	    		}
	    	}
		return opPath;
    	}
}
