// Stand-in for the functional-testing tool's com.rational.test.ft.sys.OperatingSystem (not available);
// written from its callers in this project (ft's FieldProxy).
package com.rational.test.ft.sys;

/** Facts about the running process. */
public class OperatingSystem
{
	/** @return the id of the current process */
	public static Long getCurrentProcess()
	{
		return Long.valueOf(ProcessHandle.current().pid());
	}
}
