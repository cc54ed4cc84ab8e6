// Stand-in for the functional-testing tool's com.rational.test.ft.script.Cell (not available); written from
// its callers in this project (ft's ScreenProxy).
package com.rational.test.ft.script;

/** The cell where a row and a column meet. */
public class Cell extends Subitem
{
	private final Row row;
	private final Column column;

	public Cell(Row row, Column column)
	{
		this.row = row;
		this.column = column;
	}

	public Row getRow()
	{
		return row;
	}

	public Column getColumn()
	{
		return column;
	}

	public String toString()
	{
		return "atCell(" + row + ", " + column + ")";
	}
}
