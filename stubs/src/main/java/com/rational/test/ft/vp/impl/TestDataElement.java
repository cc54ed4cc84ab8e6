// Stand-in for the functional-testing tool's com.rational.test.ft.vp.impl.TestDataElement (not available);
// written from its callers in this project (ft's ScreenProxy).
package com.rational.test.ft.vp.impl;

import com.rational.test.ft.vp.ITestDataElement;

/** A value in a list of test data, and whether it is masked. */
public class TestDataElement implements ITestDataElement
{
	private final Object element;
	private final boolean masked;

	public TestDataElement(Object element, boolean masked)
	{
		this.element = element;
		this.masked = masked;
	}

	public Object getElement()
	{
		return element;
	}

	public boolean getMasked()
	{
		return masked;
	}

	public String toString()
	{
		return (masked ? "(masked) " : "") + element;
	}
}
