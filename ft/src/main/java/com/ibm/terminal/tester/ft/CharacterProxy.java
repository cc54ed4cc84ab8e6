/*
 * Exposes one character cell of a terminal screen to a functional testing framework, as a child of
 * either an ECL field or a screen row. Each constructor registers weighted recognition properties
 * for the character, its start row and column, and its linear position. Colors and the reverse,
 * blink and underline attributes are not stored; they are read on demand through getPlaneChar.
 * getPlaneChar reads the field's plane buffer when a field proxy is present, and otherwise one
 * cell of the screen's presentation space found through the row's parent. Parent lookup, mappable
 * parent, parent object and connection type all prefer the field proxy and fall back to the row
 * proxy.
 */
package com.ibm.terminal.tester.ft;

import com.ibm.eNetwork.ECL.ECLErr;
import com.ibm.eNetwork.ECL.ECLField;
import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.ECL.ECLPSUpdate;
import com.ibm.terminal.tester.ft.value.TerminalColor;
import com.rational.test.ft.domain.ProxyTestObject;
import com.rational.test.ft.domain.java.JavaGuiProxy;
import com.rational.test.ft.sys.HashtableEx;
import com.rational.test.ft.util.FtDebug;
import com.rational.test.ft.vp.ITestData;
import com.rational.test.ft.vp.impl.TestDataText;

import java.awt.Rectangle;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

public class CharacterProxy extends JavaGuiProxy
{
  /**
   * Null when the row-only constructor is used, and every null check on it below routes the lookup
   * through rowProxy and its ScreenProxy parent instead.
   */
  private FieldProxy fieldProxy;
  private RowProxy rowProxy;

  private Character textChar;
  /**
   * One-based offset of this character: getPlaneChar reads buffer[linearPosition - 1], so position
   * 1 is the first cell of the field or row.
   */
  private int linearPosition;
  private int startRow;
  private int startCol;
  
  static FtDebug debug = new FtDebug("HOD");

  /**
   * Set by each constructor to the bundle for the default locale when Utility supports it,
   * otherwise the English bundle; getDescriptiveName reads it.
   */
  private ResourceBundle myResources = null;

  final static String TEXT_TEST = "text";

  public final static String COPYRIGHT = "5724-J07 (C) Copyright IBM Corp. 2004,2005 All rights reserved.";

  public CharacterProxy(FieldProxy fieldProxy, RowProxy rowProxy, Character c, int stRow, int stCol, int pos)
  {
    super(c);
    
    this.textChar = c;
    this.fieldProxy = fieldProxy;
    this.rowProxy = rowProxy;
    this.linearPosition = pos;
    this.startRow = stRow;
    this.startCol = stCol;
    
    debug.debug("Inside Const of CharacterProxy");
    
    if(Utility.isSupportedLocale(Locale.getDefault())) {
    	debug.debug("Inside if part of CharacterProxy .... " + Locale.getDefault());
		myResources = ResourceBundle
				.getBundle(
						"com.ibm.terminal.tester.ft.bundle.Resources",
						Locale.getDefault()); 	
		}		
		else{
			debug.debug("Inside CharacterProxy Exception part...");
			myResources = ResourceBundle
				.getBundle(
						"com.ibm.terminal.tester.ft.bundle.Resources",
						Locale.ENGLISH); 
		}
    
    // These weights (40 for char and column, 60 for row and position) must stay equal to the
    // values returned by getRecognitionPropertyWeight.
    addRecognitionProperty(".char", c.toString(),
                           40);
    
    addRecognitionProperty(".startCol", new Integer(stCol),
    		40);
    
    addRecognitionProperty(".startRow", new Integer(stRow),
    		60);
    
    addRecognitionProperty(".position", new Integer(pos),60);
  }
  
  /**
   * Leaves fieldProxy null, so this character reads its attributes and connection type through the
   * row's screen.
   */
  public CharacterProxy(RowProxy rowProxy, Character c, int stRow, int stCol, int pos)
  {
    super(c);
    
    debug.debug("VTRowproxy: Inside newly added Constructor of CharacterProxy");
    
    this.textChar = c;
    this.rowProxy = rowProxy;
    this.linearPosition = pos;
    this.startRow = stRow;
    this.startCol = stCol;
    
    debug.debug("Inside Const of CharacterProxy");
    
    if(Utility.isSupportedLocale(Locale.getDefault())) {
    	debug.debug("Inside if part of CharacterProxy .... " + Locale.getDefault());
		myResources = ResourceBundle
				.getBundle(
						"com.ibm.terminal.tester.ft.bundle.Resources",
						Locale.getDefault()); 	
		}		
		else{
			debug.debug("Inside CharacterProxy Exception part...");
			myResources = ResourceBundle
				.getBundle(
						"com.ibm.terminal.tester.ft.bundle.Resources",
						Locale.ENGLISH); 
		}
    
    addRecognitionProperty(".char", c.toString(),
                           40);
    
    addRecognitionProperty(".startCol", new Integer(stCol),
    		40);
    
    addRecognitionProperty(".startRow", new Integer(stRow),
    		60);
    
    addRecognitionProperty(".position", new Integer(pos),60);
  }

  public String getDescriptiveName()
  {
    // Row, column and position are passed as preformatted strings, so the message pattern gets
    // plain digits with no locale grouping.
    return MessageFormat.format(myResources.getString("character.name"),
                                Integer.toString(startRow), Integer.toString(startCol), Integer.toString(linearPosition));
  }

  public Hashtable getProperties()
  {
    Hashtable properties = super.getProperties();
    properties.put("position", new Integer(linearPosition));
    properties.put("startCol", new Integer(startCol));
    properties.put("startRow", new Integer(startRow));
    properties.put("char", textChar.toString());
    properties.put("foreground", getForegroundColor());
    properties.put("background", getBackgroundColor());
    
    // Attribute flags are added only for connection types "1" and "2"; other sessions report just
    // position, text and colors.
    if(  getConnectionType().equals("1") || getConnectionType().equals("2"))
    {
    properties.put("reverse", new Boolean(isReverse()));
    properties.put("blink", new Boolean(isBlink()));
    properties.put("underline", new Boolean(isUnderline()));
    }
    
    return properties;
  }
  /**
   * Rebuilt from the fields on each call with the same keys the constructors registered.
   */
  public Hashtable getRecognitionProperties() {
      HashtableEx rp = new HashtableEx();
      rp.put(".char", textChar.toString());
      rp.put(".startCol", new Integer(startCol));
      rp.put(".startRow", new Integer(startRow));
      rp.put(".position", new Integer(linearPosition));
      return rp;
    }

    /**
     * A null name or any unknown name gets weight 0.
     */
    public int getRecognitionPropertyWeight(String propertyName) {
      int weight = 0;

      if (propertyName == null) {
        weight = 0;
      } else if (propertyName.equals(".char")) {
        weight = 40;
      } else if (propertyName.equals(".startCol")) {
        weight = 40;
      } else if (propertyName.equals(".startRow")) {
        weight = 60;
      } else if (propertyName.equals(".position")) {
        weight = 60;
      }

      return weight;
    }
    public Hashtable getStandardProperties()
    {
      return getProperties();
    }

    // Returns the value of a character property
    public Object getProperty(String name)
    {
      // The name must be non-null, since equals is called on it; names not handled here fall
      // through to the superclass.
      debug.debug("trace -- getProperty " + name);
      if (name.equals("startRow"))
        return new Integer(startRow);
      if (name.equals("position"))
        return new Integer(linearPosition);
      if (name.equals("startCol"))
        return new Integer(startCol);
      if (name.equals("char"))
        return textChar.toString();
      // Unlike getProperties, these three names answer for any connection type; types other than
      // "1" and "2" give false.
      if (name.equals("reverse"))
        return new Boolean(isReverse());
      if (name.equals("blink"))
        return new Boolean(isBlink());
      if (name.equals("underline"))
        return new Boolean(isUnderline());
      if (name.equals("foreground"))
        return getForegroundColor();
      if (name.equals("background"))
        return getBackgroundColor();
      return super.getProperty(name);
    }

    public ProxyTestObject getParent()
    {
      // A field parent takes precedence, so a character built with both a field and a row reports
      // the field as its parent.
      if (fieldProxy != null)
        return fieldProxy;

      return rowProxy;
    }

    public Object getParentObject()
    {
      if (fieldProxy != null)
        return fieldProxy.getObject();

      return rowProxy.getObject();
    }

    public ProxyTestObject getMappableParent()
    {
      if (fieldProxy != null)
        return fieldProxy;

      return rowProxy;
    }

    /* (non-Javadoc)
     * @see com.rational.test.ft.domain.ProxyTestObject#getChildrenEnumeration()
     */
    public Enumeration getChildrenEnumeration() {
      // A character is a leaf, so it reports no children here or in getImmediateChildren.
      return null;
    }

    /* (non-Javadoc)
     * @see com.rational.test.ft.domain.ProxyTestObject#getImmediateChildren()
     */
    public Enumeration getImmediateChildren() {
      return null;
    }

    /* (non-Javadoc)
     * @see com.rational.test.ft.domain.ProxyTestObject#isShowing()
     */
    public boolean isShowing() {
      return true;
    }

    /* (non-Javadoc)
     * @see com.rational.test.ft.domain.ProxyTestObject#isEnabled()
     */
    public boolean isEnabled() {
      return true;
    }

    /* (non-Javadoc)
     * @see com.rational.test.ft.domain.ProxyTestObject#hasFocus()
     */
    public boolean hasFocus() {
      return true;
    }

    private TerminalColor getForegroundColor()
    {
      // The low four bits of the color plane give the foreground; for 0x2F that is 0xF.
      char colorChar = getPlaneChar(ECLPS.COLOR_PLANE);
      // Only connection type "2" selects the 5250 color mapping.
      boolean is5250 = getConnectionType().equals("2");

      return new TerminalColor(colorChar & 0x000F, is5250);
    }

    private TerminalColor getBackgroundColor()
    {
      // For the same color value 0x2F, shifting right by four gives background 2.
      char colorChar = getPlaneChar(ECLPS.COLOR_PLANE);
      boolean is5250 = getConnectionType().equals("2");
      // Back color is in the top four bits.
      return new TerminalColor(colorChar >> 4, is5250);
    }

    private boolean isUnderline()
    {
      char extChar = getPlaneChar(ECLPS.EXTFIELD_PLANE);
      // For type "1" the top two bits form one code: 11 is underline, 10 reverse, 01 blink. So the
      // three are exclusive; 0xC3 masks to 0xC0 and gives underline only.
      if (getConnectionType().equals("1"))
      {
        // Connection type "1" keeps the attribute in the top two bits
        if ((extChar & 0xC0) == 0xC0)
        {
          return true;
        }
        return false;

      } else if (getConnectionType().equals("2")) {
    	  
        // For type "2" each attribute is its own bit (0x40 underline, 0x80 reverse, 0x20 blink),
        // so they can combine; 0xA0 is both reverse and blink.
        if ((extChar & 0x40) == 0x40)
        {
          return true;
        }
        return false;
      }
      return false;
    }

    private boolean isReverse()
    {
      char extChar = getPlaneChar(ECLPS.EXTFIELD_PLANE);
      if (getConnectionType().equals("1"))
      {
        // Code 10 in the top two bits; 0xC0 alone does not match, so an underlined cell is not
        // reported as reverse.
        if ((extChar & 0xC0) == 0x80)
        {
          return true;
        }
        return false;

      } else if (getConnectionType().equals("2")) {
        if ((extChar & 0x80) == 0x80)
        {
          return true;
        }
        return false;

      }
      return false;
    }

    private boolean isBlink()
    {
      char extChar = getPlaneChar(ECLPS.EXTFIELD_PLANE);
      if (getConnectionType().equals("1"))
      {
    	  
        // Code 01 in the top two bits; for example 0x41 masks to 0x40.
        if ((extChar & 0xC0) == 0x40)
        {
          return true;
        }
        return false;

      } else if (getConnectionType().equals("2")) {
    	  
        if ((extChar & 0x20) == 0x20)
        {
          return true;
        }
        return false;

      }
      return false;
    }

    /**
     * Gets this character's value from the given plane of its field or row.
     * @param plane
     * @return the character, or 0 if it cannot be read
     */
    private char getPlaneChar(int plane)
    {
      // A character of a row reads its cell of the presentation space.
      if (fieldProxy == null)
      {
        try
        {
          // The row update's start is a presentation-space position; adding linearPosition - 1
          // gives this cell, e.g. start 81 and position 5 read offset 85, one character long.
          return ((ScreenProxy) rowProxy.getParent()).getPresentationSpace().GetScreen(((ECLPSUpdate) rowProxy.getObject()).GetStart() + linearPosition - 1, 1, plane).GetText()[0];
        }
        catch (ECLErr ecle)
        {
          return 0;
        }
      }
      // A zero-length field has no cells, so it returns 0 before a buffer is allocated.
      if (getLength() == 0)
        return 0;
       // The buffer holds one more slot than the field length, and GetScreen is asked for exactly
       // getLength() characters.
       char[] buffer = new char[getLength() + 1];
      ECLField field = (ECLField)fieldProxy.getObject();
      debug.debug("trace -- getPlaneChar on " + getDescriptiveName() + "with linearPosition " + linearPosition + " length " + getLength());
      try
      {
        // The whole field plane is read on each call, so each color or attribute lookup reads the
        // field again.
        field.GetScreen(buffer, getLength(), plane);
      }
      catch (ECLErr ecle)
      {
    	debug.stackTrace("gFPC", ecle, 0);
        return 0;
      } catch (NullPointerException npe) {
    	  debug.stackTrace("gFPC", npe, 0);
        return 0;
      }

      // linearPosition must lie within 1 to the field length, or this index goes out of bounds.
      return buffer[linearPosition - 1];
    }

    private String getConnectionType()
    {
      // A character of a row has no field; the row's screen gives the session type.
      return fieldProxy != null ? fieldProxy.getConnectionType() : ((ScreenProxy) rowProxy.getParent()).getConnectionType();
    }

    private int getLength()
    {
      // Callers reach this only when fieldProxy is non-null, as getPlaneChar checks.
      ECLField field = (ECLField)fieldProxy.getObject();
      return field.GetLength();
    }

    public Rectangle getScreenRectangle()
    {
      return null;
    }

    // Returns a 1x1 rectangle at the screen position of the start character.
    protected java.awt.Rectangle getPixelRectangle(int row, int startCol, int endCol)
    {
      fieldProxy.getScreenProxy().getAccessibleText();
      Rectangle screenRect = fieldProxy.getScreenProxy().getScreenRectangle();

      // Character bounds come back relative to the screen rectangle, so the screen origin is added
      // below.
      Rectangle startCharRect = Utility.getCharacterBounds(fieldProxy.getScreenProxy().getSizeRows(),
                                                           fieldProxy.getScreenProxy().getSizeCols(), screenRect, row, startCol);
      Utility.getCharacterBounds(fieldProxy.getScreenProxy().getSizeRows(),
                                 fieldProxy.getScreenProxy().getSizeCols(), screenRect, row, endCol);

      debug.debug("trace:CharacterProxy.getPixelRectangle returns X " + (screenRect.x + startCharRect.x) + " Y " + (screenRect.y + startCharRect.y));
      // Returns only the start character's top-left point as a 1x1 rectangle in absolute
      // coordinates.
      return new Rectangle(screenRect.x + startCharRect.x, screenRect.y +
                           startCharRect.y, 1, 1);

    }

    public Hashtable getTestDataTypes()
    {
      // Define the standard test data types as supported by the character

      Hashtable testDataTypes = super.getTestDataTypes();

      // Adds the "text" data type, mapped to its resource key, to the types the superclass
      // supports.
      testDataTypes.put(TEXT_TEST, "character.vp.text.name");

      return testDataTypes;
    }

    public ITestData getTestData(String testDataType)
    {
      // Text test data is just the single stored character; any other type is handled by the
      // superclass.
      if (testDataType.equals(TEXT_TEST))
      {
        return new TestDataText(textChar.toString());
      }
      else
      {
        return super.getTestData(testDataType);
      }
    }
}
