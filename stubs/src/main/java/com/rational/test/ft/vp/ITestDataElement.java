// Stand-in for the functional-testing tool's com.rational.test.ft.vp.ITestDataElement (not available);
// written from its callers in this project (ft's ScreenProxy).
package com.rational.test.ft.vp;

/** One element of a list of test data, masked when a verification point skips it. */
public interface ITestDataElement
{
	Object getElement();

	boolean getMasked();
}
