package com.ibm.terminal.tester.gui.misc;

/**
 *  Sets up the data for the list entries for the table
 */

public class CodePageComboData implements Comparable 
{
    /**
     * As filled by CodePageComboBox, this holds the display text: the code page number, a space,
     * then the localized name.
     */
    private String country = null;
    private String hodString = null;
    private String hodKey = null;
    public static final String COPYRIGHT = "5724-J07 (C) Copyright Example Corp. 2004 All rights reserved.";

    /**
     *  Base Constructor method
     */

    public CodePageComboData()
    {
    }

    /**
     * Constructor
     */
    public CodePageComboData(String country, String hodString, String hodKey)
    {
        this.country = country;
	this.hodString = hodString;
        this.hodKey  = hodKey;
    }

    public String getCountry()
    {
        return country;
    }
    
    public void setCountry(String country)
    {
        this.country = country;
    }

    public String getHodString()
    {
        return hodString;
    }
    
    public void setHodString(String hodString)
    {
        this.hodString = hodString;
    }

    public String getKey()
    {
        return hodKey;
    }
    
    public void setKey(String key)
    {
        hodKey = key;
    }

    /**
     * Should return negative integer if this object is "less than" argument
     * or positive integer if this object is "greater than" argument
     * Compares the code page numbers first, then the country texts
     */
    public int compareTo(Object codePageObj)
    {
	// Compares numerically, so "500" sorts before "1025" (500 - 1025 = -525), where string order
	// would reverse them. Equal pages fall back to the display text. A non-numeric hod string
	// throws NumberFormatException.
	if(Integer.parseInt(getHodString())==Integer.parseInt(((CodePageComboData) codePageObj).getHodString()))
		return getCountry().compareTo(((CodePageComboData) codePageObj).getCountry());
	else 
		return Integer.parseInt(getHodString())-Integer.parseInt(((CodePageComboData) codePageObj).getHodString());
    }
}
