// Stand-in for the functional-testing tool's com.rational.test.ft.script.ScriptCommandFlags (not available);
// written from its callers in this project (ft's proxies).
package com.rational.test.ft.script;

/** The state a proxy reports before a command plays back on it: its ready code. */
public class ScriptCommandFlags
{
	private int ready;

	public void setReady(int ready)
	{
		this.ready = ready;
	}

	public int getReady()
	{
		return ready;
	}

	public String toString()
	{
		return "ready=" + ready;
	}
}
