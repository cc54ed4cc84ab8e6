// Stand-in for the functional-testing tool's com.rational.test.ft.domain.java.jfc.JFrameProxy (not
// available); written from its callers in this project (ft's TerminalFrameProxy).
package com.rational.test.ft.domain.java.jfc;

import com.rational.test.ft.domain.java.JavaGuiProxy;

import java.awt.Frame;

/** Proxy of a Swing frame. */
public class JFrameProxy extends JavaGuiProxy
{
	public JFrameProxy(Object theTestObject)
	{
		super(theTestObject);
	}

	/** @return the frame's title */
	public String getCaption()
	{
		return ((Frame) theTestObject).getTitle();
	}
}
