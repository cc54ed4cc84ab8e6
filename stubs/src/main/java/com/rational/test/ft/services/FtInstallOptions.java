// Stand-in for the functional-testing tool's com.rational.test.ft.services.FtInstallOptions (not available);
// written from its callers in this project (ft's ScreenProxy).
package com.rational.test.ft.services;

/** The tool's install options; here each option is the system property of the same name. */
public class FtInstallOptions
{
	/** @return the option's value, or null when it is not set */
	public static String getOption(String name)
	{
		return System.getProperty(name);
	}
}
