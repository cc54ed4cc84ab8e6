package com.ibm.terminal.tester.ft;

import com.rational.test.ft.domain.java.jfc.JPanelProxy;

import java.awt.Component;

/**
 * This is the class to proxy to deal with the component class of the terminal
 */
public class TerminalPanelProxy extends JPanelProxy {
	public static final String COPYRIGHT = "5724-J07 (C) Copyright Sample Corp. 2004 All rights reserved.";

	public TerminalPanelProxy(Object theObject) {
		super(theObject);
	}

	protected Component[] getComponentChildren() {
		return super.getComponentChildren();
	}

	/**
	 * This will put the Terminal in the map, if need be, making it easier to find
	 */
	public boolean shouldBeMapped() {
		return true;
	}
}
