// Stand-in for the functional-testing tool's com.rational.test.ft.domain.IMouseEventInfo (not available);
// written from its callers in this project (ft's ScreenProxy).
package com.rational.test.ft.domain;

/** One mouse event of a recorded action, at a point in screen pixels. */
public interface IMouseEventInfo
{
	int getX();

	int getY();
}
