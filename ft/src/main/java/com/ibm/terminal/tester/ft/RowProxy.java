/*
 * Models one row of terminal screen text as a functional-tester GUI proxy. Rows built from a
 * ScreenProxy and an ECLPSUpdate copy that update's span out of the presentation space and keep it
 * trimmed. Rows built from a FieldProxy take their text and coordinates from the caller instead.
 * Both kinds report the text through properties, recognition weights and "text" test data, and
 * enumerate their characters as CharacterProxy children. Screen geometry is derived from the
 * parent screen's rectangle, split into equal bands by row count.
 */
package com.ibm.terminal.tester.ft;

import com.ibm.eNetwork.ECL.ECLErr;
import com.ibm.eNetwork.ECL.ECLField;
import com.ibm.eNetwork.ECL.ECLPSUpdate;
import com.ibm.eNetwork.beans.HOD.ScreenText;
import com.rational.test.ft.domain.ProxyTestObject;
import com.rational.test.ft.domain.java.JavaGuiProxy;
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

public class RowProxy extends JavaGuiProxy {

	private FieldProxy fieldProxy;

	private ScreenProxy screenProxy;

	/**
	 * Null for rows made by the FieldProxy constructor; the property methods test it before asking
	 * for presentation-space values.
	 */
	private ECLPSUpdate row; // the position in the presentation space

	/**
	 * Set only by the three-argument ScreenProxy constructor and 0 otherwise; it drives the
	 * descriptive name, the "startRow" property, the pixel band and the children enumeration.
	 */
	private int rowNumber; // on screen, which screen row is this?

	private String text;

	/**
	 * Filled by the FieldProxy constructor; the three-argument ScreenProxy constructor sets only
	 * rowLength, to the untrimmed update length, and the two-argument one leaves all three at 0.
	 */
	private int startRow, startCol, rowLength;

	static FtDebug debug = new FtDebug("HOD");

	/**
	 * Loaded once per instance and read by getDescriptiveName for the "row.name" pattern.
	 */
	private ResourceBundle myResources = null;

	static final String TEXT_TEST = "text";

	/**
	 * super(text) makes the text string itself the proxied object, and screenProxy and row stay
	 * null here.
	 */
	public RowProxy(FieldProxy fieldProxy, String text, int startRow, int startCol, int rowLength) {
		super(text);
		this.text = text;
		this.fieldProxy = fieldProxy;
		this.startRow = startRow;
		this.startCol = startCol;
		this.rowLength = rowLength;
		debug.debug("Inside Const of RowProxy");
		/*********************************************************************** Set the Locale preferences ***********************************************************************/
		if (Utility.isSupportedLocale(Locale.getDefault())) {
			debug.debug("Inside if part of RowProxy .... " + Locale.getDefault());
			myResources = ResourceBundle.getBundle("com.ibm.terminal.tester.ft.bundle.Resources", Locale.getDefault());
		} else {
			debug.debug("Inside RowProxy Exception part...");
			// A default locale that Utility rejects gets the English bundle instead.
			myResources = ResourceBundle.getBundle("com.ibm.terminal.tester.ft.bundle.Resources", Locale.ENGLISH);
		}
		// The column and character text carry weight 40 and the row 60, so the row counts most in
		// matching.
		addRecognitionProperty(".char", text.toString(), 40);
		addRecognitionProperty(".startCol", new Integer(startCol), 40);
		addRecognitionProperty(".startRow", new Integer(startRow), 60);

	}

	/**
	 * Constructor for RowProxy.
	 * 
	 */
	public RowProxy(ScreenProxy screenProxy, int rowNumber, Object theObjectInTheSUT) {
		super(theObjectInTheSUT);
		// The cast throws ClassCastException unless the object is an ECLPSUpdate.
		int len = ((ECLPSUpdate) theObjectInTheSUT).GetLength();
		char[] tempbuff = new char[len];
		try {
			screenProxy.getPresentationSpace().GetString(tempbuff, len, ((ECLPSUpdate) theObjectInTheSUT).GetStart(),
					len);
		} catch (ECLErr e) {
			// The failure is only printed; the buffer keeps Java's zero fill, and since trim drops
			// every char at or below a space, an unread buffer becomes "".
			e.printStackTrace();
		}
		// Trimming makes text shorter than rowLength when the row has edge blanks, e.g. "  READY
		// " gives text "READY" while rowLength stays 9.
		this.text = String.copyValueOf(tempbuff).trim();
		this.screenProxy = screenProxy;
		this.rowNumber = rowNumber;
		this.rowLength = len;
		this.row = ((ECLPSUpdate) theObjectInTheSUT);
		debug.debug("Inside Const of RowProxy");
		/*********************************************************************** Set the Locale preferences ***********************************************************************/
		if (Utility.isSupportedLocale(Locale.getDefault())) {
			debug.debug("Inside if part of RowProxy .... " + Locale.getDefault());
			myResources = ResourceBundle.getBundle("com.ibm.terminal.tester.ft.bundle.Resources", Locale.getDefault());
		} else {
			debug.debug("Inside RowProxy Exception part...");
			myResources = ResourceBundle.getBundle("com.ibm.terminal.tester.ft.bundle.Resources", Locale.ENGLISH);
		}

	}

	/**
	 * Leaves rowNumber and rowLength at 0, so this row reports row 0 geometry and has no children.
	 */
	public RowProxy(ScreenProxy screenProxy, Object theObjectInTheSUT) {
		super(theObjectInTheSUT);
		int len = ((ECLPSUpdate) theObjectInTheSUT).GetLength();
		char[] tempbuff = new char[len];
		try {
			screenProxy.getPresentationSpace().GetString(tempbuff, len, ((ECLPSUpdate) theObjectInTheSUT).GetStart(),
					len);
		} catch (ECLErr e) {
			e.printStackTrace();
		}
		this.text = String.copyValueOf(tempbuff).trim();
		this.screenProxy = screenProxy;
		this.row = ((ECLPSUpdate) theObjectInTheSUT);
		debug.debug("Inside Const of RowProxy");
		/*********************************************************************** Set the Locale preferences ***********************************************************************/
		if (Utility.isSupportedLocale(Locale.getDefault())) {
			debug.debug("Inside if part of RowProxy .... " + Locale.getDefault());
			myResources = ResourceBundle.getBundle("com.ibm.terminal.tester.ft.bundle.Resources", Locale.getDefault());
		} else {
			debug.debug("Inside RowProxy Exception part...");
			myResources = ResourceBundle.getBundle("com.ibm.terminal.tester.ft.bundle.Resources", Locale.ENGLISH);
		}

	}

	/**
	 * Turns a buffer of characters into CharacterProxy children, either from a field (rowProxy
	 * null) or from a RowProxy's presentation-space row.
	 */
	public static class CharProxyEnumerator implements Enumeration {
		ECLField field; // set if we are have a field
		ECLPSUpdate row; // set if we are not a field
		char[] textChar; // the new text input
		FieldProxy fieldProxy; // set if we have a field
		RowProxy rowProxy; // set if we are not a field
		int charLength, currPos = 0;
		int startRow = 0, startCol = 0;

		public CharProxyEnumerator(FieldProxy fieldProxy, ECLField field) throws ECLErr {
			this.field = field;
			this.fieldProxy = fieldProxy;
			this.rowProxy = null;
			charLength = field.GetLength();
			startRow = field.GetStartRow();
			startCol = field.GetStartCol();
			// The extra slot gives GetString room beyond the field's length.
			textChar = new char[charLength + 1]; // cannot re-use this because multiple CharacterProxy objects will be created from it.
			field.GetString(textChar, charLength + 1);
			debug.debug("VTRowProxy: Inside CharacterProxyEnumerator.. constructor....");
		}

		/**
		 * Constructor for CharProxyEnumerator.
		 */
		public CharProxyEnumerator(RowProxy rowProxy, int rowNumber) throws ECLErr {
			this.rowProxy = rowProxy;
			// startCol keeps its 0 default in this form.
			startRow = rowNumber;
			// The count comes from getRowLength(), not from the text length; it throws if
			// rowLength exceeds the row text.
			charLength = rowProxy.getRowLength();
			textChar = rowProxy.row.GetText();
		}

		/**
		 * @see java.util.Enumeration#hasMoreElements()
		 */
		public boolean hasMoreElements() {
			// Stops exactly at charLength, so a zero count yields no elements at all.
			if (currPos != charLength) {
				return true;
			} else {
				return false;
			}
		}

		public Object nextElement() {
			// currPos is incremented before it is passed on, so positions are 1-based: for "AB"
			// the first call gives 'A' at 1, the second 'B' at 2, then hasMoreElements is false.
			Character currChar = new Character(textChar[currPos++]);
			return new CharacterProxy(rowProxy, currChar, startRow, startCol, currPos);
		}
	}

	/**
	 * Enumerates characters through a buffer of the field. The constructor fetches the field, and
	 * each nextElement returns the character at its position before fetching again.
	 */
	protected static class CharEnumerator implements Enumeration {
		ECLField field = null;
		/**
		 * Replaced in the constructor by a buffer one longer than the field.
		 */
		char[] textChar = new char[1];
		int charLength, currPos = 0;

		public CharEnumerator(ECLField field) {
			this.field = field;
			// The count is fixed here, so later changes in the field's length do not change how
			// many elements are returned.
			this.charLength = field.GetLength();
			textChar = new char[charLength + 1];
			try {
				field.GetString(textChar, charLength + 1);
			} catch (ECLErr e) {
				e.printStackTrace();
			}
		}

		/**
		 * @see java.util.Enumeration#hasMoreElements()
		 */
		public boolean hasMoreElements() {
			if (currPos != charLength) {
				return true;
			} else {
				return false;
			}
		}

		public Object nextElement() {
			Character currChar = new Character(textChar[currPos++]);
			try {
				field.GetString(textChar, charLength + 1);
			} catch (ECLErr e) {
				e.printStackTrace();
			}
			return currChar;
		}
	}

	public ProxyTestObject getAssociateProxy() {
		return screenProxy;
	}

	public String getRole() {
		return "Text";
	}

	/**
	 * Passing the number as a String keeps MessageFormat from applying its own locale number
	 * formatting to it.
	 */
	public String getDescriptiveName() {
		return MessageFormat.format(myResources.getString("row.name"), new Object[] { Integer
				.toString(rowNumber) });
	}

	public Hashtable getProperties() {

		debug.debug("VTRowproxy: RowProxy.getProperties ");
		debug.debug("VTRowproxy: Printing TEXT at ROW_PROXY..... " + text);
		// Super's properties come first, so the keys put here override any of the same name.
		Hashtable properties = super.getProperties();
		// A row of a field has no presentation-space row to give these.
		if (row != null) {
			properties.put("class", row.getClass().getName());
			properties.put("length", new Integer(row.GetLength()));
			properties.put("rowStart", new Integer(row.GetStart()));
			properties.put("rowEnd", new Integer(row.GetEnd()));
		}
		properties.put("char", text.toString());
		// Reports rowNumber, not the startRow field set by the FieldProxy constructor.
		properties.put("startRow", new Integer(rowNumber));
		return properties;
	}

	public Hashtable getRecognitionProperties() {

		debug.debug("VTRowProxy: RowProxy.getRecognitionProperties ");
		debug.debug("VTRowProxy: Printing TEXT at ROW_PROXY..... " + text);
		// Built from super.getProperties() like getProperties, so both methods return the same
		// keys and values.
		Hashtable properties = super.getProperties();
		// A row of a field has no presentation-space row to give these.
		if (row != null) {
			properties.put("class", row.getClass().getName());
			properties.put("length", new Integer(row.GetLength()));
			properties.put("rowStart", new Integer(row.GetStart()));
			properties.put("rowEnd", new Integer(row.GetEnd()));
		}
		properties.put("char", text.toString());
		properties.put("startRow", new Integer(rowNumber));
		return properties;
	}

	public int getRecognitionPropertyWeight(String propertyName) {

		debug.debug("SAI: RowProxy.getRecognitionPropertyWeight.... " + propertyName);
		// "char" weighs most at 80, then "rowStart" 60, "rowEnd" and "startRow" 40, "length" and
		// "class" 20; any other name gets 10.
		if (propertyName.equals("rowStart")) {
			return 60;
		} else if (propertyName.equals("rowEnd")) {
			return 40;
		} else if (propertyName.equals("char")) {
			return 80;
		} else if (propertyName.equals("length")) {
			return 20;
		} else if (propertyName.equals("startRow")) {
			return 40;
		} else if (propertyName.equals("class")) {
			return 20;
		}
		return 10;

	}

	public Object getProperty(String name) {
		debug.debug("VTRowproxy: RowProxy.getProperty " + name);
		// When row is null, the row-only names fall through to super.getProperty.
		if (row != null && name.equals("rowStart")) {
			return new Integer(row.GetStart());
		} else if (row != null && name.equals("rowEnd")) {
			return new Integer(row.GetEnd());
		} else if (name.equals("char")) {
			return text.toString();
		} else if (row != null && name.equals("length")) {
			return new Integer(row.GetLength());
		} else if (name.equals("startRow")) {
			return new Integer(rowNumber);

		} else if (row != null && name.equals("class")) {
			return row.getClass().getName();
		}

		return super.getProperty(name);
	}

	public Hashtable getStandardProperties() {
		return getProperties();
	}

	/**
	 * The bounds come from getPixelRectangle, which gives the screen row of rowNumber.
	 */
	public boolean isPointInObject(Point point) {

		debug.debug("VTRowproxy: Inside RowProxy.isPointInObject().... " + point + "  ,,,this.rwonumber.... "
				+ this.rowNumber);
		Rectangle bounds = this.getScreenRectangle();

		debug.debug("VTRowproxy: printing points..... " + bounds.x + " ..... " + bounds.y + " .... " + point.x + " ... "
				+ point.y);
		// Rectangle.contains includes the left and top edges but excludes the right and bottom
		// ones, so a point on a band's lower edge belongs to the next row.
		if (bounds.contains(point)) {
			debug.debug("SAI: Contains point...");
			return true;
		}
		debug.debug("SAI: OOPS.. No point...");
		return false;
	}

	/**
	 * Parent, mappable parent and associate are all screenProxy, which only the ScreenProxy
	 * constructors set.
	 */
	public ProxyTestObject getParent() {
		return screenProxy;
	}

	public Object getParentObject() {
		return screenProxy.getObject();
	}

	public ProxyTestObject getMappableParent() {
		return screenProxy;
	}

	public Enumeration getChildrenEnumeration() {
		try {
			// Children come only from the row form of CharProxyEnumerator, counted by
			// getRowLength().
			return new CharProxyEnumerator(this, rowNumber);
		} catch (ECLErr e) {
			e.printStackTrace();
			// Callers get null rather than an empty enumeration when GetText fails.
			return null;
		}
	}

	public Enumeration getImmediateChildren() {
		return getChildrenEnumeration();
	}

	/**
	 * Visibility, enablement, mapping and focus are fixed answers, not read from the terminal.
	 */
	public boolean isShowing() {
		return true;
	}

	public boolean isEnabled() {
		return true;
	}

	public boolean shouldBeMapped() {
		return true;
	}

	public boolean hasFocus() {
		return true;
	}

	/**
	 * Clipped and unclipped bounds are the same band.
	 */
	public Rectangle getClippedScreenRectangle() {
		return getPixelRectangle();
	}

	public Rectangle getScreenRectangle() {
		return getPixelRectangle();
	}

	/**
	 * returns a rectangle in pixels
	 */
	public Rectangle getPixelRectangle() {

		// The band height is screenRect.height / getSizeRows() in integer division, placed from
		// the ScreenText's on-screen location with rowNumber 0 at the top; e.g. height 480 over 24
		// rows gives 20, so row 3 starts at loc.y + 60, and 490 would leave a 10-pixel remainder
		// below the last band.
		Rectangle screenRect = screenProxy.getScreenRectangle();
		ScreenText screen = screenProxy.getAccessibleText();
		// The mouse position is only logged.
		Point p = screen.getMousePosition(true);
		Point loc = screen.getLocationOnScreen();

		debug.debug("VTRowproxy: offset.. " + p + " loc.. " + loc);
		debug.debug("VTRowproxy: x: " + screenRect.getX() + " y: " + screenRect.getY() + " maxx: "
				+ screenRect.getMaxX() + " maxy: " + screenRect.getMaxY());
		debug.debug("VTRowproxy: centerx: " + screenRect.getCenterX() + " centery: " + screenRect.getCenterY()
				+ " minx: " + screenRect.getMinX() + " miny: " + screenRect.getMinY());
		debug.debug("VTRowproxy: width,,, " + screenRect.width + " height... " + screenRect.height);
		debug.debug("VTRowproxy: Number of rows..... " + screenRect.height / screen.getFont().getSize()
				+ "   ..font size.. " + screen.getFont().getSize());
		debug.debug("VTRowproxy: current row.. " + rowNumber);

		// We need to divide the rectangle horizontally in the ratio of rows.
		return new Rectangle(loc.x, loc.y + rowNumber * (screenRect.height / screenProxy.getSizeRows()),
				screenRect.width, screenRect.height / screenProxy.getSizeRows());

	}

	public int getStartRow() {
		return startRow;
	}

	/**
	 * The setters change the fields only; the recognition properties registered by the constructor
	 * keep their first values.
	 */
	public void setStartRow(int startRow) {
		this.startRow = startRow;
	}

	public int getStartCol() {
		return startCol;
	}

	public void setStartCol(int startCol) {
		this.startCol = startCol;
	}

	public int getRowLength() {
		return rowLength;
	}

	public void setRowLength(int rowLength) {
		this.rowLength = rowLength;
	}

	public String getText() {
		return text;
	}

	/**
	 * The new text feeds the "char" property and "text" test data from then on.
	 */
	public void setText(String text) {
		this.text = text;
	}

	public Hashtable getTestDataTypes() {
		final Hashtable testDataTypes = super.getTestDataTypes();
		// Adds the "text" type, named through the resource key "row.vp.text.name".
		testDataTypes.put(TEXT_TEST, "row.vp.text.name");
		return testDataTypes;
	}

	public ITestData getTestData(String testDataType) {
		if (testDataType.equals(TEXT_TEST)) {
			// Wraps the text as it is now, already trimmed for presentation-space rows; other
			// types go to super.
			return new TestDataText(text);
		}
		return super.getTestData(testDataType);
	}

}
