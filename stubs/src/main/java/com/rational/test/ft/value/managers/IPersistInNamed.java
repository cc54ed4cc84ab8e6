// Stand-in for the functional-testing tool's com.rational.test.ft.value.managers.IPersistInNamed (not
// available); written from its callers in this project (ft's TerminalColorValue).
package com.rational.test.ft.value.managers;

/** Reads a persisted value's parts by the names they were written under. */
public interface IPersistInNamed
{
	int readInt(String name);

	boolean readBoolean(String name);
}
