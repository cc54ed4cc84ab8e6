package com.ibm.terminal.tester.ft;

import com.rational.test.ft.util.FtDebug;

import java.awt.Rectangle;
import java.util.Locale;

/**
 * Class name      : Utility
 * Description     : Defines utility methods
 */
public class Utility {

	static FtDebug debug = new FtDebug("HOD");

	public static final String COPYRIGHT = "5724-J07 (C) Copyright Example Corp. 2004 All rights reserved.";

	/**
	 * Get the row in a 3270 screen of a component located at the specified
	 * pixel.
	 * @param rowCount row count for screen
	 * @param yCoord Y coordinate in screen
	 * @param screenHeight height of screen pixels
	 * @return row in 3270 screen
	 */
	public static int getRowFromPixel(int rowCount, int yCoord, int screenHeight) {
		// Rows are whole pixels high, as getCharacterBounds measures them, and the result is
		// 1-based. For 24 rows, y = 100 and height 490: rows of 490/24 = 20 pixels, 100/20 = 5,
		// plus 1 gives row 6. A height under rowCount throws ArithmeticException.
		return 1 + yCoord / (screenHeight / rowCount);
	}

	/**
	 * Get the column in a 3270 screen of a component located at the specified
	 * pixel.
	 * @param colCount column count for screen
	 * @param xCoord X coordinate in screen
	 * @param screenWidth width of screen pixels
	 * @return column in 3270 screen
	 */
	public static int getColFromPixel(int colCount, int xCoord, int screenWidth) {
		// Same rule as rows. For 80 columns, x = 300 and width 650: columns of 650/80 = 8
		// pixels, 300/8 = 37 (37.5 truncated), plus 1 gives column 38.
		return 1 + xCoord / (screenWidth / colCount);
	}


	/**
	 * Check if given locale is one of the supported Locale.
	 * @param locale locale to check
	 * @return true if supported Locale otherwise false
	 */
	public static boolean isSupportedLocale(Locale locale) {
		      
		debug.debug("Locale coming to Utility.isSupportedLocale() .... "+locale);
		// A locale must match exactly, including country and with no variant. For example, plain
		// "de" or "en_GB" is not accepted. A null locale throws NullPointerException.
		if (locale.equals(Locale.US) || locale.equals(Locale.CHINESE) || locale.equals(Locale.SIMPLIFIED_CHINESE) || 
		    locale.equals(Locale.TAIWAN) || locale.equals(Locale.JAPANESE) || locale.toString().equals("ja_JP") || 
		    locale.toString().equals("ko_KR") || locale.toString().equals("pt_BR") || locale.toString().equals("es_ES") || 
		    locale.toString().equals("de_DE") || locale.toString().equals("fr_FR") || locale.toString().equals("it_IT") || locale.toString().equals("zh_HK"))
		{		  
		  return true;
		} else {			
		  return false;
		 }
	}

	/**
	 * Returns a rectangle with the pixel bounding box for the character
	 * at the given coordinates on a 3270 screen.
	 * @param rowCount row count for screen
	 * @param colCount column count for screen
	 * @param screenSize size in pixels of screen
	 * @param row 3270 row of character, 1-based
	 * @param col 3270 column of character, 1-based
	 * @return bounding characteristics for character
	 */
	public static Rectangle getCharacterBounds(int rowCount, int colCount, Rectangle screenSize, int row, int col) {
		// Integer division leaves any remainder pixels outside every cell. For 640x480 with 80x24:
		// 8x20 cells, so row 2, col 3 gives (16, 20, 8, 20).
		int width = screenSize.width / colCount;
		int height = screenSize.height / rowCount;
		return new Rectangle((col-1) * width, (row-1) * height, width, height);
	}

	/**
	 * Replaces shift-out (0x0E) and shift-in (0x0F) characters with spaces.
	 * @param aString text to convert
	 * @return converted text
	 */
	public static String massageString(String aString) {
		StringBuffer buff = new StringBuffer();
		int len = aString.length();
		for (int i=0; i<len; i++) {
			// Each control character becomes exactly one space, so the length and character
			// positions stay the same as the input.
			if (aString.charAt(i) == 14) {
				buff.append((char)32);
			} else if (aString.charAt(i) == 15) {
				buff.append((char)32);
			} else {
				buff.append(aString.charAt(i));
			}
		}
		return new String(buff);
	}

}
