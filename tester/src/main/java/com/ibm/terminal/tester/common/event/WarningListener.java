package com.ibm.terminal.tester.common.event;

import java.util.EventListener;

/**
 * Receives every warning fired by a WarningSupport it is registered with.
 */
public interface WarningListener extends EventListener {
	// The listener gets notified of warning event
	void warningPosted(WarningEvent e);
	
	// Copyright disclaimer
	public static final String COPYRIGHT =
		"5724-J07 (C) Copyright IBM Corp. 2004 All rights reserved.";
}
