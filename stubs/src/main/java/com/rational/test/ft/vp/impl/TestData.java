// Stand-in for the functional-testing tool's com.rational.test.ft.vp.impl.TestData (not available); written
// from its callers in this project (ft's OIAProxy).
package com.rational.test.ft.vp.impl;

import com.rational.test.ft.vp.ITestData;

/** Test data that holds other test data. */
public class TestData implements ITestData
{
	private ITestData data;

	public void setData(ITestData data)
	{
		this.data = data;
	}

	public ITestData getData()
	{
		return data;
	}

	public String toString()
	{
		return String.valueOf(data);
	}
}
