// Stand-in for the functional-testing tool's com.rational.test.ft.vp.impl.TestDataList (not available);
// written from its callers in this project (ft's ScreenProxy).
package com.rational.test.ft.vp.impl;

import com.rational.test.ft.vp.ITestData;
import com.rational.test.ft.vp.ITestDataElementList;

/** Test data that is a list. */
public class TestDataList implements ITestData
{
	private final ITestDataElementList elements;

	public TestDataList()
	{
		this(new TestDataElementList());
	}

	public TestDataList(ITestDataElementList elements)
	{
		this.elements = elements;
	}

	public ITestDataElementList getElements()
	{
		return elements;
	}

	public String toString()
	{
		return "list " + elements;
	}
}
