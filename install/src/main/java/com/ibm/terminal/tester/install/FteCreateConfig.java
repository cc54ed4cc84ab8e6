/*
 * Writes a launcher entry for the terminal tool into a configuration fragment file. args[0] is the
 * folder for that file, args[1] is the install root holding the JDK and the bootstrap jar, and
 * args[2] is the tree that FteFindFile searches for plugin folders and jars. The found paths are
 * joined into a quoted classpath and placed into XML lines, which FteCreateFile then writes out.
 */
package com.ibm.terminal.tester.install;

import java.io.File;

public class FteCreateConfig
{
	private static final String QUOTE = "\""; //$NON-NLS-1$
	private static final String SPACE = " "; //$NON-NLS-1$

	private static final String FTE_MAIN_CLASS = "com.ibm.terminal.tester.gui.panel.MainTerminalPanel"; //$NON-NLS-1$

	public static void main(String[] args)
	{
		run(args);
	}

	public static void run(String[] args)
	{

      	// Obtain the path and file name of the FTE_configurations.rftcfg file by
      	// concatenating the path with file name.
		String FteConfigFileName = args[0] + "\\FTE_configurations.rftcfg"; //$NON-NLS-1$
		
		String JavawLoc     = args[1] + "\\jdk\\bin"; //$NON-NLS-1$
		String BootstrapLoc = args[1] + "\\FunctionalTester\\bin\\rational_ft_bootstrap.jar"; //$NON-NLS-1$
		// FteFindFile searches args[2] and its subfolders and returns the absolute path of the
		// last match it meets; with no match it returns the text NOT_FOUND, which then goes into
		// the classpath unchanged.
		String FtePluginLoc = FteFindFile.run(new String[] { args[2], "com.ibm.test.terminal_*" });													 //$NON-NLS-1$
		String HabeansJarLoc = FteFindFile.run(new String[] { args[2], "habeansnlv2.jar" });													 //$NON-NLS-1$
		// The third search value excludes any name containing it, so this pattern matches the base
		// help jar but not its nl jar.
		String EclipseHelpLoc = FteFindFile.run(new String[] { args[2], "org.eclipse.help.base*.jar", "org.eclipse.help.base.nl" });				 //$NON-NLS-1$ //$NON-NLS-2$
		String beansHODLoc = FteFindFile.run(new String[] { args[2], "com.ibm.eNetwork.beans.HOD*" });									//$NON-NLS-1$
		String commonsIO =	FteFindFile.run(new String[] { args[2], "commons-io-*.jar" });												//$NON-NLS-1$
		String hassliteLoc  = FteFindFile.run(new String[] { args[2], "com.ibm.etools.hasslite_*" });										//$NON-NLS-1$

		String javaFlags = "-Djavax.accessibility.assistive_technologies=com.rational.test.ft.bootstrap.Bootstrap -Dsun.java2d.uiScale.enabled=false"; //$NON-NLS-1$

		// Build a classpath
		StringBuilder classpath = new StringBuilder();
		// The whole classpath is wrapped in quotes so that paths with spaces stay one argument to
		// javaw.
		classpath.append(QUOTE);
		classpath.append(BootstrapLoc);
		classpath.append(File.pathSeparator);
		classpath.append(FtePluginLoc + File.separator + "TerminalTester.jar"); //$NON-NLS-1$
		classpath.append(File.pathSeparator);
		classpath.append(HabeansJarLoc);
		classpath.append(File.pathSeparator);
		classpath.append(EclipseHelpLoc);
		classpath.append(File.pathSeparator);
		classpath.append(beansHODLoc + File.separator + "hatrace2.jar"); //$NON-NLS-1$
		classpath.append(File.pathSeparator);
		classpath.append(commonsIO);
		classpath.append(File.pathSeparator);
		classpath.append(hassliteLoc + File.separator + "hasslite.jar"); //$NON-NLS-1$
		classpath.append(File.pathSeparator);
		// These four jars have no folder, so they are looked up relative to the working directory,
		// which the entry sets to the plugin folder.
		classpath.append("icons.jar");     //$NON-NLS-1$
		classpath.append(File.pathSeparator);
		classpath.append("ITLMToolkit.jar");    //$NON-NLS-1$
		classpath.append(File.pathSeparator);
		classpath.append("jhall.jar");      //$NON-NLS-1$
		classpath.append(File.pathSeparator);
		classpath.append("jlog.jar");       //$NON-NLS-1$
		classpath.append(QUOTE);

		String classPathString = classpath.toString();

		// The second element is the mode. Because "asis" is not the conversion marker,
		// FteCreateFile writes each line from the third element on without changing back slashes
		// to forward slashes.
		String[] configArgs = new String[] { FteConfigFileName,
				"asis", //$NON-NLS-1$
				"\t\t\t\t\t<Application L=\".Application\">", //$NON-NLS-1$
				"\t\t\t\t\t\t<Name>Extension for Terminal Applications</Name>", //$NON-NLS-1$
				"\t\t\t\t\t\t<Kind>executable</Kind>",  	//$NON-NLS-1$
        "\t\t\t\t\t\t<Path>" + JavawLoc + "</Path>", //$NON-NLS-1$ //$NON-NLS-2$
        "\t\t\t\t\t\t<Command>javaw.exe</Command>",  //$NON-NLS-1$
				"\t\t\t\t\t\t<Jvm></Jvm>",  //$NON-NLS-1$
				"\t\t\t\t\t\t<Classpath></Classpath>",  //$NON-NLS-1$
				"\t\t\t\t\t\t<Args>" + javaFlags //$NON-NLS-1$
						+ " -classpath" //$NON-NLS-1$
						+ SPACE
						+ classPathString
						+ SPACE
						+ FTE_MAIN_CLASS
						+ "</Args>", //$NON-NLS-1$
				"\t\t\t\t\t\t<WorkingDir>" + FtePluginLoc + "</WorkingDir>",  //$NON-NLS-1$ //$NON-NLS-2$
				"\t\t\t\t\t</Application>" }; //$NON-NLS-1$

		FteCreateFile.run(configArgs);

	}
}
