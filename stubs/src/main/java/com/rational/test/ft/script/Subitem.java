// Stand-in for the functional-testing tool's com.rational.test.ft.script.Subitem (not available); written
// from its callers in this project (ft's ScreenProxy).
package com.rational.test.ft.script;

/** A part of a test object that has no object of its own: an index, a cell, a text. */
public abstract class Subitem
{
}
