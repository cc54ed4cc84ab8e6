// Stand-in for the functional-testing tool's com.rational.test.ft.sys.HashtableEx (not available); written
// from its callers in this project (ft's proxies).
package com.rational.test.ft.sys;

import java.util.Hashtable;

/** A Hashtable. */
public class HashtableEx extends Hashtable
{
	public HashtableEx()
	{
	}

	public HashtableEx(int capacity)
	{
		super(capacity);
	}
}
