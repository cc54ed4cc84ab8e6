// Stand-in for the functional-testing tool's com.rational.test.ft.value.EnumerationType (not available);
// written from its callers in this project (ft's TerminalColor).
package com.rational.test.ft.value;

/** A value that is one of a list of names, held by its index in the list. */
public class EnumerationType
{
	private final int currentIndex;
	private final String[] names;

	public EnumerationType(int currentIndex, String[] names)
	{
		this.currentIndex = currentIndex;
		this.names = names;
	}

	public int getCurrentIndex()
	{
		return currentIndex;
	}

	public String toString()
	{
		return names[currentIndex];
	}
}
