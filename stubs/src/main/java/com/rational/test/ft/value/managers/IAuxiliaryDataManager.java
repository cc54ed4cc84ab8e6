// Stand-in for the functional-testing tool's com.rational.test.ft.value.managers.IAuxiliaryDataManager (not
// available); written from its callers in this project (ft's TerminalColorValue).
package com.rational.test.ft.value.managers;

/** Passed to a value manager by the tool; the callers here use none of its members. */
public interface IAuxiliaryDataManager
{
}
