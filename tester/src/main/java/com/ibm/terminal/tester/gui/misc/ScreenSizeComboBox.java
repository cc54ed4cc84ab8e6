/*
 * Combo box of screen-size choices, each a ScreenSizeComboData with a localized label and a string
 * key, drawn by ScreenSizeListCellRenderer. Three static lists, built from the resource bundle
 * when the class loads, hold the choices named for 3270, 5250 and VT, and the no-argument
 * constructor uses the 3270 list. setSelectedItem(String, boolean) picks an entry by its key.
 */
package com.ibm.terminal.tester.gui.misc;

import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JComboBox;

public class ScreenSizeComboBox extends JComboBox {
	
	// get bundle for terminal tester messages if running in a different locale
	private static ResourceBundle myResources = ResourceBundle.getBundle("com.ibm.terminal.tester.common.bundle.Resources", Locale.getDefault());
	
	/**
	 * These lists are public and mutable; entries added later appear in combo boxes built
	 * afterward.
	 */
	public static final Vector SCREENSIZES_3270 = new Vector();
	
	public static final Vector SCREENSIZES_5250 = new Vector();
	
	public static final Vector SCREENSIZES_VT = new Vector();
	
	static {
		// initialize Vectors
		SCREENSIZES_3270.addElement(new ScreenSizeComboData(myResources.getString("SCREEN_SIZE_1"), "2"));
		SCREENSIZES_3270.addElement(new ScreenSizeComboData(myResources.getString("SCREEN_SIZE_2"), "3"));
		SCREENSIZES_3270.addElement(new ScreenSizeComboData(myResources.getString("SCREEN_SIZE_3"), "4"));
		SCREENSIZES_3270.addElement(new ScreenSizeComboData(myResources.getString("SCREEN_SIZE_5"), "5"));
		SCREENSIZES_3270.addElement(new ScreenSizeComboData(myResources.getString("SCREEN_SIZE_15"), "17"));
		
		// The key strings are what setSelectedItem matches, while labels come from the bundle, so
		// a label missing from the bundle throws MissingResourceException during class
		// initialization.
		SCREENSIZES_5250.addElement(new ScreenSizeComboData(myResources.getString("SCREEN_SIZE_1"), "2"));
		SCREENSIZES_5250.addElement(new ScreenSizeComboData(myResources.getString("SCREEN_SIZE_5"), "5"));
		
		SCREENSIZES_VT.addElement(new ScreenSizeComboData(myResources.getString("SCREEN_SIZE_1"), "2"));
		SCREENSIZES_VT.addElement(new ScreenSizeComboData(myResources.getString("SCREEN_SIZE_4"), "6"));
		SCREENSIZES_VT.addElement(new ScreenSizeComboData(myResources.getString("SCREEN_SIZE_6"), "7"));
		SCREENSIZES_VT.addElement(new ScreenSizeComboData(myResources.getString("SCREEN_SIZE_7"), "8"));
		SCREENSIZES_VT.addElement(new ScreenSizeComboData(myResources.getString("SCREEN_SIZE_8"), "9"));
		SCREENSIZES_VT.addElement(new ScreenSizeComboData(myResources.getString("SCREEN_SIZE_9"), "10"));
		SCREENSIZES_VT.addElement(new ScreenSizeComboData(myResources.getString("SCREEN_SIZE_10"), "11"));
		SCREENSIZES_VT.addElement(new ScreenSizeComboData(myResources.getString("SCREEN_SIZE_11"), "12"));
		SCREENSIZES_VT.addElement(new ScreenSizeComboData(myResources.getString("SCREEN_SIZE_12"), "13"));
		SCREENSIZES_VT.addElement(new ScreenSizeComboData(myResources.getString("SCREEN_SIZE_13"), "14"));
		
	}

	/**
	 * Items are copied into the model once at construction, so later changes to this list reach
	 * the key search in setSelectedItem but not the displayed items.
	 */
	private Vector vScreenSizes;
	
	public ScreenSizeComboBox() {
		this(SCREENSIZES_3270);
	}
	
	// user-defined screen sizes
	public ScreenSizeComboBox(Vector vScreenSizes) {
		super();
		setRenderer(new ScreenSizeListCellRenderer());
		this.vScreenSizes = vScreenSizes;
		initComboBox();
	}
	
	private void initComboBox() {
		Enumeration e = vScreenSizes.elements();
		while (e.hasMoreElements()) {
			addItem(e.nextElement());
		}
	}
	
	// selects the entry with the given key; falls back to the first entry
	// when no key matches
	public void setSelectedItem(String key, boolean alias) {
		Enumeration e = vScreenSizes.elements();
		
		ScreenSizeComboData scsd = null;
		
		// An empty list leaves the selection untouched. Otherwise the first entry is selected up
		// front and replaced only when a later key matches; for example, key "6" on the 3270 list
		// matches nothing and keeps the first entry selected. A null key matches nothing, and the
		// alias flag does not change the result.
		if (e.hasMoreElements()) {
			scsd = (ScreenSizeComboData) e.nextElement();
			if (scsd.getKey().equals(key)) {
				// if it's the first one, set it
				super.setSelectedItem(scsd);
			// else scroll through the list until it finds the right one
			} else {
				super.setSelectedItem(scsd);
				while(e.hasMoreElements()) {
					scsd = (ScreenSizeComboData) e.nextElement();
					if (scsd.getKey().equals(key)) {
						if (alias) {
							// both branches select the matching entry
							super.setSelectedItem(scsd);
						} else {
							super.setSelectedItem(scsd);
						}
						return;
					} 
				}
			}
		} 
	}
	
	public static final String COPYRIGHT = "5724-J07 (C) Copyright Example Vendor 2004,2005 All rights reserved.";
}
