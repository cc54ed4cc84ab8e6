// Stand-in for the functional-testing tool's com.rational.test.ft.domain.java.JavaGuiProxy (not available);
// written from its callers in this project (ft's proxies).
package com.rational.test.ft.domain.java;

import com.rational.test.ft.domain.ProxyTestObject;
import com.rational.test.ft.object.interfaces.IGraphical;
import com.rational.test.ft.script.ScriptCommandFlags;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;

/** Proxy of a Java object shown on the screen. */
public class JavaGuiProxy extends JavaProxy implements IGraphical
{
	/** The state before the mouse went down, kept by a proxy while it records a mouse action. */
	protected ScriptCommandFlags preDownState;

	public JavaGuiProxy(Object theTestObject)
	{
		super(theTestObject);
	}

	/** @return the component's bounds on the screen; null when it is not a component on the screen */
	public Rectangle getScreenRectangle()
	{
		if (!(theTestObject instanceof Component) || !((Component) theTestObject).isShowing())
			return null;
		Component c = (Component) theTestObject;
		return new Rectangle(c.getLocationOnScreen(), c.getSize());
	}

	public boolean isPointInObject(Point point)
	{
		Rectangle r = getScreenRectangle();
		return r != null && r.contains(point);
	}

	/** @return the first child shown at that screen point, or this proxy when none is */
	public Object getChildAtPoint(Point point)
	{
		for (ProxyTestObject child : getChildren()) {
			if (child instanceof JavaGuiProxy && ((JavaGuiProxy) child).isPointInObject(point))
				return child;
		}
		return this;
	}
}
