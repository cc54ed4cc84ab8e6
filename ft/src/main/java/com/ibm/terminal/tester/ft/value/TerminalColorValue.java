/*
 * Stores, restores, compares and copies TerminalColor values for the test tool. A color is saved
 * as two fields: its index, and a flag for 5250 versus 3270 mapping. It can be read back either by
 * field name or by position. Comparison gives a score of 100 when the values match and 0 when they
 * do not, and copying goes through TerminalColor's copy constructor.
 */
package com.ibm.terminal.tester.ft.value;

import com.rational.test.ft.value.managers.IAuxiliaryDataManager;
import com.rational.test.ft.value.managers.ICompareValueClass;
import com.rational.test.ft.value.managers.IManageValueClass;
import com.rational.test.ft.value.managers.IPersistIn;
import com.rational.test.ft.value.managers.IPersistInNamed;
import com.rational.test.ft.value.managers.IPersistOut;

/**
* Class name      : TerminalColorValue
* Description     : Define value manager for Terminal color 
*/
public class TerminalColorValue implements IManageValueClass {
   
   //Column names   
   final static String COLOR     = "COLOR";
   /**
    * These names are shared by persistOut and the named persistIn, so renaming one breaks reading
    * of values that were already saved.
    */
   final static String TYPE_5250 = "TYPE5250";
   
   /**
    * Names the class this manager handles. It must match TerminalColor's fully qualified name.
    */
   private final static String CLASSNAME = "com.ibm.terminal.tester.ft.value.TerminalColor";
   private final static String CANONICALNAME = ".TerminalColor";
   
   public static final String COPYRIGHT = "5724-J07 (C) Copyright Example Corp. 2004 All rights reserved.";
   
   /**
    * Constructor
    */
   public TerminalColorValue() {
   }
   
   /**
    * @see com.rational.test.ft.value.managers.IManageValueClass#persistOut(java.lang.Object, com.rational.test.ft.value.managers.IPersistOut, com.rational.test.ft.value.managers.IAuxiliaryDataManager)
    */
   public void persistOut(Object theObject, IPersistOut persistOut, IAuxiliaryDataManager auxiliaryDataManager) {
      
      // Write color index and type
      
      TerminalColor color = (TerminalColor)theObject;
      
      // Write order matters. The positional persistIn reads the color at index 0 and the type at
      // index 1, so swapping these two writes would swap what it reads.
      persistOut.write(COLOR,color.getColor());
      
      persistOut.write(TYPE_5250,color.isType5250());      
      
   }
   
   /**
    * @see com.rational.test.ft.value.managers.IManageValueClass#persistIn(com.rational.test.ft.value.managers.IPersistIn, com.rational.test.ft.value.managers.IAuxiliaryDataManager)
    */
   public Object persistIn(IPersistIn persistIn, IAuxiliaryDataManager auxiliaryDataManager) {
      
      // Use 'order based persistence'
      int colorValue = persistIn.readInt(0);
      
      // The position must follow the write order in persistOut.
      boolean is5250 = persistIn.readBoolean(1);
      
      return new TerminalColor(colorValue, is5250);
   }
   
   /**
    * @see com.rational.test.ft.value.managers.IManageValueClass#persistIn(com.rational.test.ft.value.managers.IPersistInNamed, com.rational.test.ft.value.managers.IAuxiliaryDataManager)
    */
   public Object persistIn(IPersistInNamed persistIn, IAuxiliaryDataManager auxiliaryDataManager) {
      
      //Use 'named based persistence'
      int colorValue = persistIn.readInt(COLOR);
      
      boolean is5250 = persistIn.readBoolean(TYPE_5250);
      
      return new TerminalColor(colorValue, is5250);
   }
   
   /**
    * @see com.rational.test.ft.value.managers.IManageValueClass#compare(java.lang.Object, java.lang.Object, com.rational.test.ft.value.managers.ICompareValueClass)
    */
   public int compare(Object actual, Object expected, ICompareValueClass compareItem) {
      // Whichever argument is a TerminalColor drives the comparison through its equals method,
      // which also accepts an Integer with the same index. For example, an actual color with index
      // 5 against an expected Integer 5 scores 100, whatever the 5250 flag.
      if(actual instanceof TerminalColor) {
         if (actual.equals(expected)) {
            return 100;
         } else { 
            return 0;
         }
      } else if (expected instanceof TerminalColor) {
         if (expected.equals(actual)) {
            return 100;
         } else {
            return 0;
         }
      }
      // If neither argument is a TerminalColor, plain equals on actual is used. A null actual
      // would throw NullPointerException here.
      if (actual.equals(expected)) {
         return 100;
      } else {
         return 0;
      }
   }
   
   /**
    * @see com.rational.test.ft.value.managers.IManageValueClass#createValue(java.lang.Object)
    */
   public Object createValue(Object copy) {
      // Copy object
       return new TerminalColor((TerminalColor)copy);
   }
   
   /**
    * @see com.rational.test.ft.value.managers.IManageValueClass#getCanonicalName()
    */
   public String getCanonicalName() {
      return CANONICALNAME;
   }
   
   /**
    * @see com.rational.test.ft.value.managers.IManageValueClass#getClassName()
    */
   public String getClassName() {
      return CLASSNAME;
   }
}
