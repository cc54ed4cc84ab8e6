// Stand-in for the functional-testing tool's com.rational.test.ft.domain.java.jfc.JfcGraphicalSubitemProxy
// (not available); written from its callers in this project (ft's ScreenProxy, which records
// clicks on its subitems as the method "click").
package com.rational.test.ft.domain.java.jfc;

import com.rational.test.ft.SubitemNotFoundException;
import com.rational.test.ft.UnsupportedSubitemException;
import com.rational.test.ft.domain.java.JavaGuiProxy;
import com.rational.test.ft.object.interfaces.IGraphical;
import com.rational.test.ft.script.Subitem;

import java.awt.AWTException;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.InputEvent;

/** Proxy of a Swing component whose parts are subitems; plays back clicks on them. */
public class JfcGraphicalSubitemProxy extends JavaGuiProxy
{
	public JfcGraphicalSubitemProxy(Object theTestObject)
	{
		super(theTestObject);
	}

	/** @return what stands for the subitem; here no subitem is handled */
	public Object getSubitem(Subitem subitem)
	{
		throw new UnsupportedSubitemException(subitem);
	}

	/** @return the screen rectangle of what getSubitem gives, null when that is not shown */
	public Rectangle getScreenRectangle(Subitem subitem)
	{
		Object item = getSubitem(subitem);
		return item instanceof IGraphical ? ((IGraphical) item).getScreenRectangle() : null;
	}

	/**
	 * Plays back a click: the left button pressed and released at the centre of the subitem's
	 * screen rectangle.
	 */
	public void click(Subitem subitem) throws AWTException
	{
		Rectangle r = getScreenRectangle(subitem);
		if (r == null)
			throw new SubitemNotFoundException(subitem);
		Robot robot = new Robot();
		robot.setAutoWaitForIdle(true);
		robot.mouseMove(r.x + r.width / 2, r.y + r.height / 2);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
	}
}
