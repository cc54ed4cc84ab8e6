// Stand-in for the functional-testing tool's com.rational.test.ft.UnsupportedSubitemException (not
// available); written from its callers in this project (ft's ScreenProxy).
package com.rational.test.ft;

import com.rational.test.ft.script.Subitem;

/** Thrown when a proxy does not handle a kind of subitem. */
public class UnsupportedSubitemException extends RuntimeException
{
	public UnsupportedSubitemException(Subitem subitem)
	{
		super("unsupported subitem: " + subitem);
	}
}
