package com.ibm.terminal.tester.gui.misc;

/**
 * This helper class will encapsulate the key to be applied to the HOD session properties and
 * the string that will be displayed in the JComboBox.
 */

public class ScreenSizeComboData
{
	/**
	 * size is localized display text, not a number.
	 */
	private String size = null;
	/**
	 * hodKey holds a value such as "2" from the ScreenSizeComboBox lists, compared with equals.
	 */
	private String hodKey = null;

    public static final String COPYRIGHT = "5724-J07 (C) Copyright IBM Corp. 2004 All rights reserved.";

    /**
	 * Constructor for this class
	 */
	public ScreenSizeComboData(String size, String hodKey)
	{
		this.size = size;
		this.hodKey = hodKey;
	}

	/**
	 * Returns the size expressed as a String
	 */
	public String getSize()
	{
		return size;
	}

	/**
	 * Sets the size using a String
	 */
	public void setSize(String size)
	{
		this.size = size;
	}

	/**
	 * Returns the key to be used when modifying an HOD property
	 */
	public String getKey()
	{
		return hodKey;
	}

	/**
	 * Sets the HOD key when modifying an HOD property
	 */
	public void setKey(String hodKey)
	{
		this.hodKey = hodKey;
	}
}
