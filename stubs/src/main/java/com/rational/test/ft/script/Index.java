// Stand-in for the functional-testing tool's com.rational.test.ft.script.Index (not available); written from
// its callers in this project (ft's ScreenProxy).
package com.rational.test.ft.script;

/** A subitem chosen by its number. */
public class Index extends Subitem
{
	private final int index;

	public Index(int index)
	{
		this.index = index;
	}

	public int getIndex()
	{
		return index;
	}

	public String toString()
	{
		return "atIndex(" + index + ")";
	}
}
