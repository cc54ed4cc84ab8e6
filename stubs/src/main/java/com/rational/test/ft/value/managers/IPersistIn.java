// Stand-in for the functional-testing tool's com.rational.test.ft.value.managers.IPersistIn (not available);
// written from its callers in this project (ft's TerminalColorValue).
package com.rational.test.ft.value.managers;

/** Reads a persisted value's parts by the order they were written in (0 first). */
public interface IPersistIn
{
	int readInt(int index);

	boolean readBoolean(int index);
}
