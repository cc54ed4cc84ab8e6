package com.ibm.terminal.tester.ft.value;

import com.ibm.terminal.tester.ft.Utility;
import com.rational.test.ft.util.FtDebug;
import com.rational.test.ft.value.EnumerationType;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Class name      : TerminalColor
 * Description     : A terminal color consists of an index and a color mapping
 *                 : The color mapping is based on the type, either
 *                 : 3270 or 5250 color mapping.
 */
public class TerminalColor extends EnumerationType {

   static FtDebug debug = new FtDebug("HOD");

   private static String[] COLORS_3270;
   private static String[] COLORS_5250;
   private static ResourceBundle myResources;
   protected boolean type5250;

   public static final String COPYRIGHT = "5724-J07 (C) Copyright Example Corp. 2004 All rights reserved.";

   static {
   
      debug.debug("Inside static block of TerminalColor");
      // The static block runs once per class load, so the color names keep the locale that was the
      // default at that moment.
      if (Utility.isSupportedLocale(Locale.getDefault())){
				debug.debug("Inside if part of TerminalColor .... " + Locale.getDefault());
				myResources = ResourceBundle.getBundle("com.ibm.terminal.tester.ft.bundle.Resources", Locale.getDefault());
			}
			else{	  
      	debug.debug("Inside TerminalColor Exception part...");
				myResources = ResourceBundle.getBundle("com.ibm.terminal.tester.ft.bundle.Resources", Locale.ENGLISH);
			}

      COLORS_3270 = new String[16];
      for (int i=0;i<COLORS_3270.length; i++) {   
         // Each table needs keys suffixed 0 through 15. A missing key throws
         // MissingResourceException and fails class initialization.
         COLORS_3270[i] = myResources.getString("color.3270."+i);         
      }

      COLORS_5250 = new String[16];
      for (int i=0;i<COLORS_5250.length; i++) {
         COLORS_5250[i] = myResources.getString("color.5250."+i);
      }
   }


   /**
    * Constructs color for specified index
    * @param color color index
    * @param is5250 true for 5250 color mapping, false for 3270
    */
   public TerminalColor(int color, boolean is5250) {
      // The index is not checked here. toString throws ArrayIndexOutOfBoundsException for an index
      // outside 0..15.
      super(color, is5250?COLORS_5250:COLORS_3270);
      type5250 = is5250;
   }
   /**
    * Copy constructor
    * @param copy instance to copy
    */
   public TerminalColor(TerminalColor copy) {
      super(copy.getCurrentIndex(), copy.type5250?COLORS_5250:COLORS_3270);
      type5250 = copy.type5250;
   }

   /**
    * If color index and type are the same then two colors are equal
    * @param obj an object to compare against 
    * @return true iff same index and type
    */
   public boolean equals(Object obj) {
      if ( obj instanceof TerminalColor ) {
         if (((TerminalColor)obj).getCurrentIndex()==getCurrentIndex() && ((TerminalColor)obj).type5250 == type5250) {
            return true;
         } else {
            return false;
         }
      } else {
        // A non-TerminalColor is compared against an Integer of the index. For example, an Integer
        // 5 matches a color with index 5 whatever its 3270/5250 type. Null matches no color.
        return obj != null && obj.equals(new Integer(this.getCurrentIndex()));
      }
   }

   /**
    * Accessor for color
    * @return index representing color
    */
   public int getColor() {
      return getCurrentIndex();
   }

   /**
    * Localized name of the color
    * @return color name
    */
   public String toString() {
      return type5250?COLORS_5250[getCurrentIndex()]:COLORS_3270[getCurrentIndex()];
   }

   /**
    * Accessor for type
    * @return true iff type is 5250 color mapping
    */
   public boolean isType5250() {
      return type5250;
   }


}
