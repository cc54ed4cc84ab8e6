package com.ibm.terminal.tester.ft;

import com.ibm.eNetwork.ECL.ECLErr;
import com.ibm.eNetwork.ECL.ECLField;
import com.ibm.eNetwork.ECL.ECLFieldList;
import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.ECL.ECLPSUpdate;
import com.ibm.eNetwork.beans.HOD.Screen;
import com.ibm.eNetwork.beans.HOD.ScreenText;
import com.ibm.eNetwork.beans.HOD.Terminal;
import com.rational.test.ft.SubitemNotFoundException;
import com.rational.test.ft.UnsupportedSubitemException;
import com.rational.test.ft.domain.IMouseActionInfo;
import com.rational.test.ft.domain.IMouseEventInfo;
import com.rational.test.ft.domain.ProxyTestObject;
import com.rational.test.ft.domain.java.JavaProxy;
import com.rational.test.ft.domain.java.jfc.JfcGraphicalSubitemProxy;
import com.rational.test.ft.object.interfaces.IGraphical;
import com.rational.test.ft.script.Cell;
import com.rational.test.ft.script.Column;
import com.rational.test.ft.script.Index;
import com.rational.test.ft.script.Row;
import com.rational.test.ft.script.Subitem;
import com.rational.test.ft.script.Text;
import com.rational.test.ft.services.FtInstallOptions;
import com.rational.test.ft.sys.HashtableEx;
import com.rational.test.ft.sys.MethodSpecification;
import com.rational.test.ft.vp.ITestData;
import com.rational.test.ft.vp.ITestDataElementList;
import com.rational.test.ft.vp.impl.MaskedPropertySet;
import com.rational.test.ft.vp.impl.TestDataElement;
import com.rational.test.ft.vp.impl.TestDataElementList;
import com.rational.test.ft.vp.impl.TestDataList;
import com.rational.test.ft.vp.impl.TestDataProperties;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

/**
  * This class is a proxy for the Screen object.
*/ 
public class ScreenProxy
    extends JfcGraphicalSubitemProxy
{

	// Properties that are removed from the default list of properties recorded for the ScreenProxy in getStandardProperties() below.
	private static String [] removeProps = new String [] {"accessibilityEnabled",	"autoFontSize",	"autoPack",	"codePage",	"fontName",	"fontSize",	"fontSizeBounded",	"fontStyle",	"footerPlace",	"footerText",	"function",	"headerPlace",	"headerText",	"hideUnprotectedURLsMode",	"iMEAutoStart",	"lightweight",	"markedAreaPrintingEnabled",	"morePasteDataAvailable",	"oIAVisible",	"rule",	"showURLsMode",	"skipPrintingDialog",	"traceLevel",	"traceName"};

    // handle on our parent
    private TerminalProxy terminalProxy;

	static final String NONSTATIC_FIELDS_TEST = "NonStaticFieldsTest";
	static final String ALL_FIELDS_TEST = "AllFieldsTest";
	static final String ALL_FIELDS_PROPS_DEP = "AllFieldsPropsDep";
	static final String TEXT_TEST = "text";

	private String vtRowVP;


	private ResourceBundle myResources = null;

	static final int MAX_TEXT = 40;

    public final static String COPYRIGHT = 
        "5724-J07 (C) Copyright Example Vendor 2004,2005 All rights reserved.";
    
    /**
     * Constructor.
     * @param   termProxy   Tester proxy for terminal object (ScreenHolder)
     * @param   obj         The Screen object.
     */

    public ScreenProxy(TerminalProxy termProxy, Object obj)
    {
        super(obj);
        // for record & playback support
        terminalProxy = termProxy;
		debug.debug("Inside ScreenProxy const... ");

		// Unsupported default locales fall back to the English bundle, so myResources is never
		// left null.
		if(Utility.isSupportedLocale(Locale.getDefault()))
		{
		  debug.debug("Inside if part of ScreenProxy .... "+ Locale.getDefault());   
		  myResources = ResourceBundle.getBundle("com.ibm.terminal.tester.ft.bundle.Resources", Locale.getDefault());
		}
		else
		{
		  debug.debug("Inside ScreenProxy Exception part...");
		  myResources = ResourceBundle.getBundle("com.ibm.terminal.tester.ft.bundle.Resources", Locale.ENGLISH);

		}

		debug.debug("VTRowProxy: Inside ScreenProxy consturctor.. connectionType..." + getConnectionType());
		debug.debug("VTRowProxy: VP flag printed.... " + com.rational.test.ft.services.FtInstallOptions.getOption("rational.test.ft.fte.playback.vt_row_vp"));

		// A missing option is treated as "false", so vtRowVP is never null in the string
		// comparisons below.
		if(com.rational.test.ft.services.FtInstallOptions.getOption("rational.test.ft.fte.playback.vt_row_vp")== null)
		{
		  vtRowVP = "false";
		}
		else 
		{
		  vtRowVP = com.rational.test.ft.services.FtInstallOptions.getOption("rational.test.ft.fte.playback.vt_row_vp");
		} 	 
 	 
 	    // Row mode is used only when the install option is exactly "true" and the session type is
 	    // "3". Every other combination falls back to field-based recognition.
 	    if(vtRowVP.equals("true") && getConnectionType().equals("3"))
		{
     	
	      debug.debug("VTRowProxy: Inside Connection type is VT block.....");

		  
		  // Text plane weight 0, counts 40, first and last item details 20.
		  // getRecognitionProperties must return the same keys for the same mode.
		  addRecognitionProperty(".textPlane", getTextPlane(), 0);
		  addRecognitionProperty(".rowCount", new Integer(getSizeRows()), 40);
		  addRecognitionProperty(".rowLength", new Integer(getSizeCols()), 40);
		  
     	  RowProxy firstRow = getRow(0);
		  RowProxy lastRow = getRow(getSizeRows() -1);

		  addRecognitionProperty(".firstRowText", firstRow.getProperty("char"), 20);
		  addRecognitionProperty(".lastRowText", lastRow.getProperty("char"), 20);

		}
		else
        {

		  debug.debug("VTRowProxy: Inside else part... Connection type is not VT....");

		  //add recognition properties
          addRecognitionProperty(".textPlane", getTextPlane(), 0);
          addRecognitionProperty(".fieldCount", new Integer(getFieldCount()), 40);
          addRecognitionProperty(".inputFields", new Integer(getInputFieldCount()), 40);
          // a screen without fields (none came from the host yet) has no first or last field
          if (getFieldCount() > 0) {
          //add some for the first field
          FieldProxy first = getField(0);
          addRecognitionProperty(".firstFieldText", first.getProperty("text") , 20);
          addRecognitionProperty(".firstFieldStartPos", first.getProperty("start") , 20);
          addRecognitionProperty(".firstFieldLength", first.getProperty("length") , 20);
    
          //add some for the last field
          FieldProxy last = getField(getFieldCount() - 1);
          addRecognitionProperty(".lastFieldText", last.getProperty("text") , 20);
          addRecognitionProperty(".lastFieldStartPos", last.getProperty("start") , 20);
          addRecognitionProperty(".lastFieldLength", last.getProperty("length") , 20);
          }

		}

	}       


/**
 * This builds the same keys as the constructor registers, branching on the same mode test, so that
 * recorded and live properties can be compared.
 */
public Hashtable getRecognitionProperties() {
	
	HashtableEx result = new HashtableEx();

	debug.debug("VTRowProxy: Inside ScreenProxy.getRecognitionProperties()...connectionType... " + getConnectionType());
	
	  if(vtRowVP.equals("true") && getConnectionType().equals("3"))
	  {
		 debug.debug("VTRowProxy: Inside VT100 part.....");
		result.put(".textPlane", getTextPlane());		
		result.put(".rowCount", new Integer( getSizeRows()));
		result.put(".rowLength", new Integer( getSizeCols()));

		RowProxy firstRow = getRow(0);
		RowProxy lastRow = getRow(getSizeRows() -1);

		result.put(".firstRowText", firstRow.getProperty("char"));
		result.put(".lastRowText", lastRow.getProperty("char"));
	  }
	  else
	  {
        result.put(".textPlane", getTextPlane());
		result.put(".fieldCount", new Integer(getFieldCount()));
		result.put(".inputFields", new Integer(getInputFieldCount()));

        //handle the first and last field for the VP, on a screen that has fields
		if (getFieldCount() > 0) {
		FieldProxy first = getField(0);
		result.put(".firstFieldText", first.getProperty("text"));
		result.put(".firstFieldStartPos", first.getProperty("start"));
		result.put(".firstFieldLength", first.getProperty("length"));

		//getting just the last field
		FieldProxy last = getField(getFieldCount() -1);

		//adding info from last field
		result.put(".lastFieldText", last.getProperty("text"));
		result.put(".lastFieldStartPos", last.getProperty("start"));
		result.put(".lastFieldLength", last.getProperty("length"));
		}


	  }

	return result;
}

public int getRecognitionPropertyWeight(String propertyName) {
	if( propertyName == null )
	  return 0;
	
	if( propertyName.equals(".textPlane"))
	  return (0);
	
	if(propertyName.equals(".fieldCount"))
	  return (40);


	if(propertyName.equals(".inputFields"))
	  return (40);


	if(propertyName.equals(".firstFieldText"))
	  return (20);
	
  
	if(propertyName.equals(".firstFieldStartPos"))
	  return (20);
  
	if(propertyName.equals(".firstFieldLength"))
	  return (20);

	if(propertyName.equals(".lastFieldText"))
	  return (20);
	   
	if(propertyName.equals(".lastFieldStartPos"))
	   return (20);
	 
	if(propertyName.equals(".lastFieldLength"))
	  return (20);

	if(propertyName.equals(".rowCount"))
	  return (40);

	if(propertyName.equals(".rowLength"))
	  return (40);

	if(propertyName.equals(".firstRowText"))
	  return (20);

	if(propertyName.equals(".lastRowText"))
	  return (20);
	 
    return (0);
}


    /**
     * This is a debug-only, depth-first dump of child classes and their interfaces.
     */
    private void dumpChildren(int tab, Container container)
    {
        Component[] children = container.getComponents();
        for(int i = 0; i < children.length; ++i)
        {
            debug.debug(tab + ":child[" + i + "] =" + children[i].getClass().getName());
            Class[] interfaces = children[i].getClass().getInterfaces();
            if(interfaces != null && interfaces.length > 0)
            {
                for(int j = 0; j < interfaces.length; ++j)
                {
                    debug.debug("\t" + interfaces[j].getName());
                }
            }
            if(children[i] instanceof java.awt.Container)
            {
                ++tab;
                dumpChildren(tab, (Container) children[i]);
            }
        }
    }

    /**
      * Returns a row of the screen for getChild() or getSubitem()
      * @returns RowProxy The requested row
    */

    protected RowProxy getRow(int index) {
        ECLPSUpdate row = null;
        RowProxy rowProxy = null;
		 
        try { 
         	// A row is read as getSizeCols() characters starting at the 1-based linear position
         	// index * getSizeCols() + 1. On 80 columns index 0 starts at 1 and index 23 at 1841. If
         	// GetScreen throws, row stays null and the RowProxy constructor throws NullPointerException.
         	row = getPresentationSpace().GetScreen((index * getSizeCols()) + 1, getSizeCols(), ECLPS.TEXT_PLANE);
        } catch (ECLErr e) {
          e.printStackTrace();
       	}
        rowProxy = new RowProxy(this,index, row );
        rowProxy.registerTransiently();

        return rowProxy;
    }

    /**
     * Returns a field on the screen for getChild() or getSubitem()
     * @returns FieldProxy The requested field
    */

    protected FieldProxy getField(int index) {
        FieldProxy field = null;
        ECLFieldList fieldList = null;
        try {
            fieldList = getPresentationSpace().GetFieldList();
            // The count is checked before Refresh, so it reflects the list as first fetched.
            if (index < fieldList.GetFieldCount()) {
                // FindField is 1-based while callers pass 0-based indexes, so index 0 asks for
                // field 1. An index at or past the field count, or an ECLErr, yields null.
                fieldList.Refresh(319);
				// Field list 0 based start at 1
                field = new FieldProxy(this, fieldList.FindField(index+1))
;
                field.registerTransiently();
            }    
        }
        catch(com.ibm.eNetwork.ECL.ECLErr e) {
            debug.error("ECLErr: " + e.getMessage());
        }
        return field;
    }

    //Get a list of fields from the PS
    protected ECLFieldList getFields() {
        // Returns null on ECLErr. The enumerators below call GetFirstField on the list they get,
        // so they need a non-null list.
        try {
            ECLFieldList fieldList = getPresentationSpace().GetFieldList();
            fieldList.Refresh(319);

            return fieldList;
        } catch (ECLErr e) {
            debug.stackTrace("ScreenProxy.getFields", e, 0);
            return null;
        }
    }


    //Get the field that covers the given row and column
    protected ECLField getField(int row, int column) {
        ECLField currentField;
        Enumeration fields = new FieldEnumerator(getFields());

        while (fields.hasMoreElements()) {
            currentField = (ECLField) fields.nextElement();
            // A field that starts and ends on the same row matches only when the column lies
            // between its start and end columns.
            if (((currentField.GetEndRow() - currentField.GetStartRow()) == 0) &&
                (row == currentField.GetStartRow())) {
                if (currentField.GetStartCol() <= column &&
                    currentField.GetEndCol() >= column) {
                    return currentField;
                }
            } else {
                // A field that spans several rows matches on its start row from its start column
                // onward, on its end row up to its end column, and on any row in between. The
                // first field in list order that matches wins.
                if ((row == currentField.GetStartRow()) &&
                    (column >= currentField.GetStartCol())) {
                    return currentField;
                }
                if ((row == currentField.GetEndRow()) &&
                    (column <= currentField.GetEndCol())) {
                    return currentField;
                }
                if ((row > currentField.GetStartRow()) &&
                    (row < currentField.GetEndRow())) {
                    return currentField;
                }
            }
        }
        // Null means no field covers the position.
        return null;
    }

    /**
     * Return the subitem for Playback
     * @return The object associated with this subitem or null.
     */

    public Object getSubitem(Subitem subitem)
    {
    	// Subitems are resolved by row in row mode and by field otherwise. Index and Cell return
    	// null when nothing is found.
    	debug.debug("VTRowProxy: Inside Screenproxy.getSubitem("+ subitem.getClass().getName() + ")");
        FieldProxy subitemProxy = null;

    	RowProxy rowProxy = null;

        if(subitem instanceof Index)
        {
    		debug.debug("VTRowProxy: Inside ScreenProxy.getSubItem()...instance of Index .... ");

	      if(vtRowVP.equals("true") && getConnectionType().equals("3"))
		  {
		    rowProxy = getRow(((Index) subitem).getIndex());
			return rowProxy;
		  }
		  else
		  {
		    subitemProxy = getField(((Index) subitem).getIndex());	
    		return (subitemProxy);
		  }
        }
        // In row mode Cell subitems are not resolved and null is returned. In field mode the proxy
        // wraps the field getField(row, col) found, and null is returned where there is none.
        if (subitem instanceof Cell) {
	      debug.debug("VTRowProxy: Inside ScreenProxy.getSubItem()...instance of Cell .... ");
          
	      if(vtRowVP.equals("true")&& getConnectionType().equals("3"))
		  {
			return null;
          }
		  else
		  {

        	Row selectedRow = ((Cell)subitem).getRow();
            Column selectedColumn = ((Cell)subitem).getColumn();

            debug.debug( "Find field for row=" + selectedRow +
			 " column=" + selectedColumn);
            // get the ECLField if there is one there
 
            ECLField field = getField(selectedRow.getIndex().getIndex(), selectedColumn.getIndex().getIndex());
            if (field == null)
                return null;
            subitemProxy = new FieldProxy(this, field);
            subitemProxy.registerTransiently();

            return subitemProxy;
		  }

        }

        // A Text subitem matches by substring containment, not equality.
        if (subitem instanceof Text) {
    		debug.debug("VTRowProxy: Inside ScreenProxy.getSubItem()...instance of Text .... ");
    
	      if(vtRowVP.equals("true") && getConnectionType().equals("3"))
		  {
    		debug.debug("VTRowProxy: Inside ScreenProxy.getSubItem()...instance of Text .... Connection type is VT ");
			String text = ((Text) subitem).getText();
  
			Enumeration rows  = new RowProxyEnumerator(this, getPresentationSpace());

			while(rowProxy == null && rows.hasMoreElements())
			{
			  RowProxy row = (RowProxy) rows.nextElement();
			  try
			  {
			  	// A NullPointerException from missing row or field text is logged and treated as
			  	// no match.
			  	if(row.getText().indexOf(text)  < 0 )
		      	{
			      continue;
			    }
			    else
				{
				  rowProxy = row;
				  rowProxy.registerTransiently();
     		    }
 			  }
			  catch (NullPointerException e){
			    debug.debug(e.getMessage());
				return subitemProxy;
              }
		      
			}
		  }
		  else
		  {
			String text = ((Text) subitem).getText();
			ECLField field;


			Enumeration fields = new FieldEnumerator(getFields());
			while(subitemProxy == null && fields.hasMoreElements())
			{
	          field = (ECLField) fields.nextElement();
		      try
		      {
        	    if((field.getString()).indexOf(text) < 0)
        		  continue;
            
				subitemProxy = new FieldProxy(this, field);
			  }
			  catch (NullPointerException e){
              debug.debug(e.getMessage());
				return subitemProxy;
              }
			}
		  }

          if(subitemProxy == null && !getConnectionType().equals("3") && (vtRowVP.equals("false"))) {
               throw new SubitemNotFoundException(subitem);
          }

          return subitemProxy != null ? subitemProxy : rowProxy;
        }

    	debug.debug("VTRowProxy: Inside ScreenProxy.getSubItem... exception to be throw...");

        // Any subitem type other than Index, Cell or Text is rejected.
        throw new UnsupportedSubitemException(subitem);
      }

    /**
      * This method returns the test data associated with this Screen
      * @return      IDataObjects test data object
      * @param	    name	The name of the test data
     */

    public ITestData getTestData(String name) {
		debug.debug("devuser -- entering gTD(" + name + ")");
        // name must not be null. Names other than the four constants go to the superclass.
        if (name.equals(NONSTATIC_FIELDS_TEST)) 
		{
            return getNonStaticFieldValues();
        } 
		else if (name.equals(ALL_FIELDS_TEST)) 
		{
            return getAllFieldValues();
        } 
		else if (name.equals(ALL_FIELDS_PROPS_DEP)) 
		{
			return getAllFieldPropsDep();
		}
        else if (name.equals(TEXT_TEST)) 
		{
            return getRows();
        }

        return super.getTestData(name);
    }

    // getActionArgs(Point p)
    //  return a vector which can be used as the arguments to a 
    //  MethodSpecification. At this time the vector will contain
    //  the row and column where the mouse was moved around, or
    //  a single Text object for mouse clicks on protected fields.
    //

    protected Vector getActionArgs(Point pt)
    {
        // create the arguments to the method spec from this point
        Vector args = new Vector(20);
        Rectangle rect;  
        Point point;
        int row;
        int col;
        ScreenText screenText;
        // get the text portion of the ScreenText control
 
        rect = getScreenRectangle();

        // get the point relative to the ScreenText
        point = new Point(pt.x-rect.x, pt.y-rect.y);
        
		// get the clicked row and column
        screenText = getAccessibleText();
        // Pixel offsets are taken relative to the ScreenText origin found by getScreenRectangle
        // before being turned into row and column.
        row = Utility.getRowFromPixel(getSizeRows(), point.y, screenText.getHeight());
        col = Utility.getColFromPixel(getSizeCols(), point.x, screenText.getWidth());

        ECLField field = getField(row, col);
  
		// a click on a protected field is recorded as its text
		if(field != null && field.isProtected())
		{
		  // A click on a protected field is recorded as its text, trimmed and cut to MAX_TEXT
		  // characters. A 55-character label records its first 40. A label that is empty after
		  // trimming falls through to a Cell.
		  String stringVal = field.getString();
		  //trimming the leading spaces...
		  stringVal = stringVal.trim();
		  int maxLen = MAX_TEXT;
		  if(maxLen >stringVal.length())
		  {
            maxLen = stringVal.length();

		  }

		  if(maxLen > 0)
		  {
			args.add(new Text(stringVal.substring(0,maxLen)));
			return args;
		  }

		 }
		 // All other clicks are recorded by row and column.
		 args.add(new Cell(new Row(row), new Column(col)));
		 return args;
     }

    
    public  void processSingleMouseEvent(IMouseActionInfo actionInfo)
    {
      	boolean  isDrag = actionInfo.isDrag();
		// preDownState is captured only when the action holds a single event. Later events of the
		// same action reuse the state from before the press.
		int        eventState = actionInfo.getEventState();
        
		// capture the press state before the first event.
		if( actionInfo.getEventCount() == 1)
			preDownState = getScriptCommandFlags();
		
		Rectangle myBounds = getScreenRectangle();
		IMouseEventInfo first = actionInfo.getEventInfo(0);
		IMouseEventInfo last  = actionInfo.getEventInfo(actionInfo.getEventCount()-1);
		
		// Only the first event's point decides the recorded arguments, and the method recorded is
		// always "click".
		Point firstPoint = new Point( first.getX(), first.getY() );

		String method = "click";

		
		// get the action arguments
        Vector actionArgs=getActionArgs(firstPoint);
        
		try
		{
		  // A failure to build the method specification is logged and swallowed, so the action is
		  // left without one.
		  actionInfo.setActionMethodSpecification(
		    MethodSpecification.proxyMethod(
		    this, // our proxy
		    method,  // method signature
		    actionArgs.toArray(), // arguments
		    preDownState)); // state
		}
		catch(Throwable exc)
		{
		  debug.error("Exception constructing proxy method spec[" + exc + "]");
		}

    } 

	// getAccessibleText()
	//  return the ScreenText control which is used by this
	//  screen, if it's not found, return null.
	//
	protected ScreenText getAccessibleText()
	{
	   // get the ScreenText component child of the screen
	   Screen screen = (Screen) getObject();
	   // The first ScreenText child is used. Null means none was found, and getScreenRectangle
	   // tolerates that.
	   Component[] children = screen.getComponents();
	   
	   for (int i = 0; i < children.length; i++)
	      if (children[i] instanceof ScreenText)
	      {
	         return (ScreenText) children[i];
	      }

	    debug.warning("ScreeProxy.getAccessibleText(): ScreenText not found");
	    return null;

	}

	/**
    * This method returns the localized "accessibility standard" property description for the 
    * Screen field.
    * @return String The localized standard property description.
    */
	public String getDescriptiveName()
	{
		return(myResources.getString("screen.name"));
	}


    /*
     * Get the Size of Column.
     */ 
    protected int getSizeCols() {
        return ((com.ibm.eNetwork.beans.HOD.Screen) getObject()).getColumns();
    }
    /*
     * Get the Presentation space for the Screen.
     */ 
    public com.ibm.eNetwork.ECL.ECLPS getPresentationSpace() {
        // The presentation space is reached through the parent Terminal bean's ECL session, so it
        // follows whichever session the terminal holds.
        return ((Terminal) getParentObject()).getECLSession().GetPS();
    }
    /*
     * Get the Number of Input Field in the Screen.
     */ 
    private int getInputFieldCount() {
		// Counts fields that are not protected. On ECLErr the count reached so far is returned.
		int count = 0;
        try {
            ECLFieldList fields = getPresentationSpace().GetFieldList();
            for (ECLField field = fields.GetFirstField(); 
                 field != null;
                 field = fields.GetNextField(field)) {
                if (!field.IsProtected()) {
                    ++count;
                }
            }       
         } catch (ECLErr e) {
             e.printStackTrace();
         }
         return count;
    }

    /*
     * Get the Number of Fields in the Screen.
     */ 
    private int getFieldCount() {
        // Zero is returned when the list is null or GetFieldList fails.
        int fieldCount = 0;
        try {
            ECLFieldList fieldList = 
                getPresentationSpace().GetFieldList();
            if (fieldList != null) {
                fieldCount = fieldList.GetFieldCount();
            }
        } catch (ECLErr e) {
            debug.stackTrace("ScreenProxy.getFieldCount", e, 0);
        }
        return fieldCount;
    }

    /*
     * Get the Size of Row.
     */ 
    protected int getSizeRows() {
        return ((com.ibm.eNetwork.beans.HOD.Screen) getObject()).getRows();
    }
    
    /*
     * Get the cursor position.
     */ 
    protected int getCursorCol() {
        return getPresentationSpace().GetCursorCol();
    }
    /*
     * Get the Cursor position.
     */ 
    protected int getCursorRow() {
        return getPresentationSpace().GetCursorRow();
    }

  

	public Object getChildAtPoint(Point pt)
	{

		debug.debug("VTRowProxy: Inside ScreenProxy.getChildAtPoint()....." + pt);
	    if(vtRowVP.equals("true") && getConnectionType().equals("3"))
	    {
		 
		Rectangle screenRectangle = getScreenRectangle();
		ScreenText screenText = getAccessibleText();

		Point offset = new Point(pt.x - screenRectangle.x, pt.y - screenRectangle.y);

		// The row at pt comes from its offset in the ScreenText, using whole pixels per row. For
		// example, a height of 480 over 24 rows gives 20 pixels per row, so y = 65 maps to row 3.
		int currentRow = offset.y / (screenRectangle.height / getSizeRows());

		ProxyTestObject[ ] children = getMappableChildren();
		int length = (children == null ? 0 : children.length);
		// The child at position currentRow is returned only if it is within the mappable children;
		// otherwise the point is resolved by the superclass.
		for (int i = 0; i < length; i++)
		{
		  if (currentRow == i)
		  {
			return children[i];
		  }
		}
		return super.getChildAtPoint(pt); 
	    }
	    else
	    {
		  return super.getChildAtPoint(pt);
	    }
	}

	public ProxyTestObject[] getChildren()
	{
	    if( vtRowVP.equals("true") && getConnectionType().equals("3") )
	    {
		  return getMappableChildren();
    	}
	    return super.getChildren();
	}	
	
	public ProxyTestObject[] getMappableChildren(){
	if(vtRowVP.equals("true") && getConnectionType().equals("3"))
	{
		   //enumeration of all the rows accurately as the screen object doesn't yields all the input fields...
        Enumeration rowsProxyEnum = getChildrenEnumeration();
       // get all the rows.
        int rowNumber = 0;
        // The array is sized from the presentation space, not the Screen bean, so it holds one
        // slot per host row.
        RowProxy[] rowProxyObjects = new RowProxy[getPresentationSpace().GetSizeRows()];
		  // The loop stops at the presentation space row count so it never writes past the array,
		  // even if the enumeration has more to give.
		  while (rowsProxyEnum.hasMoreElements()  &&	rowNumber < (getPresentationSpace().GetSizeRows()))
               {
                   rowProxyObjects[rowNumber] = (RowProxy) rowsProxyEnum.nextElement();
                   rowNumber++;
               }
               return rowProxyObjects;
            
        }
        else
            return super.getMappableChildren();

}

	public ProxyTestObject getParent()
	{
	  return terminalProxy;
	}
	public Object getParentObject() {
		return terminalProxy.getObject();
	}
	public ProxyTestObject getMappableParent(){
	  return terminalProxy;

	}
	public ProxyTestObject[] getOwnedObjects()
	{
		if(vtRowVP.equals("true") && getConnectionType().equals("3"))
        {
			return getMappableChildren();
		}
		return super.getOwnedObjects();
	}

	public String getConnectionType()
	{
		// The session type string is compared against "1", "2" and "3" throughout this class.
		return ((Terminal) getParent().getObject()).getSession().getSessionType();
	}

	public Enumeration getChildrenEnumeration()
	{
		debug.debug("VTRowProxy: ScreenProxy.getChildrenEnumeration()...Connection type..."+ getConnectionType());
	    // Session types "1" and "2", or the option being off, always enumerate fields. Rows are
	    // enumerated only in row mode.
	    if (getConnectionType().equals("1") || getConnectionType().equals("2") || vtRowVP.equals("false"))
	    {
		  return (new FieldProxyEnumerator(this, getFields()));
	    } 
	    else if(vtRowVP.equals("true") && getConnectionType().equals("3"))
		{
		  debug.debug("VTRowProxy: Inside VT100 block ..");
		  return (new RowProxyEnumerator(this,getPresentationSpace()));
     	}
	    else
	    {
	      return (new FieldProxyEnumerator(this, getFields()));
	    }
	}

	public Enumeration getImmediateChildren()
	{
		return getChildrenEnumeration();
	}

    // getTextPlane()
    //  return the text plane as a String.
    
    private String getTextPlane()
    {
        ECLPS ps = getPresentationSpace();
        // The buffer has one slot beyond Size so GetString has room for a terminating null.
        char[] buff = new char[ps.Size + 1];
        
        try
        {
            ps.GetString(buff, ps.Size + 1);
        }
        catch(ECLErr e)
        {
        	e.printStackTrace();
            return("");
        }
        String tmp = new String(buff);
        // trim the string at the first instance of a null character
        tmp = tmp.substring(0, tmp.indexOf("\0"));
        return (Utility.massageString(tmp));
    }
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
	public Rectangle getVisibleRectangle()
	{
	  return getScreenRectangle();
	}
	
    /**
     * Get the screen coordinates of the object.
     * @return Rectangle    The screen coordinates of this object
     */
    public Rectangle getScreenRectangle()
    {

        // When no ScreenText child exists the result is an empty rectangle at the origin.
        Rectangle bounds = new Rectangle();
        ScreenText screenText = getAccessibleText();
        if(screenText != null)
        {
            bounds =  screenText.getVisibleRect();
            // The visible rectangle keeps its size but takes the component's on-screen location,
            // so callers get screen coordinates.
            Point offset = screenText.getLocationOnScreen();
            bounds.setLocation(offset.x, offset.y);
        } else {
            debug.warning("ScreenProxy.getScreenRectangle() screenText is Null");
        }
        
        return bounds;
    }

    /**
      * This method returns a Hashtable of the ScreenProxy properties.
      * @return   Hashtable containing the properties
     */

    public Hashtable getProperties() {
        Hashtable properties = super.getProperties();
        properties.put(".fieldCount", new Integer(getFieldCount()));
        properties.put("cursorCol", new Integer(getCursorCol()));
        properties.put("cursorRow", new Integer(getCursorRow()));
        return properties;        
    }
    
    public Hashtable getStandardProperties() {
    	Hashtable props = super.getStandardProperties();
    	// The listed properties are dropped before the screen-specific ones are added, so the
    	// added keys are never removed.
    	for (int i =0; i< removeProps.length; i++)
    		props.remove(removeProps[i]);

    	props.put(".fieldCount", new Integer(getFieldCount()));
        props.put("cursorCol", new Integer(getCursorCol()));
        props.put("cursorRow", new Integer(getCursorRow()));

     return props;        
    }

    /**
     * Get the screen coordinates of the subitem object.
     * @return Rectangle    The screen coordinates of this object
     */
    public Rectangle getScreenRectangle(Subitem subitem)
        {		
        Rectangle rect = null;
        IGraphical subitemProxy = null;
		
        // first look for the cell
        try {
            // Cells are measured directly. Other subitems are resolved through getSubitem, and a
            // null result gives a null rectangle. A subitem whose proxy is not IGraphical is
            // logged and also gives null.
            if(subitem instanceof Cell) 
                {
                Rectangle screenRect = getScreenRectangle();
                rect = Utility.getCharacterBounds(getSizeRows(), getSizeCols(), screenRect,
                    ((Cell)subitem).getRow().getIndex().getIndex(), ((Cell)subitem).getColumn().getIndex().getIndex());
                rect.translate(screenRect.x, screenRect.y);
                } 
            else 
                { 
                //otherwise, it must be a field - get it
                subitemProxy = (IGraphical) getSubitem(subitem);
                if(subitemProxy == null)
                    return (null);
        
                // ask the subitem for its screen rectangle
                rect =  subitemProxy.getScreenRectangle();
                }
            }
        catch(ClassCastException e) 
            {
            debug.error("Unexpected subitem type:" + e.getMessage());
            }
		
        return rect;
       }
    
    /**
      * This method updates the the test data associated
      * with this Screen for Verification Point.
      * @return      IDataObjects test data object
      * @param	    name	The name of the test data
      * @param		data	The test data edited fir the VP
     */

    public ITestData updateTestData(String name, ITestData data)
    {
        // ALL_FIELDS_PROPS_DEP has no update of its own and is handled by the superclass like any
        // unknown name.
        if (name.equals(NONSTATIC_FIELDS_TEST))
        {
            return updateNonStaticFields(data);
        }
        else if (name.equals(ALL_FIELDS_TEST))
        {
            return updateAllFields(data);
        }
        else if (name.equals(ALL_FIELDS_PROPS_DEP))
        {
        }

        return super.updateTestData(name, data);
    }

	/**
	* Return a list of Test Data types for the screen
	*
	* @return Hashtable
	*/
	public Hashtable getTestDataTypes() {
		Hashtable dataTypes = super.getTestDataTypes();
        // Row mode offers only the row data type. Field mode offers the two field types under
        // their resource keys.
        if(vtRowVP.equals("true") && getConnectionType().equals("3"))
		{
			dataTypes.put(TEXT_TEST, "Row Data");	
        }
        else
        {

		  dataTypes.put(NONSTATIC_FIELDS_TEST, "screen.vp.nonstatictext.name");
		  dataTypes.put(ALL_FIELDS_TEST, "screen.vp.text.name");

		}
		return dataTypes;
	}

	protected ITestData getAllFieldPropsDep() {
		Enumeration fields = new FieldProxyEnumerator(this,getFields());
		FieldProxy field;
		Hashtable props;
		Vector vElements = new Vector();
        TestDataProperties data;

		while (fields.hasMoreElements())
        {
           field = (FieldProxy) fields.nextElement();
           props = field.getProperties();
           // Each field becomes a properties element named by its descriptive name and text, with
           // no property masked.
           data = new TestDataProperties(new MaskedPropertySet(props,false));

           data.setName(field.getDescriptiveName() + "_" + field.getProperty("text"));    
           debug.debug("devuser -- adding a field to the tree vector");
           vElements.add(data);
		}

		debug.debug("devuser -- creating the TestDataTree");

        return new TestDataList(new TestDataElementList(vElements.toArray()));
	}

	protected ITestData getRows()
	{
	   // enumerate all the rows, and get the properties for each
	   Enumeration rows = new RowProxyEnumerator(this, getPresentationSpace());
        RowProxy row;
        Hashtable props;
        Vector vElements = new Vector();
        TestDataProperties data;

        while (rows.hasMoreElements())
        {
            row = (RowProxy) rows.nextElement();
            props = row.getProperties();
   
            data = new TestDataProperties(new MaskedPropertySet(props,false));
            data.setName(row.getDescriptiveName() + "_" + row.getProperty("char"));
            vElements.add(data);
        }

        return new TestDataList(new TestDataElementList(vElements.toArray()));
	}

	protected ITestData getNonStaticFieldValues()
	{	
        ECLField field;
		Vector values;

		// get all the nonstatic fields
		values = new Vector();

		Enumeration fields = new NonStaticFieldEnumerator(getFields());

		while (fields.hasMoreElements())
      	{
          field = (ECLField) fields.nextElement();

          values.add(field.getString());
		}          		

		return new TestDataList(new TestDataElementList(values.toArray()));
	}
	protected ITestData getAllFieldValues()
	{
        FieldProxy field;
		Vector values;

		// get all the fields
		values = new Vector();

		Enumeration fields = new FieldProxyEnumerator(this, getFields());

		while (fields.hasMoreElements())
      	{
          field = (FieldProxy) fields.nextElement();

          values.add(field.getProperty("text"));
        }

		return new TestDataList(new TestDataElementList(values.toArray()));
	}
	protected ITestData updateAllFields(ITestData testData)
	{
		FieldProxy field;
       
		// testData must be a TestDataList, or the cast throws ClassCastException.
		ITestDataElementList elements = ((TestDataList) testData).getElements();
        
		// the new elements go to a new list, the old ones give their masked flags
		ITestDataElementList updated = new TestDataElementList();
      	// get all the fields
		Enumeration fields = new FieldProxyEnumerator(this, getFields());
 		// for each field, protected or not, add a 
		// corresponding testDataElement
		for (int i=0; i<elements.getLength() && fields.hasMoreElements(); i++)
		{
          field = (FieldProxy)fields.nextElement();
			// Each new element takes the masked flag of the element at the same position.
			updated.add(new TestDataElement(field.getProperty("text"), 
						elements.getElement(i).getMasked()));
		}
		return new TestDataList(updated);
	}

    protected ITestData updateNonStaticFields(ITestData testData)
    {
        ECLField field;

        ITestDataElementList elements = ((TestDataList) testData).getElements();
            
        // the new elements go to a new list, the old ones give their masked flags
        ITestDataElementList updated = new TestDataElementList();
           
        // get all the non static fields
        Enumeration fields = new NonStaticFieldEnumerator(getFields());
   
        // for each non static field, add a 
        // corresponding testDataElement

        for (int i=0; i<elements.getLength() && fields.hasMoreElements(); i++)
        {
     	// skip the protected fields
            field = (ECLField)fields.nextElement();
            if (!field.isProtected())  
            {
    			updated.add(new TestDataElement(field.getString(),
                            elements.getElement(i).getMasked()));
            }
        }

    	return new TestDataList(updated);
	}
	
	static protected class RowProxyEnumerator  
			implements Enumeration
	{ 

		ScreenProxy screenProxy;
		ECLPSUpdate row;
		Enumeration rowList = null;
		ECLPS ps;
		int rowNumber = 0;
		
		public RowProxyEnumerator(ScreenProxy screenProxy, ECLPS ps)
		{
		  this.ps = ps;
		  this.screenProxy = screenProxy;
			try {
			// The constructor reads row 0 with the same arithmetic as getRow.
			row = ps.GetScreen((rowNumber * ps.GetSizeCols()) + 1, ps.GetSizeCols(), ECLPS.TEXT_PLANE);
			} catch(com.ibm.eNetwork.ECL.ECLErr e) {
			e.printStackTrace();
			}
		}


		public boolean hasMoreElements(){
		if(rowNumber < ps.getRows()) {
			return true;
		} else{		
			return false; 
		}
		} 

		public Object nextElement(){
			try{
			// rowNumber is incremented after the read, so successive calls yield rows 0, 1, ...
			row = ps.GetScreen((rowNumber * ps.GetSizeCols()) + 1, ps.GetSizeCols(), ECLPS.TEXT_PLANE);
			}
			catch(Exception e)
			{
			  JavaProxy.debug.debug("Exception..... "+e);
			  e.printStackTrace();
			}
			RowProxy rowProxy = new RowProxy(this.screenProxy,rowNumber++, row);

			return rowProxy;
		}
	}


	/**
		This class implements an Enumeration of a collection
		of ECLFields without returning ECLfields that are
		protected.
		
		@see ECLField, ECLFieldList
	*/
	static protected class NonStaticFieldEnumerator
		implements Enumeration
	{
		ECLField field = null;
        ECLFieldList fields = null;

        public NonStaticFieldEnumerator(ECLFieldList fields)
        {
            this.fields = fields;
            // The cursor is advanced past protected fields up front, so hasMoreElements is false
            // when every field is protected.
            field = fields.GetFirstField();
            while(field != null && field.isProtected())
                field=fields.GetNextField(field);
        }

		public boolean hasMoreElements()
		{
			if (field != null)
				return (true);
			else
				return (false);
		}

		public Object nextElement()
		{
				Object temp = field;
			do
				{ 
				// After handing out the current field, the cursor moves to the next unprotected
				// field or to null.
				field = fields.GetNextField(field);
				}
			while((field != null) && (field.isProtected()));
			
			return (temp);
		}
    }

	/**
		This class implements an Enumeration of a collection
		of ECLFields
		
		@see ECLField, ECLFieldList
	*/
	static protected class FieldEnumerator
		implements Enumeration
	{
		ECLFieldList fieldList;
		ECLField field = null;

		public FieldEnumerator(ECLFieldList fieldList)
		{
			this.fieldList = fieldList;
			// fieldList must not be null. Fields are returned in the list's own order, protected
			// ones included.
			field = fieldList.GetFirstField();
		}
		public boolean hasMoreElements()
		{
			if (field != null)
				return true;
			return false;
		}

		public Object nextElement()
		{
				Object temp = field;
				field = fieldList.GetNextField(field);
			return (temp);
		}
	}
    
	/**
		This class implements an Enumeration of a collection
		of FieldProxy
		
		@see FieldProxy, ECLFieldList
	*/
	static protected class FieldProxyEnumerator
		implements Enumeration
	{
		ECLFieldList fieldList;
		ECLField field = null;
        ScreenProxy screenProxy;
		public FieldProxyEnumerator(ScreenProxy screenProxy, ECLFieldList fieldList)
		{
			this.fieldList = fieldList;
            this.screenProxy = screenProxy;
			field = fieldList.GetFirstField();
		}
		public boolean hasMoreElements()
		{
			if (field != null)
				return true;
			else
				return false;
		}

		public Object nextElement()
		{
			ECLField currField=field;
			field = fieldList.GetNextField(field);
            // A new FieldProxy is built on each call, so repeated enumerations give distinct proxy
            // objects.
            FieldProxy fieldProxy = new FieldProxy(screenProxy, currField);
            
			return (fieldProxy);
		}
	}
}
