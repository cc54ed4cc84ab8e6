/*
 * Exposes a terminal's operator information area to the test tool as a leaf test object whose
 * parent is a TerminalProxy. The wrapped object is an ECLOIA, and getTestData sends the OiaState
 * data type to getOIAData, which turns the inhibit code and status flag bits into a masked
 * property set for verification. Screen bounds come from the Swing side instead: the first Screen
 * in the parent's terminal, then the first ScreenOIA inside it. Display names come from a resource
 * bundle chosen once in the constructor.
 */
package com.ibm.terminal.tester.ft;

import com.ibm.eNetwork.ECL.ECLOIA;
import com.ibm.eNetwork.beans.HOD.Screen;
import com.ibm.eNetwork.beans.HOD.ScreenOIA;
import com.rational.test.ft.domain.ProxyTestObject;
import com.rational.test.ft.domain.java.JavaGuiProxy;
import com.rational.test.ft.sys.HashtableEx;
import com.rational.test.ft.util.FtDebug;
import com.rational.test.ft.vp.ITestData;
import com.rational.test.ft.vp.impl.MaskedProperty;
import com.rational.test.ft.vp.impl.MaskedPropertySet;
import com.rational.test.ft.vp.impl.TestData;
import com.rational.test.ft.vp.impl.TestDataProperties;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * OIA - Operator Information Area.
 */
public class OIAProxy extends JavaGuiProxy
{
	static FtDebug debug = new FtDebug("HOD");
	/**
	 * Handle to the Parent Terminal Proxy.
	 */
	TerminalProxy								terminalProxy		= null;
	private ResourceBundle						myResources = null;
	/**
	 * Key of the single custom verification data type, shared by getTestDataTypes and getTestData.
	 */
	static String OIA_DATA = "OiaState";
    public final static String COPYRIGHT = "5724-J07 (C) Copyright IBM Corp. 2004,2005 All rights reserved.";

	/**
	 * Constructor
	 * 
	 * @param terminalProxy
	 * @param theObjectInTheSUT
	 */
	public OIAProxy(ProxyTestObject terminalProxy, Object theObjectInTheSUT)
	{
		super(theObjectInTheSUT);
		// The parent must really be a TerminalProxy; any other ProxyTestObject makes this cast
		// throw ClassCastException.
		this.terminalProxy = (TerminalProxy)terminalProxy;
		debug.debug("Inside Const of OIAProxy");
		// A supported default locale gets its own bundle; every other locale falls back to the
		// English bundle, so getDescriptiveName always has a bundle to read.
		if (Utility.isSupportedLocale(Locale.getDefault())) {
			debug.debug("Inside if part of OIAProxy .... "+Locale.getDefault());
			myResources = ResourceBundle.getBundle("com.ibm.terminal.tester.ft.bundle.Resources",
				Locale.getDefault());
		} else {
			debug.debug("Inside OIAProxy Exception part...");
			myResources = ResourceBundle.getBundle("com.ibm.terminal.tester.ft.bundle.Resources",
					Locale.ENGLISH);

		}
	}

	/** 
     * Returns a Hashtable of values that will be used to recognize a TestObject.  
     */ 
    public Hashtable getRecognitionProperties() 
    { 
        Hashtable theVals = new HashtableEx(); 
        // The recognition state is a fixed value, not read from the terminal.
        theVals.put(".testObjectState", "DISABLED"); 
        return theVals; 
    } 

    /** 
     * Returns the weight for the named property to be used in smart recognition 
     * @param propertyName - The name of the property to get the weight for 
     * @return int the weight for the named property that would be used in recognition scoring. 
     * A return value of a 0 indicates that the property should not be used in recognition scoring. 
     */ 
    public int getRecognitionPropertyWeight(String propertyName) 
    { 
        if (propertyName==null) 
            return 0; 
        // Only the state property scores in recognition, at weight 50; null and every other name
        // score 0.
        if (propertyName.equals(".testObjectState")) 
            return 50; 
        return 0; 
    } 

	
	protected ITestData getOIAData()
	{
		MaskedPropertySet mps = new MaskedPropertySet();
		
		// getObject and getOIA both hand back the ECLOIA passed to the constructor.
		ECLOIA oia = (ECLOIA) getObject();
		int val;
		// Input inhibit codes as returned by ECLOIA.InputInhibited()
		switch ( oia.InputInhibited() )
		{
		// Only codes 0 to 5 add an Inhibited property; any other code leaves it out of the set.
		case 0:
			mps.addProperty("Inhibited", "INHIBIT_NOTINHIBITED", true);
			break;
		case 1:
			mps.addProperty("Inhibited", "INHIBIT_SYSTEMWAIT", true);
			break;
		case 2:
			mps.addProperty("Inhibited", "INHIBIT_COMMCHECK", true);
			break;
		case 3:
			mps.addProperty("Inhibited", "INHIBIT_PROGCHECK", true);
			break;
		case 4:
			mps.addProperty("Inhibited", "INHIBIT_MACHCHECK", true);
			break;
		case 5:
			mps.addProperty("Inhibited", "INHIBIT_OTHERINHIBIT", true);
			break;
		}

		// Each flag below tests one bit mask on this value, so a value of 0x21 gives true for
		// STATE_CONTROLLER_READY and STATE_TIME and false for the single-bit flags around them.
		val = oia.GetStatusFlags();
		
		mps.addProperty("STATE_CONTROLLER_READY", new Boolean((val&1)!=0), true);
		mps.addProperty("STATE_A_ONLINE", new Boolean((val&2)!=0), true);
		mps.addProperty("STATE_MY_JOB", new Boolean((val&4)!=0), true);
		mps.addProperty("STATE_OP_SYS", new Boolean((val&8)!=0), true);
		mps.addProperty("STATE_UNOWNED", new Boolean((val&0x10)!=0), true);
		mps.addProperty("STATE_TIME", new Boolean((val&0x20)!=0), true);
		mps.addProperty("STATE_SYS_LOCK", new Boolean((val&0x40)!=0), true);
		mps.addProperty("STATE_COMM_CHECK", new Boolean((val&0x80)!=0), true);
		mps.addProperty("STATE_PROG_CHECK", new Boolean((val&0x100)!=0), true);
		mps.addProperty("STATE_ELSEWHERE", new Boolean((val&0x200)!=0), true);
		mps.addProperty("STATE_FN_MINUS", new Boolean((val&0x400)!=0), true);
		mps.addProperty("STATE_WHAT_KEY", new Boolean((val&0x800)!=0), true);
		mps.addProperty("STATE_MORE_THAN", new Boolean((val&0x1000)!=0), true);
		mps.addProperty("STATE_SYM_MINUS", new Boolean((val&0x2000)!=0), true);
		mps.addProperty("STATE_INPUT_ERROR", new Boolean((val&0x4000)!=0), true);
		// This mask spans the bits 0x20 through 0x4000, so it is true whenever any flag from
		// STATE_TIME to STATE_INPUT_ERROR is set; with 0x20 alone both STATE_TIME and this flag
		// read true.
		mps.addProperty("STATE_DO_NOT_ENTER", new Boolean((val&0x7fe0)!=0), true);
		mps.addProperty("STATE_INSERT", new Boolean((val&0x8000)!=0), true);
		mps.addProperty("STATE_GR_CURSOR", new Boolean((val&0x40000)!=0), true);
		mps.addProperty("STATE_COMM_ERR_REM", new Boolean((val&0x200000)!=0), true);
		mps.addProperty("STATE_MSG_WAITING", new Boolean((val&0x400000)!=0), true);
		// 0x80000000 is the int sign bit, so this flag is true exactly when val is negative.
		mps.addProperty("STATE_ENCRYPT", new Boolean((val&0x80000000)!=0), true);

		for ( Enumeration e = mps.getProperties(); e.hasMoreElements(); )
		{
			MaskedProperty property = (MaskedProperty) e.nextElement();
		}
		// The masked set is wrapped as properties test data, which is the form the verification
		// point compares.
		TestData td = new TestData();
		td.setData(new TestDataProperties(mps));

		return td;
	}
	
	
	/**
	 * getTestDataTypes
	 */
	public Hashtable getTestDataTypes()
	{
		Hashtable testTypes = super.getTestDataTypes();
		// Adds the OiaState type to whatever the superclass already offers, mapped to a resource
		// key rather than display text.
		testTypes.put(OIA_DATA, "oia.vp.state.name");
		return testTypes;
	}
	
	
	/**
	 * getTestData
	 */
	public ITestData getTestData(String test)
	{
		// Any name other than OiaState is left to the superclass.
		if ( test.equals(OIA_DATA) )
			return getOIAData();

		return super.getTestData(test);
	}

	
	/**
	 * getDescriptiveName
	 */
	public String getDescriptiveName() {
		return myResources.getString("oia.name");
	}	

	
	/**
	 * Get the Parent
	 */
	public ProxyTestObject getParent()
	{
        return terminalProxy;
	}

	
	/**
	 * Get the Parent Screen
	 * 
	 * @return Java object of Screen Area.
	 */
	public Object getParentObject()
	{
		return terminalProxy.getObject();
	}
	
	
	/**
	 * getMappableParent 
	 */
	public ProxyTestObject getMappableParent()
	{

		ProxyTestObject parent = null;
		/*
		 * Loop until we have a parent that that is Mappable
		 */
		do
		{
			// The first pass starts at this object's own parent, and each later pass climbs one
			// level from the last one found.
			parent = (parent == null) ? getParent() : parent.getParent();
		}
		while (parent != null && !parent.shouldBeMapped());

		// Null when no ancestor reports shouldBeMapped.
		return parent;
	}


	/**
	 * getChildrenEnumeration
	 */
	public Enumeration getChildrenEnumeration() 
	{
		// The OIA is a leaf, so both child enumerations return null rather than an empty
		// enumeration.
		return null;
	}

	
	/**
	 * getImmediateChildren 
	 */
	public Enumeration getImmediateChildren()
	{
	    return null;
	}
	

	/**
	 * Dont know how to determine Window is Showing.
	 */
	public boolean isShowing()
	{
		return true;
	}


	/**
	 * Dont know on how to determine if OIA is enabled
	 */
	public boolean isEnabled()
	{
		// Always reported as disabled and without focus, whatever the terminal state.
		return false;
	}

	
	/**
	 * hasFocus
	 */
	public boolean hasFocus()
	{
		return false;
	}


	/**
	 * getScreenRectangle
	 */
	public Rectangle getScreenRectangle()
	{
		ScreenOIA screenOIA = null;
		TerminalProxy parent = (TerminalProxy) getParent();
		Component c[];
		Screen s = null;

		// The terminal is expected to hold a Screen, and that Screen a ScreenOIA; the first of
		// each in component order is taken.
		c = parent.getTerminal().getComponents();
		for ( int i = 0; i < c.length; i++ )
		{
			if (c[i] instanceof Screen)
			{
				s = (Screen)c[i];
				break;
			}
		}
		
		c = (s.getComponents());
		for ( int i = 0; i < c.length; i++ )
		{
			if (c[i] instanceof ScreenOIA)
			{
				screenOIA = (ScreenOIA)c[i];
				break;
			}
		}
		
		// The visible rectangle keeps its width and height but is given the component's on-screen
		// origin, so the result is in screen coordinates.
		Rectangle bounds = screenOIA.getVisibleRect();
		Point offset = screenOIA.getLocationOnScreen();
		bounds.setLocation(offset.x, offset.y);		
		return bounds;
	}

	
	/**
	 * getClippedScreenRectangle
	 */
	public Rectangle getClippedScreenRectangle()
	{
		// No clipping is applied; the result is the same rectangle as getScreenRectangle.
		return getScreenRectangle();
	}

	
	/**
	 * getOIA
	 */
	protected ECLOIA getOIA()
	{
		return (ECLOIA) theTestObject;
	}

	
	/**
	 * getScreenOIA
	 */
	protected ScreenOIA getScreenOIA()
	{
		// Repeats the component search of getScreenRectangle and returns null if the Screen holds
		// no ScreenOIA.
		ScreenOIA screenOIA = null;
		TerminalProxy parent = (TerminalProxy) getParent();
		Component c[];
		Screen s = null;

		c = parent.getTerminal().getComponents();
		for ( int i = 0; i < c.length; i++ )
		{
			if (c[i] instanceof Screen)
			{
				s = (Screen)c[i];
				break;
			}
		}
		
		c = (s.getComponents());
		for ( int i = 0; i < c.length; i++ )
		{
			if (c[i] instanceof ScreenOIA)
			{
				screenOIA = (ScreenOIA)c[i];
				break;
			}
		}
		
		return screenOIA;
	}
	

	/**
	 * Add or Remove Properties listed below.
	 */
	public Hashtable getProperties()
	{
		Hashtable props = super.getProperties();
		
		// These keys are removed from the superclass table before it is returned; removing a key
		// that is absent has no effect.
		props.remove("owner");
		props.remove("ohioVersion");
		props.remove("vendorName");
		props.remove("vendor");
		props.remove("vendorProductVersion");
		
		return props;
	}
	
	
	/**
	 * Add or Remove Properties listed below
	 */
	public Hashtable getStandardProperties()
	{
		Hashtable props = super.getStandardProperties();
		
		// The same five keys are dropped here, so the standard and full property tables agree.
		props.remove("owner");
		props.remove("ohioVersion");
		props.remove("vendorName");
		props.remove("vendor");
		props.remove("vendorProductVersion");		
		
		return props;
	}

}
