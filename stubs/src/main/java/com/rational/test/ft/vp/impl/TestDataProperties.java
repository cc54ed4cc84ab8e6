// Stand-in for the functional-testing tool's com.rational.test.ft.vp.impl.TestDataProperties (not
// available); written from its callers in this project (ft's ScreenProxy and OIAProxy).
package com.rational.test.ft.vp.impl;

import com.rational.test.ft.vp.ITestData;

/** Test data that is a set of properties, with a name. */
public class TestDataProperties implements ITestData
{
	private final MaskedPropertySet properties;
	private String name;

	public TestDataProperties(MaskedPropertySet properties)
	{
		this.properties = properties;
	}

	public MaskedPropertySet getProperties()
	{
		return properties;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	public String toString()
	{
		return (name != null ? name + " " : "") + properties;
	}
}
