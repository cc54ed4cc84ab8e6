// Stand-in for the functional-testing tool's com.rational.test.ft.vp.ITestDataElementList (not available);
// written from its callers in this project (ft's ScreenProxy).
package com.rational.test.ft.vp;

/** The elements of a list of test data. */
public interface ITestDataElementList
{
	int getLength();

	ITestDataElement getElement(int index);

	void add(ITestDataElement element);
}
