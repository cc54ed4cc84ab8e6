package com.ibm.terminal.tester.ft;

import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.terminal.tester.gui.panel.TerminalPanel;
import com.rational.test.ft.domain.ProxyTestObject;
import com.rational.test.ft.domain.java.jfc.JFrameProxy;
import com.rational.test.ft.script.ScriptCommandFlags;
import com.rational.test.ft.sys.HashtableEx;
import com.rational.test.ft.util.FtDebug;

import java.util.Hashtable;

/**
 * This represents the frame that contains the terminal
 */
public class TerminalFrameProxy extends JFrameProxy {

	/**
	 * Proxy for the frame that hosts the terminal. It delays script readiness until the terminal
	 * has focus.
	 */
	static FtDebug debug = new FtDebug("HOD");

	/**
	 * Static, so the unfocused-wait start time is shared by every frame proxy. 0 means no wait is
	 * in progress.
	 */
	static long unfocusedSince = 0;

	private TerminalProxy terminalProxy = null;

	/**
	 * Static, so one presentation space and one listener serve all terminal windows. The first
	 * frame to start monitoring supplies the session.
	 */
	private static ECLPS eclps = null;

	private static PSEventSupport eventSupport = null;

	public static final String COPYRIGHT = "5724-J07 (C) Copyright Sample Corp. 2004 All rights reserved.";

	public TerminalFrameProxy(Object theObjectInTheSUT) {
		super(theObjectInTheSUT);
		// Only accessible properties that are present are added, each with weight 75.
		addRecognitionProperty(".captionText", getCaption(), 75);
		Object value;
		value = getProperty("accessibleContext.accessibleName");
		if (value != null)
			addRecognitionProperty("accessibleContext.accessibleName", value, 75);
		value = getProperty("accessibleContext.accessibleDescription");
		if (value != null)
			addRecognitionProperty("accessibleContext.accessibleDescription", value, 75);
		value = getProperty("accessibleContext.accessibleRole");
		if (value != null)
			addRecognitionProperty("accessibleContext.accessibleRole", value, 75);
	}

	public Object getProperty(String propertyName) {
		return super.getProperty(propertyName);
	}

	public String getTestObjectClassName() {
		return "FTETopLevelTestObject";
	}

	/**
	 * starts the Presentation Space change event monitor global for all terminal windows
	 */
	public void startEventMonitor() {
		debug.debug("SAI: Inside TerminalFrameProxy.startEventMonitor");
		// Needs terminalProxy, which getScriptCommandFlags finds on first use.
		if (eclps == null)
			eclps = this.terminalProxy.getTerminal().getECLSession().GetPS();
		if (eventSupport == null)
			eventSupport = new PSEventSupport();
		eclps.RegisterPSEvent(eventSupport);
	}

	/**
	 * stops the Presentation Space change event monitor
	 */
	public void stopEventMonitor() {
		debug.debug("SAI: Inside TerminalFrameProxy.stopEventMonitor");
		if (eventSupport != null)
			eclps.UnregisterPSEvent(eventSupport);
		eclps = null;
		// Must run before eventSupport is cleared, because clearEventHistory does nothing once it
		// is null.
		clearEventHistory();
		eventSupport = null;
	}

	/**
	 * Check to see if the presentation space has changed
	 */
	public boolean checkForChange(int startRow, int startCol, int endRow, int endCol, String text) {
		debug.debug("SAI: Inside TerminalFrameProxy.checkForChange");
		// Needs startEventMonitor to have run first, because eventSupport is null otherwise.
		return eventSupport.checkForChange(startRow, startCol, endRow, endCol, text);
	}

	/**
	 * Check to see if the presentation space has changed
	 */
	public boolean checkForChange(int startRow, int startCol, int endRow, int endCol, String text, boolean clearBuffer) {
		debug.debug("SAI: Inside TerminalFrameProxy.checkForChange");
		return eventSupport.checkForChange(startRow, startCol, endRow, endCol, text, clearBuffer);
	}

	/**
	 * Wait for the presentation space to change and check if it has changed to what we think it has
	 */
	public boolean waitForChange(int startRow, int startCol, int endRow, int endCol, String text) throws InterruptedException {
		debug.debug("SAI: Inside TerminalFrameProxy.waitForChange");
		return eventSupport.waitForChange(startRow, startCol, endRow, endCol, text);
	}

	/**
	 * Wait for the presentation space to change and check if it has changed to what we think it has
	 */
	public boolean waitForChange(int startRow, int startCol, int endRow, int endCol, String text, long timeout) throws InterruptedException {
		debug.debug("SAI: Inside TerminalFrameProxy.waitForChange");
		return eventSupport.waitForChange(startRow, startCol, endRow, endCol, text, timeout);
	}

	/**
	 * Clear the history of what shows up for the PSChangeEvents
	 */
	public void clearEventHistory() {
		if (eventSupport != null)
			eventSupport.clearHistory();
	}

	/**
	 * Custom Script State
	 */
	public ScriptCommandFlags getScriptCommandFlags() {
		ProxyTestObject[] kids = getChildren();
		if (this.terminalProxy == null) {
			debug.debug("TFrameProxy.getSCF finding TerminalProxy");
			this.terminalProxy = findTerminalProxy(kids);
		}
		final ScriptCommandFlags stateFlags = super.getScriptCommandFlags();
		if (this.terminalProxy == null) {
			debug.debug("TFrameProxy.getSCF returning super, Terminal is null");
			unfocusedSince = 0;
			return stateFlags;
		}
		if (!((TerminalPanel) terminalProxy.getParent().getObject()).isTerminalFocusOwner()) {
			if (unfocusedSince == 0)
				unfocusedSince = System.currentTimeMillis();
			if (System.currentTimeMillis() - unfocusedSince < 500) {
				debug.debug("TFrameProxy.getSCF waiting, Terminal is unfocused");
				stateFlags.setReady(16);
				return stateFlags;
			} else {
				debug.debug("TFrameProxy.getSCF returning super, Terminal is unfocused");
				unfocusedSince = 0;
				return stateFlags;
			}
		} else {
			debug.debug("TFrameProxy.getSCF returning Terminal State");
			unfocusedSince = 0;
			return terminalProxy.getScriptCommandFlags();
		}
	}

	/**
	 * find the terminal harness proxy object, recursively
	 */
	private TerminalProxy findTerminalProxy(ProxyTestObject[] objs) {
		if (objs == null)
			return null;
		for (int x = 0; x < objs.length; x++) {
			if (objs[x] instanceof TerminalProxy)
				return (TerminalProxy) objs[x];
		}
		for (int x = 0; x < objs.length; x++) {
			if (objs[x] instanceof TerminalPanelProxy) {
				TerminalProxy tmp = findTerminalProxy((objs[x]).getChildren());
				if (tmp != null)
					return tmp;
			}
		}
		for (int x = 0; x < objs.length; x++) {
			// Skips panel subtrees already searched in the previous loop.
			if (objs[x] instanceof TerminalPanelProxy) {} else {
				TerminalProxy tmp = findTerminalProxy((objs[x]).getChildren());
				if (tmp != null)
					return tmp;
			}
		}
		return null;
	}

	public Hashtable getRecognitionProperties() {
		// Mirrors the properties and weights set in the constructor.
		HashtableEx result = new HashtableEx(20);
		result.put(".captionText", getCaption());
		Object value;
		value = getProperty("accessibleContext.accessibleName");
		if (value != null)
			result.put("accessibleContext.accessibleName", value);
		value = getProperty("accessibleContext.accessibleDescription");
		if (value != null)
			result.put("accessibleContext.accessibleDescription", value);
		value = getProperty("accessibleContext.accessibleRole");
		if (value != null)
			result.put("accessibleContext.accessibleRole", value);
		return result;
	}

	public int getRecognitionPropertyWeight(String propertyName) {
		if (propertyName.equals(".captionText") || propertyName.startsWith("accessibleContext."))
			return 75;
		else {
			return super.getRecognitionPropertyWeight(propertyName);
		}
	}
}
