// Stand-in for the functional-testing tool's com.rational.test.ft.util.FtDebug (not available); written from
// its callers in this project (ft's proxies).
package com.rational.test.ft.util;

/**
 * Debug output of one subsystem. Messages go to standard error when the system property
 * {@value #DEBUG} is true; errors always do.
 */
public class FtDebug
{
	public static final String DEBUG = "rational.test.ft.debug";

	private final String name;

	public FtDebug(String name)
	{
		this.name = name;
	}

	private boolean on()
	{
		return Boolean.getBoolean(DEBUG);
	}

	public void debug(String message)
	{
		if (on())
			System.err.println("[" + name + "] " + message);
	}

	public void warning(String message)
	{
		if (on())
			System.err.println("[" + name + "] warning: " + message);
	}

	public void error(String message)
	{
		System.err.println("[" + name + "] error: " + message);
	}

	public void stackTrace(String message, Throwable t, int level)
	{
		error(message + ": " + t);
		if (on())
			t.printStackTrace();
	}
}
