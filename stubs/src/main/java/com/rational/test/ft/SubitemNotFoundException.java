// Stand-in for the functional-testing tool's com.rational.test.ft.SubitemNotFoundException (not available);
// written from its callers in this project (ft's ScreenProxy).
package com.rational.test.ft;

import com.rational.test.ft.script.Subitem;

/** Thrown when a proxy finds nothing for the subitem asked for. */
public class SubitemNotFoundException extends RuntimeException
{
	public SubitemNotFoundException(Subitem subitem)
	{
		super("subitem not found: " + subitem);
	}
}
