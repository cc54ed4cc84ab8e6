// Stand-in for the functional-testing tool's com.rational.test.ft.vp.impl.TestDataText (not available);
// written from its callers in this project (ft's proxies).
package com.rational.test.ft.vp.impl;

import com.rational.test.ft.vp.ITestData;

/** Test data that is a text. */
public class TestDataText implements ITestData
{
	private final String text;

	public TestDataText(String text)
	{
		this.text = text;
	}

	public String getText()
	{
		return text;
	}

	public String toString()
	{
		return "text \"" + text + "\"";
	}
}
