// Stand-in for the functional-testing tool's com.rational.test.ft.object.interfaces.IGraphical (not
// available); written from its callers in this project (ft's ScreenProxy).
package com.rational.test.ft.object.interfaces;

import java.awt.Rectangle;

/** Something shown on the screen. */
public interface IGraphical
{
	/** @return where it is on the screen, in screen pixels */
	Rectangle getScreenRectangle();
}
