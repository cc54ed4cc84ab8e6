package com.ibm.terminal.tester.common.service;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * This class consolidates common
 * methods needed to work
 * with java system settings
 * and classes.
 * Added a supporting interface
 * to control debugging and error text.
 * 
 *
 */
public class JavaSystemUtilities 
{
	/**
	 * Interface to help the install/plugin-location logic.
	 * Each debug and error message should be written as:
	 * <p>
	 * error("RFT nnnnE: error text");
	 * <p>
	 * This way we can locate messages easier.
	 *
	 */
  
	public static interface Debugging
	{

		void
		debug
		(
			String	msg				// The debug message to issue
		)
		;
	
		
		void
		warning
		(
			String	msg				// The warning message to issue
		)
		;
	
		void
		error
		(
			String	msg				// The error message to issue
		)
		;
	}
	
	/**
	 * Get the name of the environment variable used
	 * to indicate the RFT installation location
	 */	
	public static final String INSTALL_DIR = "IBM_RATIONAL_RFT_INSTALL_DIR";

	/**
	 * Get the name of the environment variable used
	 * to indicate the RFT Eclipse directory
	 */	
	public static final String ECLIPSE_DIR = "IBM_RATIONAL_RFT_ECLIPSE_DIR";

	/**
	 * Get the symbolic name of the Eclipse core bundle
	 */	
	public static final String CORE_PLUGIN   = "com.rational.test.ft.core";
	/**
	 * Get the symbolic name of the Eclipse Siebel bundle
	 */	
	public static final String SIEBEL_PLUGIN = "com.rational.test.ft.siebel";
	/**
	 * Get the symbolic name of the Eclipse SAP bundle
	 */	
	public static final String SAP_PLUGIN    = "com.rational.test.ft.sap";

	/**
	 * Public and non-final, so a reassignment changes which file getIvoryPluginPropertiesFile
	 * resolves inside the install directory.
	 */
	public static String PROP_FILE_NAME = "ivory.plugin.properties"; 
	
	
	/**
	 * Returns <code>true</code> if both the RFT install directory and
	 * the RFT Eclipse directory are defined and exist.
	 * 
	 * @param debug the debug interface to use for messages, possibly null
	 */
	
	public static
	boolean
	validInstall
	( final Debugging debug ) 
	{
		
		/*
		 * 	Get location from environment variables.
		 * 	Four possibilities:
		 * 		neither location defined
		 * 		install Dir defined, eclipse not
		 * 		install Dir not defined, eclipse is
		 * 		both defined
		 * */
			
		String installDir = getenv(INSTALL_DIR);
		File   install    = installDir == null ? null : new File(installDir);

		String eclipseDir = getenv(ECLIPSE_DIR);
		File   eclipse    = eclipseDir == null ? null : new File(eclipseDir);

		if (debug != null)
		{
			debug.debug("RFT Install Dir: " + install);
			debug.debug("RFT Eclipse Dir: " + eclipse);

		  // Messages are issued only when a debug sink is given. The return value does not depend
		  // on it.
		  if(installDir == null)
		    debug.error("RFT Install Directory not defined");
		  else
		   if(!install.exists())
		     debug.error("RFT Install Directory does not exist: "+installDir);
		   
		   if(eclipseDir == null)
			  debug.error("RFT Eclipse Directory not defined");
		    else
		    if(!eclipse.exists())
		     debug.error("RFT Eclipse Directory does not exist: "+eclipseDir);
		}
		
		// Both variables must be set and both paths must exist. Nothing checks that they are
		// directories.
		if(install == null || eclipse == null 
		  || !install.exists() || !eclipse.exists())
		 return false;
		else
		 return true;

	} // validInstall
	
	/**
	 * Returns the value of the RFT install directory environment variable
	 * 
	 */
	public static
	String
	getInstallDir ()
	{
		return getenv(INSTALL_DIR);
	}

	/**
	 * Returns the value of the RFT Eclipse directory environment variable
	 * 
	 */
	public static
	String
	getEclipseDir ()
	{
		return getenv(ECLIPSE_DIR);
	}

	/**
	 * Null means either not loaded yet or the file was absent, so an absent file is looked for
	 * again on every call.
	 */
	private static Properties ivoryPluginProperties = null;
	public static
	Properties
	getIvoryPluginProperties()
	{
		if(ivoryPluginProperties == null){
			File file = getIvoryPluginPropertiesFile();
			// When the install variable is unset, the File parent is null and the name resolves
			// against the current directory.
			if(file.exists()){
				ivoryPluginProperties = loadPropertiesFile(file);
			}
		}
		return ivoryPluginProperties;
	}	
	
	public static
	void
	setIvoryPluginProperties
	(
		final Properties props
	)
	{
		// Passing null makes the next getIvoryPluginProperties call reload from disk.
		ivoryPluginProperties = props;
	}	// setIvoryPluginProperties

	public static
	String[]
	getCachedIvoryPlugins()
	{
		Properties props = getIvoryPluginProperties();

		if (props == null)
		{
			return null;
		}

		// Only the values, the plugin locations, come back, in Hashtable order. The keys are
		// dropped.
		return props.values().toArray(new String[0]);
	}	// getCachedIvoryPlugins

	public static
	File
	getIvoryPluginPropertiesFile()
	{
		String installDir = getInstallDir();
		return new File(installDir,PROP_FILE_NAME);
	}

	/**
	 * Returns a Properties file for plugins
	 * @param propFile
	 * @return Properties - null if unavailable
	 */

	private static
	Properties
	loadPropertiesFile
	(
		final File	propFile
	)
	{
		java.util.Properties props = null;

		// A file that cannot be opened or read gives null rather than an exception.
		try (FileInputStream propertyFile = new FileInputStream(propFile))
		{

		    if (propertyFile != null)
			{
				props = new java.util.Properties();
		        props.load(propertyFile);
			}	// if
	    }	// try
	    catch (Throwable tr)
	    {
			// ignore
	    }	// catch

		return(props);
	}

	/**
	 *	Cached environment variables, read from the process environment
	 *  and, outside Windows, from /etc/profile.d/rft.sh.
	 */
	private static Hashtable localEnvironment = null;
	
	/**
	 * Reads lines shaped like export NAME="value". The key is the text between the first space and
	 * the '=', and surrounding quotes are removed from the value. For example, export
	 * IBM_RATIONAL_RFT_INSTALL_DIR="/opt/x" gives key ibm_rational_rft_install_dir and value
	 * /opt/x. Lines of another shape, such as an interpreter line, a comment or a blank line, are
	 * skipped.
	 */
	private static
	void
	setRFTVariables(Hashtable env){
		try(FileInputStream profileStream = new FileInputStream("/etc/profile.d/rft.sh");
			BufferedReader br = new BufferedReader(new InputStreamReader(profileStream))){
			
			String line;
			while((line = br.readLine())!=null){
				int positionOfAssignment = line.indexOf('=');
				int positionOfSpace = line.indexOf(' ');
				if(positionOfSpace < 0 || positionOfAssignment < positionOfSpace) continue;
				String name = line.substring(positionOfSpace,positionOfAssignment).trim();
				String value = line.substring(positionOfAssignment+1).trim();
				//Strip surrounding quotes from the value.
				if(value.length() > 1 && value.charAt(0)=='"'){
					value = value.substring(1,value.length()-1);
				}
				// Lowercased to match the lowercased lookups in getenv.
				env.put(name.toLowerCase(),value);
			}	
		}
		catch(Exception e){
		}
		
	}
	
	
	
	/**
	 * Returns the value of the specified environment variable.
	 * 
	 * @param variable the name of the variable to retrieve.
	 * @return the value of the specified variable or <code>null</code> if undetermined.
	 */
	public static
	String
	getenv
	( final String	variable )
	{
		// Once localEnvironment exists, every lookup is served from it and System.getenv is never
		// consulted again. An empty value counts as missing and triggers a full dump of the
		// environment through a shell command.
		String result = null;
		if (localEnvironment != null)
		{
			result = (String)localEnvironment.get(variable.toLowerCase());
		}	// if
		else
		{
			try {
				result = System.getenv(variable);
			} catch (Throwable tr) {}

			if( result == null || result.equals("")){
				try
				{
					String command = null;
					if(System.getProperty("os.name").indexOf("Windows") >= 0)
						command = "cmd.exe /C set";
					else
						command = "printenv";
					Process process = java.lang.Runtime.getRuntime()
									.exec(command);
					BufferedReader reader = new BufferedReader(
													new InputStreamReader(
													process.getInputStream()));
	
	
					int separator;
					String line = reader.readLine();
					int size = 128;
	
					Hashtable env = new Hashtable(size);
					// Published before it is filled, so if reading fails partway, later calls
					// still use the partial table.
					localEnvironment = env;
	
					// rft.sh entries go in first, so a variable that also appears in the command
					// output takes the output's value.
					if(!(System.getProperty("os.name").indexOf("Windows") >= 0))
						setRFTVariables(env);
	
					while (line != null)
					{
						separator = line.indexOf('=');
	
						// Skips lines that have no '=' or that start with '='.
						if (separator > 0)
						{
							String key = line.substring(0, separator)
									.trim().toLowerCase();
							String val = line.substring(separator + 1)
									.trim();
	
							env.put(key, val);
						}
	
						line = reader.readLine();
					}
	
					reader.close();
	
					result = (String)localEnvironment.get(variable.toLowerCase());
	
				} // try
				catch (IOException e)
				{
				} // catch
			}
		} // else

		return(result);
	} // getenv


	/**
	 * Get the core jar file
	 */	
	public static
	String
	getCoreJar
	(
		final Debugging	debug
	)
	{
		return getPluginJar(CORE_PLUGIN,debug);
	}

	/**
	 * Get the core jar file version
	 */	
	public static
	String
	getCoreJarVersion
	(
		final Debugging	debug
	)
	{
		String core   = getCoreJar(debug);
		String[] version;
		String result = "";

		if(core != null)
  		{
  			version = getVersion(new File(core).getName());
 
  			if(version != null)
  			{
  				// At most three version parts are kept. For "a_1.2.3.4.jar" the text after the
  				// first '_' splits into 1, 2, 3, 4, jar, which gives "1.2.3". The result is ""
  				// when there is no core jar or no '_' in its name.
  				int length = version.length > 3 ? 3 : version.length;
    			for(int i=0; i<length; i++)
	  			{
	  				if(i != 0) result += '.';
				    result += version[i];
 			    }
  			}
  		}
		return result;
	}

	/*
	 * 
	 * private functions supporting locating plugins...
	 */
	
	
	/**
	 * Get the plugin jar file
	 * 
	 * @param pluginName the name of the plugin to seek
	 * @param debug the debug interface to use for errors
	 */	
	private static
	String
	getPluginJar
	( 
		final String	pluginName, 
		final Debugging	debug
	)
	{
		return getPluginJar(pluginName, null, debug);
	}

	/**
	 * Get the plugin jar file
	 * 
	 * @param pluginName the name of the plugin to seek
	 * @param defaultJarName the jar to use if the plugin is a directory
	 * @param debug the debug interface to use for errors
	 */	
	private static
	String
	getPluginJar
	(
		final String	pluginName, 
		final String	defaultJarName, 
		final Debugging	debug
	)
	{
		String result = null;
		File   plugin = getPlugin(pluginName, debug);

		if(plugin != null)
		{
		  String suffix = getFileSuffix(plugin);
		  
		  // The two-argument overload passes a null default jar name, so for getCoreJar, getSapJar
		  // and getSiebelJar a plugin location that does not end in ".jar" is reported and gives
		  // null.
		  if(suffix.equalsIgnoreCase("jar"))
		  {
		  	result = plugin.getPath();
		  }
		  else // the plugin must be a directory
		  {
	          // Check for an internal error
		  	if(defaultJarName == null)
		  	{
		  		if(debug != null)
		  			debug.error("Internal Error - plugin not a jar: "+pluginName);
		  		return null;
		  	}

			  	  // Get path to jar file...
		  	File jar = new File(plugin,defaultJarName);
	
	  		  	if(jar.exists())
		  			result = jar.getPath();
				  else
			     if(debug!= null)
				  debug.error("Found "+pluginName+" plugin without a "+defaultJarName+" file");
		  }
		}
		else
	    if(debug != null)
	     debug.error("No "+pluginName+" plugin located");
	     
	    return result;
	} // getPluginJar
	
	private static
	String
	getCachedPluginLocation
	( 
		final String	pluginId
	)
	{
		Properties	props = getIvoryPluginProperties();

		if (props == null)
		{
			return null;
		}

		return(props.getProperty(pluginId));

	}	// getCachedPluginLocation


	/**
	 * Get a plugin by name
	 * 
	 * @param pluginId the name of the plugin to seek
	 * @param debug the debug interface to use for errors
	 * @returns the plugin or null if not found
	 */	
	public static
	File
	getPlugin
	( 
		final String	pluginId, 
		final Debugging	debug
	)
	{
		// The location comes only from the cached properties. Nothing searches the Eclipse
		// directory.
		String pluginPath = getCachedPluginLocation(pluginId); 

		if (pluginPath == null)
		{
			return null;
		}

		return(new File(pluginPath));

	}	// getPlugin


	
	
	private static
	String
	getFileSuffix
	(
		final File	file
	)
	{
		String	path = file.getPath();
		int		dot	 = path.lastIndexOf(".");

		// The suffix is taken over the whole path, so "/opt/a.b/plugin" gives "b/plugin", and a
		// dot at index 0 gives "".
		return dot > 0 ? path.substring(dot + 1) : "";
		
	} 
	
	private static
	String[]
	getVersion
	(
		final String	name
	)
	{
		String[] result;
		// The underscore must not be the first character, otherwise no version parts are returned.
		int underscore = name.indexOf("_");
		
		if(underscore > 0)
		{
			StringTokenizer tokes = new StringTokenizer(name.substring(underscore+1),".",false);
			
			result = new String[tokes.countTokens()];
			
			for(int i=0; i<result.length; i++)
			 result[i] = tokes.nextToken();
		}
		else
		 result = new String[0];
		
		return result;
		
	} // getVersion

	// ---------------------------
	
	
	private static String storedSiebelJar = null;
	private static String storedSapJar    = null;

	/**
	 * Get the SAPJar
	 * 
	 * @param debug the debug interface to use for errors
	 * @returns the SAP jar
	 */	
	public static
	String
	getSapJar
	(
		final Debugging	debug
	)
	{
		// Only a non-null result is memoized, so a failed lookup is retried and reported again on
		// each call.
		if(storedSapJar != null) return storedSapJar;
	
		// get it and memoize it
		storedSapJar = getPluginJar(SAP_PLUGIN, debug);
		
		return storedSapJar;
	}
	
	/**
	 * Get the location of the Siebel jar supporting bundle
	 * 
	 * @param debug the debug interface to use for errors
	 * @returns the path to the siebel jar file
	 */	
	
	public static
	String
	getSiebelJar
	( final Debugging	debug )
	{
		// As with the SAP jar, a null result is not kept, so a failed lookup is retried on each
		// call.
		if(storedSiebelJar != null) return storedSiebelJar;
		
		// get it and memoize it
		storedSiebelJar = getPluginJar
		( SIEBEL_PLUGIN, debug );
		
		return storedSiebelJar;
		
	} // getSiebelJar


}
