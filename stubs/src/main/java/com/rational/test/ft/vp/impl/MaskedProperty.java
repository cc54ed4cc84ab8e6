// Stand-in for the functional-testing tool's com.rational.test.ft.vp.impl.MaskedProperty (not available);
// written from its callers in this project (ft's OIAProxy).
package com.rational.test.ft.vp.impl;

/** A named property value, and whether a verification point skips it. */
public class MaskedProperty
{
	private final String name;
	private final Object value;
	private final boolean masked;

	public MaskedProperty(String name, Object value, boolean masked)
	{
		this.name = name;
		this.value = value;
		this.masked = masked;
	}

	public Object getValue()
	{
		return value;
	}

	public String toString()
	{
		return name + "=" + value;
	}
}
