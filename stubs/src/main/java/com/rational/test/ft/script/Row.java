// Stand-in for the functional-testing tool's com.rational.test.ft.script.Row (not available); written from
// its callers in this project (ft's ScreenProxy).
package com.rational.test.ft.script;

/** A row, chosen by its index. */
public class Row extends Subitem
{
	private final Index index;

	public Row(int index)
	{
		this.index = new Index(index);
	}

	public Index getIndex()
	{
		return index;
	}

	public String toString()
	{
		return "atRow(" + index.getIndex() + ")";
	}
}
