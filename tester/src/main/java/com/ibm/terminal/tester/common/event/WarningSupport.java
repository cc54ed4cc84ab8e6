package com.ibm.terminal.tester.common.event;

import java.util.Enumeration;
import java.util.Vector;

public class WarningSupport {
	Vector		listeners;
	Object		source;
	public static final String COPYRIGHT ="5724-J07 (C) Copyright IBM Corp. 2004 All rights reserved.";
	/**
	 * Constructor of the object
	 * @param item	the object on which the WarningEvent initially occurred.
	 */
	public WarningSupport (Object item) {
		source = item;
		listeners = new Vector();
	}
	/**
	 * Add a listener
	 * @param l	the listener object to be added
	 */
	public void addWarningListener (WarningListener l) {
		// Duplicates are not checked, so a listener added twice is told twice of each warning.
		listeners.addElement (l);
	}
	/**
	 * Remove a listener. If the listener had not been listening, this should result in no modification of the
	 * Listener list.
	 * @param l the listener object to be removed
	 */
	public void removeWarningListener (WarningListener l) {
		listeners.removeElement (l);
	}
	/**
	 * Inform all the registered parties
	 * @param msg	the object on which the Event initially occurred.
	 */
	public void fireWarning(Object msg){
		// One event object is shared by every listener, and its source is the message.
		WarningEvent e = new WarningEvent (msg);
		for (Enumeration e1 = listeners.elements() ; e1.hasMoreElements() ;) {
			((WarningListener) e1.nextElement()).warningPosted(e);
		}
	}
}
