package com.ibm.terminal.tester.ft;

import com.ibm.eNetwork.ECL.ECLErr;
import com.ibm.eNetwork.ECL.ECLField;
import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.beans.HOD.Terminal;
import com.ibm.terminal.tester.ft.value.TerminalColor;
import com.rational.test.ft.domain.ProxyTestObject;
import com.rational.test.ft.domain.java.JavaGuiProxy;
import com.rational.test.ft.sys.FtReflection;
import com.rational.test.ft.sys.HashtableEx;
import com.rational.test.ft.sys.MethodSpecification;
import com.rational.test.ft.sys.OperatingSystem;
import com.rational.test.ft.util.FtDebug;
import com.rational.test.ft.vp.ITestData;
import com.rational.test.ft.vp.impl.TestDataText;

import java.awt.Point;
import java.awt.Rectangle;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.zip.CRC32;

/** 
  * This class is the proxy for a field of a host terminal session.
  * It takes care of following things:
  *  - Field related testing such as rows, columns, text and field properties
  *  - Data driven input for the field.
  */
public class FieldProxy extends JavaGuiProxy
{
  /**
   * The ScreenProxy that is the parent of this field.
   */
  private ScreenProxy screenProxy = null;

  /**
   * Instance of FtDebug: used for debug output of this proxy.
   */
  static FtDebug debug = new FtDebug("HOD");

  /**
   * This is shared by all instances and filled on first use in getUniqueId.
   */
  private static String pid = null;

  private ResourceBundle myResources = null;

  /**
   * Static string constants.
   */
  final static String TEXT_TEST =  "text";

  public static final String COPYRIGHT = "5724-J07 (C) Copyright Example Corp. 2004,2005 All rights reserved.";

  /**
   * Constructor
   * Sets the screen's parent for this object, this is required for the
   * getParentObject, getMappableParent, and getAssociateProxy methods
   * to work.
   * Sets up the default text recognition proeprties.
   * @param The ScreenProxy that holds this field, we need a
   *        ScreenProxy to hold getParent so we don't mask the
   *        PresentationSpaceProxy's getParent.
   * @param The actual econnect object wrapped by this Proxy object
   * @see getParentObject, getMappableParent, getAssociateProxy
   */
  public FieldProxy(ScreenProxy screenProxy, Object theObjectInTheSUT)
  {
    // Call the Super with the ecl object.
    super(theObjectInTheSUT);

    // Save the parent.
    this.screenProxy = screenProxy;
		
    debug.debug("Inside Const of FieldProxy");

    // Unsupported default locales fall back to the English bundle, so field.name always resolves
    // against some bundle.
    if(Utility.isSupportedLocale(Locale.getDefault()))
    {
      debug.debug("Inside if part of FieldProxy .... "+Locale.getDefault()); 
      myResources = ResourceBundle.getBundle("com.ibm.terminal.tester.ft.bundle.Resources",Locale.getDefault()); 
    }
    else
    {
      debug.debug("Inside FieldProxy Exception part...");	
      myResources = ResourceBundle.getBundle("com.ibm.terminal.tester.ft.bundle.Resources",Locale.ENGLISH);
    }

    // We set up four default RecognitionProperties, these are
    // the defaults for text matching.
    addRecognitionProperty(".text", getText(), 40);
    // The values are read from the field at construction. The weight 60 for startRow ranks it
    // above the other three properties.
    addRecognitionProperty(".length", new Integer(getLength()), 40);
    addRecognitionProperty(".startCol", new Integer(getStartCol()),40);
    addRecognitionProperty(".startRow", new Integer(getStartRow()),60);

} // Constructor

  /** 
    * getRecognitionProperties retuns a Hashtable of properties that can
    * be used to recognize the field.
    */
  public Hashtable getRecognitionProperties()
  {
    // A new table is built on every call from the field's current values.
    HashtableEx returnValue = new HashtableEx();			
    returnValue.put(".text", getText());
    returnValue.put(".length", new Integer(getLength()));
    returnValue.put(".startCol", new Integer(getStartCol()));
    returnValue.put(".startRow", new Integer(getStartRow()));
    return returnValue;
  } // getRecognitionProperties

   /** 
    * getRecognitionPropertyWeight returns an int that indicates
    * whether a particular property is more or less reliable for text matches.
    * Unknown properties get 0.
    */
  public int getRecognitionPropertyWeight(String propertyName)
  {
    // These weights mirror the ones passed to addRecognitionProperty in the constructor.
    // getRecPropsImage uses them to decide which properties enter the CRC, so the two places must
    // change together.
    if (propertyName == null)
      return 0;
    if (propertyName.equals(".text"))
      return 40;
    if (propertyName.equals(".length"))
      return 40;
    if (propertyName.equals(".startCol"))
      return 40;
    if (propertyName.equals(".startRow"))
      return 60;
    return 0;
  } // getRecognitionPropertyWeight


  public boolean isHighIntensity()
  {
    ECLField localField = (ECLField)getObject();
    return localField.IsHighIntensity();
  }

  public boolean isModified()
  {
    ECLField localField = (ECLField)getObject();
    return localField.IsModified();
  }

  public boolean isNumeric()
  {
    ECLField localField = (ECLField)getObject();
    return localField.IsNumeric();
  }

  public boolean isPenDetectable()
  {
    ECLField localField = (ECLField)getObject();
    return localField.IsPenDetectable();
  }

  public boolean isProtected()
  {
    ECLField localField = (ECLField)getObject();
    return localField.IsProtected();
  }

  /**
    * getStartRow will return the row that this field starts on.
    */
  protected int getStartRow()
  {
    ECLField localField = (ECLField)getObject();
    return localField.GetStartRow();
  }

  /**
    * getEndRow will return the row that this field ends on.
    */
  protected int getEndRow()
  {
    ECLField localField = (ECLField)getObject();
    return localField.GetEndRow();
  }

  /**
    * getStartCol will return the col that this field starts on.
    */
  protected int getStartCol()
  {
    ECLField localField = (ECLField)getObject();
    return localField.GetStartCol();
  }

  /**
    * getEndCol will return the col that this field ends on.
    */
  protected int getEndCol()
  {
    ECLField localField = (ECLField)getObject();
    return localField.GetEndCol();
  }

  private int getLength()
  {
    ECLField localField = (ECLField)getObject();
    return localField.GetLength();
  }

  public void setText(String inText)
  {
    ECLField localField = (ECLField)getObject();
    try
    {
      // An ECLErr from SetText fails the data-driven write, so its playback does not report
      // success.
      localField.SetText(inText);
    }
    catch (ECLErr ex)
    {
      throw new RuntimeException(ex);
    }
  }

  private int getAttribute()
  {
    ECLField localField = (ECLField)getObject();
    return localField.getAttribute();
  }

  /**
    * getText returns the text of the field, or an empty string if the
    * field is empty or the text cannot be read.
    */
  private String getText()
  {
    ECLField localField = (ECLField)getObject();

    // The ECLField returns a char[] for the GetString() call.
    // We need to convert that char[] to a String.
    char [] buff;

    // An empty field returns "" before a buffer is allocated. Otherwise the buffer is one char
    // longer than the field so the terminating '\0' fits.
    if (localField.getLength() == 0)
    {
            return "";
    }
    try
    {
      // One more char than the field length for the terminating null.
      buff = new char[localField.getLength()+1];
      // Use the pure java method.
      localField.GetString(buff, getLength()+1);

      String tmp = new String(buff);
      // The text ends at the first '\0' that GetString places in the buffer. If there is none,
      // indexOf returns -1, substring throws, and the catch below makes getText return "".
      tmp = tmp.substring(0, tmp.indexOf("\0"));
      // Debug output: the hex codes of the chars followed by the text.
      StringBuffer sBuff = new StringBuffer(buff.length * 2);
      // tmp is a prefix of buff, so buff[i] is the same char as tmp.charAt(i) for every index in
      // this loop.
      for ( int i = 0; i < tmp.length(); i++ )
        sBuff.append(Integer.toHexString(buff[i]) + " ");

      sBuff.append(tmp);
      debug.debug("jdoe getText has: " + sBuff.toString());

      // Double byte sessions pass the text through Utility.massageString.
      if (((ScreenProxy)getParent()).getPresentationSpace().getCodePage().IsDBCSsession())
      {
     	  return Utility.massageString(tmp);
      }
     
      return tmp;
    }
    catch (Exception e)
    {
      debug.stackTrace("FieldProxy.getText", e, 0);
    }
    return "";
  }

  /**
    * getProperty returns the value of the named property, the field
    * specific ones are handled here and the rest by the super class.
    */
  @Override
  public Object getProperty(String inPropertyName)
  {
    if (inPropertyName.equals("startRow"))
      return new Integer(getStartRow());
    if (inPropertyName.equals("endRow"))
      return new Integer(getEndRow());
    if (inPropertyName.equals("startCol"))
      return new Integer(getStartCol());
    if (inPropertyName.equals("endCol"))
      return new Integer(getEndCol());
    if (inPropertyName.equals("text"))
      return getText();
    if (inPropertyName.equals("reverse"))
      return new Boolean(isReverse());
    if (inPropertyName.equals("blink"))
      return new Boolean(isBlink());
    if (inPropertyName.equals("underline"))
      return new Boolean(isUnderline());
    if (inPropertyName.equals("foreground"))
      return getForegroundColor();
    if (inPropertyName.equals("background"))
      return getBackgroundColor();
    // "start" is read straight from the ECLField and has no separate getter in this class.
    if (inPropertyName.equals("start"))
    {
      ECLField localField = (ECLField)getObject();
      return new Integer(localField.GetStart());
    }
    return super.getProperty(inPropertyName);

   } // getProperty

  /**
   * Utility method to get the character at the starting
   * position of the field in a given plane.
   * Returns '\0' if the field is empty or the screen cannot be read.
   */
   private char getFirstPlaneChar(int plane)
   {

    // An empty field returns '\0' without reading the screen. Callers therefore see '\0' as "no
    // attributes": all three attribute tests give false, and both colors give 0.
    if (getLength() == 0)
    {
                    return '\0';
    }

    char [] buffer = new char [getLength() + 1];
    ECLField localField = (ECLField)theTestObject;
    try
    {
      // Only the first character is used, but the whole field length is read into the buffer,
      // which has one spare slot.
      localField.GetScreen ( buffer, getLength(), plane);
    }
    catch (ECLErr e)
    {
      debug.stackTrace("gFPC", e, 0);
      return '\0';
    }
    catch (NullPointerException npe)
    {
      debug.stackTrace("gFPC", npe, 0);						
      return '\0';
    }
    return buffer[0];
  }

   /**
    * isReverse
    * Returns false for connection types other than "1" and "2".
    */
   private boolean isReverse()
   {
     // Plane 32 holds the extended attributes, read from the field's first character only. For
     // type "1", bits 6-7 form one two-bit code (0x80 reverse, 0x40 blink, 0xC0 underline), so at
     // most one of the three is true. For type "2" each attribute has its own bit and they can
     // combine. Example: 0xC5 on type "1" gives underline only, while on type "2" it gives reverse
     // and underline but not blink.
     char extChar = getFirstPlaneChar(ECLPS.EXTFIELD_PLANE);
     // Reverse attribute in character block attribute value
     if (getConnectionType().equals("1"))
     {
       if ((extChar &0xC0) == 0x80)
         return true;
       else
         return false;
     }
     // Reverse attribute in character block attribute value
     else if (getConnectionType().equals("2"))
     {
       if ((extChar &0x80) == 0x80)
         return true;
       else
         return false;
     }
     return false;
   } // isReverse

   /**
    * isBlink
    * Returns false for connection types other than "1" and "2".
    */
   private boolean isBlink()
   {
       // Same plane-32 character as isReverse. Type "1" matches the two-bit code 0x40 exactly, so
       // blink is false whenever bit 7 is also set. Type "2" tests bit 0x20 alone.
       char extChar = getFirstPlaneChar(ECLPS.EXTFIELD_PLANE);
       // Blink attribute in character block attribute value
       if (getConnectionType().equals("1"))
       {
         if ((extChar &0xC0) == 0x40)
           return true;
         else
           return false;
       }
       // Blink attribute in character block attribute value
       else if (getConnectionType().equals("2"))
       {
         if ((extChar &0x20) == 0x20)
           return true;
         else
           return false;
       }
       return false;
   } // isBlink

   /**
    * getForegroundColor
    * The foreground color is the low nibble of the color plane char.
    */
   public TerminalColor getForegroundColor()
   {
     // Plane 2 holds the color byte of the field's first character. Example: 0x4A gives foreground
     // 0xA (10) here and background 0x4 in getBackgroundColor.
     char colorChar = getFirstPlaneChar(ECLPS.COLOR_PLANE);
     return new TerminalColor(colorChar &0x0F,
                              getConnectionType().equals("2"));
   }

   public TerminalColor getBackgroundColor()
   {
     char colorChar = getFirstPlaneChar(ECLPS.COLOR_PLANE);
     // The shift keeps every bit above the low nibble. For 0x4A this yields 4. The boolean tells
     // TerminalColor whether the session type is "2".
     return new TerminalColor(colorChar >> 4,
                              getConnectionType().equals("2"));
   }

   /**
    * isUnderline
    * Returns false for connection types other than "1" and "2".
    */
   private boolean isUnderline()
   {
       // Type "1" matches the two-bit code 0xC0, so underline excludes reverse and blink. Type "2"
       // tests bit 0x40 alone.
       char extChar = getFirstPlaneChar(ECLPS.EXTFIELD_PLANE);

       // Underscore attribute in character block attribute value
       if (getConnectionType().equals("1"))
       {

         if ((extChar &0xC0) == 0xC0)
           return true;
         else
           return false;
       }
       // Underscore attribute in character block attribute value
       else if (getConnectionType().equals("2"))
       {
         if ((extChar &0x40) == 0x40)
           return true;
         else
           return false;
       }
       return false;
   } // isUnderline

   /**
    * Get the properties of this field: the super class properties
    * plus the field specific ones, without the ones not used for fields.
    * @return The properties of this object - key is the property name.
    */
   @Override
   public Hashtable getProperties()
   {
     debug.debug("jdoe -- fieldProxy.getProperties for " + this.getDescriptiveName());
     Hashtable standardProps = super.getProperties();
     standardProps.put("startRow", new Integer(getStartRow()));
     standardProps.put("endRow", new Integer(getEndRow()));
     standardProps.put("startCol", new Integer(getStartCol()));
     standardProps.put("endCol", new Integer(getEndCol()));
     standardProps.put("text", getText());
     standardProps.put("highIntensity", new Boolean(isHighIntensity()));
     standardProps.put("modified", new Boolean(isModified()));
     standardProps.put("numeric", new Boolean(isNumeric()));
     standardProps.put("penDetectable", new Boolean(isPenDetectable()));
     standardProps.put("protected", new Boolean(isProtected()));
     standardProps.put("foreground", getForegroundColor());
     standardProps.put("background", getBackgroundColor());
     // The three attribute properties are added only for types "1" and "2". For any other type
     // their getters always return false.
     if (getConnectionType().equals("1") || getConnectionType().equals("2"))
     {
       standardProps.put("reverse", new Boolean(isReverse()));
       standardProps.put("blink", new Boolean(isBlink()));
       standardProps.put("underline", new Boolean(isUnderline()));
     }
    // These super class properties are removed after the field properties are added. Any field
    // property given one of these names would also be dropped.
    standardProps.remove("attribute");
    standardProps.remove("ohioVersion");
    standardProps.remove("vendorName");
    standardProps.remove("vendorProductVersion");
    standardProps.remove("string");
    return standardProps;
   } // getProperties

  /**
    * getStandardProperties
    * For convieniece, we will return the same information for
    * getStandardProperties as we do for getProperties()
    */
  @Override
  public Hashtable getStandardProperties()
  {
    // Standard and full property sets are identical for fields.
    return getProperties();
  }

   /** 
     * getParent returns the parent of this object, which is
     * the ScreenProxy this field belongs to.
     */
   @Override
   public ProxyTestObject getParent()
   {
      return screenProxy;
   } // getParent

   /** 
    * getAssociateProxy identifies a test object with which the current 
    * test object is associated, which is the ScreenProxy.
    */
   public ProxyTestObject getAssociateProxy()
   {
      return screenProxy;
   } // getAssociateProxy

  /**                                                                                    
    * getDescriptive Name - returns the descriptive name for
    * this object.
    * @return Our descriptive name.
    */
  public String getDescriptiveName()
  {
    // use a descriptive field with row / col.
    return MessageFormat.format(myResources.getString("field.name"),
                                Integer.toString(getStartRow()),
                                Integer.toString(getStartCol()));
  } // getDescriptiveName

  /**                                                                                    
    * getDataDrivableCommand - returns the actual datadrivable
    * data.
    * @return Our datadriven command for an unprotected field, otherwise null.
    */
  public MethodSpecification getDataDrivableCommand()
  {
    debug.debug("Inside Field Proxy..... getDataDrivableCommand()... "+isProtected());
    // Only unprotected fields are data-drivable, and protected ones return null. The datapool
    // reference is seeded with the current text and replays through setText, which is looked up by
    // that name.
    if (!isProtected())
      return MethodSpecification.proxyMethod(this,
                                          "setText",
                                          new Object[]
                                          {
                                            MethodSpecification.datapoolRef(getText())
                                          });
    return null;
  } // getDataDrivableCommand

  /**                                                                                    
    * getTestObjectClassName returns the name of the class
    * that can execute methods to call back on this object
    * for mapping at test time.
    */
  public String getTestObjectClassName()
  {
    return "TextGuiTestObject";
  } // getTestObjectClassName

  /**                                                                                    
    * getUniqueID will return the unique ID of this object.  It is built
    * from the ids of this object and its mappable parents, followed by
    * the id of the current process.  The ID is computed once and cached.
    */
  public String getUniqueId()
  {
    // The id is built once per proxy. pid is static, so the process id is fetched once and shared
    // by every FieldProxy.
    if (uniqueId == null )
    {
      if ( pid == null )
      {
        pid = OperatingSystem.getCurrentProcess().toString();
      }
      uniqueId = getUniqueIdPart(this) + pid;
    }

    debug.debug("Inside getUniqueID().... "+uniqueId);	
    return uniqueId;
  }
    
   /**
    * Builds the id part for the given proxy: the simple class name of its
    * object, "$", the object's hash code, the recognition property image
    * and ".", followed by the id part of its mappable parent.
    */
  private String getUniqueIdPart(ProxyTestObject p)
  {
     // The recursion ends when the mappable-parent chain reaches null. Each level contributes its
     // object's class name, "$", its hash code, a CRC image and ".".
     if (p == null)
        return "";
     else
     {
        Object o = p.getObject();
        StringBuffer r = new StringBuffer(2048);
        r.append(FtReflection.ComputeSimpleClassName(o));
        r.append('$');
        r.append(o.hashCode());
        r.append(getRecPropsImage());
        r.append('.');
        r.append(getUniqueIdPart(p.getMappableParent())); 
        return r.toString(); 
     }
  } //getUniqueIdPart(ProxyTestObject p)

    
  /**
    * Get Recognition Property Image
    *
    *  Take a CRC value from all the recognition properties with weight >= 10, and convert to a (hex)String
    *
    * @return String
    */

  private String getRecPropsImage () 
  {
     // The CRC covers every recognition property whose weight is at least 10, so a change to the
     // text, length, start column or start row changes the image. getUniqueId caches the result,
     // so later changes to the field do not alter an id that has already been built.
     CRC32 crc = new CRC32();
     String propName; 
     Object propValue;
     int weight;
     Hashtable props = getRecognitionProperties();
     Enumeration propNames = props.keys();
     while (propNames.hasMoreElements())
     {
        propName = (String)propNames.nextElement();
        weight = getRecognitionPropertyWeight(propName);
        if (weight >= 10)
        {
           propValue = props.get(propName);
           if (propValue != null)
           {
              // The '$' and ':' separators keep name/value boundaries distinct. Without them,
              // "ab"+"c" and "a"+"bc" would feed the CRC the same bytes. update(int) uses only the
              // low byte of each separator.
              crc.update('$');
              crc.update(propName.getBytes());
              crc.update(':');  
              // getBytes uses the platform default charset, so the same text can give a different
              // CRC under a different default encoding.
              crc.update(propValue.toString().getBytes());
           }
        }
     }
     // No zero padding is applied. A CRC of 0x0000ABCD becomes "abcd", so images vary in length.
     return Long.toHexString(crc.getValue());
  } //getRecPropsImage()

  /** 
    * getParentObject will return the parent of this objects
    * test object.
    */
  public Object getParentObject()
  {
    return screenProxy.getObject();
  } // getParentObject

  /** 
    * getMappableParent is the mappable parent of this field - which 
    * is the ScreenProxy this field belongs to.
    */
   @Override
   public ProxyTestObject getMappableParent()
   {
     return screenProxy;
   } // getMappableParent

  /** 
    * getChildrenEnumeration returns a list of children that are
    * mappable for this object.  In this case we are handling the
    * characters of the field.  Returns null for an empty field.
    */
  public Enumeration getChildrenEnumeration()
  {
    ECLField localField = (ECLField)getObject();
    debug.debug("rroe: FieldProxy.getChildrenEnumeration called" 
                    + localField + " with length " + localField.getLength());
    // Both an empty field and a failure to read its characters give null, not an empty
    // enumeration.
    if( localField.getLength() > 0)
    {
        try
        {
            return new CharcterProxyEnumerator(this, localField);
        }
        catch(ECLErr e) { e.printStackTrace(); }
        return null;
    }
    else
    {
        return null;
    }


  } // getChildrenEnumeration

  /** 
    * getImmediateChildren returns a list of children that are
    * mappable for this object an does not recurse.
    * In this case we are handling the
    * characters of the field.
    */
   public Enumeration getImmediateChildren()
   {
      return getChildrenEnumeration();
   } // getImmediateChildren

  /**
   * Fields always report themselves as showing, enabled and focused.
   */
  public boolean isShowing()
  {
       return true;
  }
  
  public boolean isEnabled()
  {
      return true;
  }
    
  public boolean hasFocus()
  {
      return true;
  }   
 
  /** 
    * getScreenRectangle gets the screen reactangle for this object,
    * which is the rectangle of the first row of the field.
    * @return The screen rectangle of the first row of this field.
    */   
   public Rectangle getScreenRectangle()
   {
      Rectangle [] rects = getScreenRectangles();
      // Only the first row's rectangle is returned. A multi-row field reports just its first line
      // here, while isPointInObject checks every row.
      return rects[0];
   }

   /** 
    * getScreenRectangles gets the screen reactangles for this object.
    * Between 1 and 3 rectangles, the first row containing 
    * the text from the start location to the end of the row, and the 
    * last row containing the text from the first column to the 
    * end location.  The rows in between will be the whole column.
    * @return An array of screen rectangles that contains the text for this field.
    */   
   protected Rectangle [] getScreenRectangles()
   {
      // Figure out how many rectangles. 
         // A rectangle between 1 and 3 rows, the first row containing 
         // the text from the start location to the end of the row, and the 
         // last row containing the text from the first column to the 
         // end location.  The rows in between will be the whole column.
         
      int startRow = getStartRow();
      int endRow = getEndRow();
      ScreenProxy scrPr = (ScreenProxy)getParent();
      int maxCol = scrPr.getSizeCols();
      int numRows = endRow - startRow + 1;
         // Rows past the second merge into one middle rectangle. Example: startRow 3, endRow 7
         // gives numRows 5 and three rectangles: row 3 from startCol to maxCol, rows 4-6 as one
         // block, and row 7 from column 1 to endCol.
         int numRects = numRows > 2 ? 3 : numRows;

      //create an arry of rectangles
  
      Rectangle [] rects = new Rectangle[numRects];  
      int row = getStartRow();
                         
      if (numRects == 1)   //first and last rows are the same
      {
         rects[0] = 
            getPixelRectangle(row, getStartCol(), getEndCol());
      }                     
      else		
      {
         rects[0] = getPixelRectangle(row, getStartCol(), maxCol);   //the first line
         if (numRects == 2)    // The last row    
         {
            // Columns are 1-based here. Continuation rows start at column 1, and a full row ends
            // at getSizeCols().
            rects[1] = getPixelRectangle(getEndRow(), 1, getEndCol());
         }
         else                  // The middle rows and the last row
         {						
            rects[1] = getPixelRectangle(getStartRow() + 1, 1, maxCol);  //the middle lines
            int numMiddleRows = numRows - 2;
            // The middle block is one row's rectangle stretched by the number of middle rows,
            // which relies on every row having the same pixel height.
            rects[1].height = rects[1].height * numMiddleRows;
            rects[2] = getPixelRectangle(getEndRow(), 1, getEndCol()); //the last line
         }
      }
      return rects;
   }
   
   
   /**
    * getPixelRectangle returns the contained rectangle for the 
    * row and column range.
    */
   protected Rectangle getPixelRectangle(int row, int startCol, int endCol)
   {            
      ScreenProxy scrPr = (ScreenProxy)getParent();
      scrPr.getAccessibleText();
      int sizeRows = scrPr.getSizeRows();
      int sizeCols = scrPr.getSizeCols();
      Rectangle scrnRect = scrPr.getScreenRectangle();
      
      Rectangle startCharRect = 
         Utility.getCharacterBounds(sizeRows, sizeCols, 
                                    scrnRect, row, startCol);       

      Rectangle endCharRect = 
         Utility.getCharacterBounds(sizeRows, sizeCols, 
                                    scrnRect, row, endCol);       
      
      // Character bounds are relative to the screen rectangle, so its origin is added. The width
      // runs from the left edge of the start character to the right edge of the end character.
      return new Rectangle(scrnRect.x + startCharRect.x, 
                           scrnRect.y + startCharRect.y, 
                           endCharRect.width + endCharRect.x - startCharRect.x, 
                           endCharRect.height + endCharRect.y - startCharRect.y);                                       
   }    
   
  /** 
    * isPointInObject returns true if the point is in any of the
    * screen rectangles of this field, otherwise false.
    */
   public boolean isPointInObject(Point px)
   {
	   // A field may span several rows, so check all the rects.
	   Rectangle [] sRects = getScreenRectangles();
	   // A point in any row's rectangle counts as inside the field.
	   for (int i = 0; i < sRects.length; i ++)
    {
     if (sRects[i].contains(px))
	    {
         return true;
    }
    }		
     return false;
   }
   
   /**                                                                           
    * Get a list of TestDataPrototypes that are valid for                               
    * this object.
    * @return A list of the available TestDataPrototypes that                       
    *           are valid for this object - key is type.
    */
  @Override
  public Hashtable getTestDataTypes()
  {
     Hashtable types = super.getTestDataTypes();
     types.put(TEXT_TEST, "field.vp.text.name");
     return types;
  } // getTestDataTypes
   
  /**                                                                           
    * Get the respective test data for this object.
    * @return An instance of data that matches this object.
    */
  @Override
  public com.rational.test.ft.vp.ITestData getTestData(String inDataType)
  {
     // TEXT_TEST is the same key registered in getTestDataTypes, so the two must stay in step.
     if (inDataType.equals(TEXT_TEST))
       return new TestDataText(getText());
     return super.getTestData(inDataType);
  } // getTestData
  
  public String getConnectionType()
  {
    // The screen proxy's parent wraps the Terminal bean. Its session type string selects the
    // attribute and color encoding used above.
    return ((Terminal)getParent().getParent().getObject()).getSession().getSessionType();
  }

  public int getVT100ColSize()
  {
    // Any screen size code not listed keeps the default of 80 columns.
    int colSize = 80;
    String screenSize = ((Terminal)getParent().getParent().getObject()).getSession().getScreenSize();

    if (screenSize.equals("2") || screenSize.equals("7") ||
        screenSize.equals("9") || screenSize.equals("11") ||
        screenSize.equals("13"))
        colSize = 80;
    else if (screenSize.equals("6") || screenSize.equals("8") ||
             screenSize.equals("10") || screenSize.equals("12") ||
             screenSize.equals("14"))
        colSize = 132;
    return colSize;
  }

  public String getRole()
  {
   // Unprotected fields report the role "Text" and protected ones "Label".
   if (getProperty("protected").equals(new Boolean("false")))
              return "Text";
                       
   else
      return "Label";
  }
    public static class CharcterProxyEnumerator implements Enumeration
    {
        ECLField field;
        char[] textChar;
        FieldProxy fieldProxy;
        RowProxy rowProxy;
        int charLength;
        int currPos = 0;
        int startRow = 0;
        int startCol = 0;

        public CharcterProxyEnumerator(FieldProxy fieldProxy,ECLField field)
        throws ECLErr
        {
            this.field = field;
            this.fieldProxy = fieldProxy;
            rowProxy = null;
            this.charLength = 
                field.GetLength();
            this.startRow = 
                field.GetStartRow();
            this.startCol = 
                field.GetStartCol();

            // There is one extra slot for the terminating '\0' written by GetString.
            this.textChar = new char[this.charLength+1];
            // Use the pure Java method to get the raw chars
            field.GetString(this.textChar, this.charLength+1);
        }

        public CharcterProxyEnumerator(RowProxy rowProxy, 
                                       ECLField field,
                                       FieldProxy fieldProxy)
            throws ECLErr
        {
            this.field = field;
            this.fieldProxy = fieldProxy;
            this.rowProxy = rowProxy;
            this.charLength = rowProxy.getRowLength();
            this.startRow = 
                rowProxy.getStartRow();
            this.startCol = 
                rowProxy.getStartCol();
                               
            // Exactly charLength chars are copied from the row text. getChars throws if that text
            // is shorter than getRowLength().
            this.textChar = new char[this.charLength+1];
            // Use the pure Java method to get the raw chars from the row proxy.
            rowProxy.getText().getChars(0,
                                        this.charLength,
                                        textChar,
                                        0);
        }
                      
        public boolean hasMoreElements()
        {
            // Iteration stops once every char of the field or row has been returned. Position is
            // passed after the increment, so the first character gets position 1.
            if(this.currPos != this.charLength)
                return true;
            else
                return false;
        }

        public Object nextElement()
        {
            Character currChar = 
                new Character(textChar[this.currPos++]);
            return new CharacterProxy(this.fieldProxy,
                                        this.rowProxy, 
                                        currChar,
                                        this.startRow, 
                                        this.startCol,
                                        this.currPos);
        } //nextElement
                   
    }
    
    
    protected static class CharcterEnumerator implements Enumeration
    {
        ECLField field = null;
        char[] textChar = new char[1];
        int charLength;
        int currPos = 0;

        public CharcterEnumerator(ECLField field)
        {
            this.field = field;
            this.charLength = 
                field.GetLength();
            this.textChar = new char[this.charLength+1];

            try
            {
                field.GetString(this.textChar,
                                this.charLength+1);
            }
            catch (ECLErr e)
            {
                e.printStackTrace();
            }
        }

        public boolean hasMoreElements()
        {
            if(this.currPos != this.charLength)
                return true;
            else
                return false;
        }

        public Object nextElement()
        {

            Character currChar = 
                new Character(textChar[this.currPos++]);
            try
            {
                field.GetString(this.textChar,
                                this.charLength+1);
            }
            catch (ECLErr e)
            {
                e.printStackTrace();
            }

            return currChar;
        } //nextElement        
    }
    
    protected static class RowProxyEnumerator implements Enumeration
    {
        ECLField field;
        char[] textChar;
        FieldProxy fieldProxy;
        int charLength;
        int currPos = 0;
        int startRow = 0;
        int startCol = 0;
        int rowLength = 80;
        int rowNumber = 0;

        public RowProxyEnumerator(FieldProxy fieldProxy,ECLField field,int colSize)
        throws ECLErr
        {
            debug.debug("rroe: RowProxyEnumerator is called " + colSize +
                            " fieldProxy " + fieldProxy );
            this.rowLength = colSize;
            this.field = field;
            this.fieldProxy = fieldProxy;
            this.charLength = 
                field.GetLength();
            this.startRow = 
                field.GetStartRow();
            this.startCol = 
                field.GetStartCol();

            this.textChar = new char[this.charLength+1];
            // Use the pure Java method to get the raw chars
            field.GetString(this.textChar, this.charLength+1);
        }
                             
        public boolean hasMoreElements()
        {
            if(this.currPos < this.charLength)
                return true;
            else
                return false;
        }
        
        
        public Object nextElement()
        {
            // Each call takes one row of rowLength chars starting at currPos, the last row what is
            // left. Example: charLength 171 with rowLength 80 yields rows 1, 2 and 3 at offsets 0,
            // 80 and 160, the third of 11 chars.
            String tmp = new String(textChar,
                                    currPos,
                                    Math.min(rowLength, charLength - currPos));

            debug.debug("rroe: currPos is " + currPos + " row: " + tmp + "\n");
            currPos += rowLength;
            
            // Row numbers start at 1 because of the pre-increment.
            return new RowProxy(fieldProxy,
                                tmp, 
                                ++rowNumber,
                                startCol,
                                rowLength);
        }        
    }
    
    protected static class RowEnumerator implements Enumeration
    {
        ECLField field = null;
        char[] textChar = new char[1];
        int charLength;
        int currPos = 0;
        int rowLength = 80;

        public RowEnumerator(ECLField field)
        {
            this.field = field;
            this.charLength = field.GetLength();
            this.textChar = new char[this.charLength+1];

            try
            {
                field.GetString(this.textChar,
                                this.charLength+1);
            }
            catch (ECLErr e)
            {
                e.printStackTrace();

            }
        }

        public boolean hasMoreElements()
        {
            if(this.currPos < this.charLength)
                return true;
            else
                return false;
        }


        public Object nextElement()
        {

            String tmp = new String(textChar,
                                    currPos,
                                    Math.min(rowLength, charLength - currPos));
            currPos += rowLength;

            return tmp;
        }
    }
  public ScreenProxy getScreenProxy()
  {
     return screenProxy;
  }
  public void setScreenProxy(ScreenProxy screenProxy)
  {
    this.screenProxy = screenProxy;
  }  

}
