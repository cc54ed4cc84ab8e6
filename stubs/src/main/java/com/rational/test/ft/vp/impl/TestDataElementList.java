// Stand-in for the functional-testing tool's com.rational.test.ft.vp.impl.TestDataElementList (not
// available); written from its callers in this project (ft's ScreenProxy).
package com.rational.test.ft.vp.impl;

import com.rational.test.ft.vp.ITestDataElement;
import com.rational.test.ft.vp.ITestDataElementList;

import java.util.ArrayList;
import java.util.List;

/** A list of test data elements; values given that are not elements become unmasked ones. */
public class TestDataElementList implements ITestDataElementList
{
	private final List<ITestDataElement> elements = new ArrayList<ITestDataElement>();

	public TestDataElementList()
	{
	}

	public TestDataElementList(Object[] values)
	{
		for (Object v : values)
			elements.add(v instanceof ITestDataElement ? (ITestDataElement) v : new TestDataElement(v, false));
	}

	public int getLength()
	{
		return elements.size();
	}

	public ITestDataElement getElement(int index)
	{
		return elements.get(index);
	}

	public void add(ITestDataElement element)
	{
		elements.add(element);
	}

	public String toString()
	{
		return elements.toString();
	}
}
