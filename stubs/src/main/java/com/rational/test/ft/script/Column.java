// Stand-in for the functional-testing tool's com.rational.test.ft.script.Column (not available); written from
// its callers in this project (ft's ScreenProxy).
package com.rational.test.ft.script;

/** A column, chosen by its index. */
public class Column extends Subitem
{
	private final Index index;

	public Column(int index)
	{
		this.index = new Index(index);
	}

	public Index getIndex()
	{
		return index;
	}

	public String toString()
	{
		return "atColumn(" + index.getIndex() + ")";
	}
}
