// Stand-in for the functional-testing tool's com.rational.test.ft.sys.FtReflection (not available); written
// from its callers in this project (ft's FieldProxy).
package com.rational.test.ft.sys;

/** Reflection helpers. */
public class FtReflection
{
	/** @return the class name of the object without its package (a nested class keeps its $) */
	public static String ComputeSimpleClassName(Object o)
	{
		String name = o.getClass().getName();
		return name.substring(name.lastIndexOf('.') + 1);
	}
}
