package com.ibm.terminal.tester.common.event;

import java.util.EventObject;

public class WarningEvent extends EventObject {

	public static final String COPYRIGHT ="5724-J07 (C) Copyright IBM Corp. 2004 All rights reserved.";
	/**
	 * Constructor of this object
	 * @param source 	the object on which the Event initially occurred.
	 */
	public WarningEvent(Object source) {
		// The source is whatever object the caller passes; WarningSupport passes the warning
		// message here, not its own stored source.
		super(source);
	}
	
	/**
	 * Give information about the Event
	 */
	public String toString() {
		return new String ("WarningEvent source = "+source);
	}

}
