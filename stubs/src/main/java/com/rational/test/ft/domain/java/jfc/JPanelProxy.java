// Stand-in for the functional-testing tool's com.rational.test.ft.domain.java.jfc.JPanelProxy (not
// available); written from its callers in this project (ft's TerminalProxy and
// TerminalPanelProxy).
package com.rational.test.ft.domain.java.jfc;

import com.rational.test.ft.domain.java.JavaGuiProxy;

import java.awt.Component;
import java.awt.Container;
import java.util.Enumeration;

/** Proxy of a Swing panel: its children are its components. */
public class JPanelProxy extends JavaGuiProxy
{
	public JPanelProxy(Object theTestObject)
	{
		super(theTestObject);
	}

	protected Component[] getComponentChildren()
	{
		return ((Container) theTestObject).getComponents();
	}

	public Enumeration getChildrenEnumeration()
	{
		return proxiesOf(getComponentChildren());
	}
}
