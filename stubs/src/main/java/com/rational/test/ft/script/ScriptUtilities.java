// Stand-in for the functional-testing tool's com.rational.test.ft.script.ScriptUtilities (not
// available); written from its caller in this project (terminal's StartUI), with only
// startApp(String).
package com.rational.test.ft.script;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Starts configured applications. The system property {@value #APPS} names a properties file of
 * lines "name=command line"; a command line is split at white space and runs in the folder that
 * holds that file.
 */
public class ScriptUtilities
{
	public static final String APPS = "ft.apps";

	public static void startApp(String name)
	{
		String fileName = System.getProperty(APPS);
		if (fileName == null)
			throw new RunException("No configured applications: the system property " + APPS + " is not set");
		File file = new File(fileName).getAbsoluteFile();
		Properties apps = new Properties();
		try (InputStream in = new FileInputStream(file)) {
			apps.load(in);
		} catch (IOException e) {
			throw new RunException("Cannot read the configured applications " + file + ": " + e);
		}
		String command = apps.getProperty(name, "").trim();
		if (command.isEmpty())
			throw new RunException("Application not configured: " + name);
		try {
			new ProcessBuilder(command.split("\\s+")).directory(file.getParentFile()).inheritIO().start();
		} catch (IOException e) {
			throw new RunException("Cannot start " + name + ": " + e.getMessage());
		}
	}
}
