// Stand-in for the functional-testing tool's com.rational.test.ft.script.RunException (not
// available); written from its caller in this project (terminal's StartUI), which catches it
// around ScriptUtilities.startApp and shows its message.
package com.rational.test.ft.script;

/**
 * Thrown when an application cannot be started.
 */
public class RunException extends RuntimeException
{
	public RunException(String message)
	{
		super(message);
	}
}
