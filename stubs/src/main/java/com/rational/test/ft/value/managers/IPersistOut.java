// Stand-in for the functional-testing tool's com.rational.test.ft.value.managers.IPersistOut (not available);
// written from its callers in this project (ft's TerminalColorValue).
package com.rational.test.ft.value.managers;

/** Where a value manager writes a value's parts, each under a name, in order. */
public interface IPersistOut
{
	void write(String name, int value);

	void write(String name, boolean value);
}
