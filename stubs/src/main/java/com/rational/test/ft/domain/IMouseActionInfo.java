// Stand-in for the functional-testing tool's com.rational.test.ft.domain.IMouseActionInfo (not available);
// written from its callers in this project (ft's ScreenProxy).
package com.rational.test.ft.domain;

import com.rational.test.ft.sys.MethodSpecification;

/** A recorded mouse action: its events, and the method a proxy chooses to play it back. */
public interface IMouseActionInfo
{
	boolean isDrag();

	int getEventState();

	int getEventCount();

	IMouseEventInfo getEventInfo(int index);

	void setActionMethodSpecification(MethodSpecification spec);
}
