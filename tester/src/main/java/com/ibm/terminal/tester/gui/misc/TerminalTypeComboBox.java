/*
 * A Swing combo box that lists fourteen localized terminal type names and converts between the
 * selected entry and the connection codes in ConnectionProperties. The constructor fills the list
 * in a fixed order, selects the entry for a term type, and widens the box. The getters turn the
 * selected display string back into a terminal family, a VT code and two kinds of VT id by
 * comparing it with bundle strings. findCorrespondingItem, used by setMySelectedIndex, goes the
 * other way, from family, code and id to a display string. Both directions depend on the same
 * bundle, so a display string matches only when it is looked up under the same key.
 */
package com.ibm.terminal.tester.gui.misc;

import com.ibm.terminal.tester.common.properties.ConnectionProperties;

import java.awt.Dimension;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JComboBox;

public class TerminalTypeComboBox extends JComboBox {

   /**
    * Display strings in list order; the combo box model receives the same strings in the same
    * order.
    */
   Vector vTermTypes;

   // External String to be outputted to user should be obtained from Resourcebundle.
   ResourceBundle myResources = ResourceBundle.getBundle("com.ibm.terminal.tester.common.bundle.Resources",
         Locale.getDefault());

   public static final String COPYRIGHT = "5724-J07 (C) Copyright IBM Corp. 2004, 2007 All rights reserved.";

   public TerminalTypeComboBox()
   {
      // The no-argument form starts on the TN3270E entry.
      this(ConnectionProperties.THIRTY_TWO_SEVENTY_ENHANCED);
   }

   /**
    * termType sets the first selection through setMySelectedIndex(int), so a VT type is selected
    * through the default VT code and id.
    */
   public TerminalTypeComboBox( int termType )
   {
      vTermTypes = new Vector();
      // The entries are looked up with the resource keys defined in the ConnectionProperties class.
      vTermTypes.addElement(myResources.getString(ConnectionProperties.TT_TN3270E));
      vTermTypes.addElement(myResources.getString(ConnectionProperties.TT_TN3270));
      vTermTypes.addElement(myResources.getString(ConnectionProperties.TT_TN5250));
      vTermTypes.addElement(myResources.getString(ConnectionProperties.TT_VTDEFAULT));
      vTermTypes.addElement(myResources.getString(ConnectionProperties.TT_VT100));
      vTermTypes.addElement(myResources.getString(ConnectionProperties.TT_VT101));
      vTermTypes.addElement(myResources.getString(ConnectionProperties.TT_VT102));
      vTermTypes.addElement(myResources.getString(ConnectionProperties.TT_VT220_7));
      vTermTypes.addElement(myResources.getString(ConnectionProperties.TT_VT220_8));
      vTermTypes.addElement(myResources.getString(ConnectionProperties.TT_VT320));
      vTermTypes.addElement(myResources.getString(ConnectionProperties.TT_VT420_7));
      vTermTypes.addElement(myResources.getString(ConnectionProperties.TT_VT420_8));
      vTermTypes.addElement(myResources.getString(ConnectionProperties.TT_VT52));
      vTermTypes.addElement(myResources.getString(ConnectionProperties.TT_VTUTF8));
      initComboBox(termType);
   }

   private void initComboBox( int termType )
   {
      // Items are added before the selection and the sizing, because setSelectedItem only selects
      // an item already in the list and the preferred width depends on the items.
      for (Enumeration e = vTermTypes.elements(); e.hasMoreElements();)
         addItem(e.nextElement());

      setMySelectedIndex(termType);
      // Widens the preferred width by a quarter and keeps the height; for example, 160 pixels
      // becomes 200, and the cast drops the fraction, so 161 becomes 201.
      setPreferredSize(new Dimension((int) (getPreferredSize().width * 1.25), getPreferredSize().height));
   }

   /**
    * Maps the selection to a terminal family: each of the eleven VT entries gives VT, the three TN
    * entries give their own families, and -1 means no key matched. The comparisons use literal
    * keys, so they succeed only when the TT_ constants used to fill the list name these same keys.
    */
   public int getType()
   {

      if (getSelectedItem().equals(myResources.getString("VTDEFAULT"))
            || getSelectedItem().equals(myResources.getString("VT100"))
            || getSelectedItem().equals(myResources.getString("VT101"))
            || getSelectedItem().equals(myResources.getString("VT102"))
            || getSelectedItem().equals(myResources.getString("VT220_7"))
            || getSelectedItem().equals(myResources.getString("VT220_8"))
            || getSelectedItem().equals(myResources.getString("VT320"))
            || getSelectedItem().equals(myResources.getString("VT420_7"))
            || getSelectedItem().equals(myResources.getString("VT420_8"))
            || getSelectedItem().equals(myResources.getString("VT52"))
            || getSelectedItem().equals(myResources.getString("VTUTF8")))
         return ConnectionProperties.VT;

      if (getSelectedItem().equals(myResources.getString("TN3270")))
         return ConnectionProperties.THIRTY_TWO_SEVENTY;

      if (getSelectedItem().equals(myResources.getString("TN3270E")))
         return ConnectionProperties.THIRTY_TWO_SEVENTY_ENHANCED;

      if (getSelectedItem().equals(myResources.getString("TN5250")))
         return ConnectionProperties.FIFTY_TWO_FIFTY;

      return -1;
   }

   /**
    * Gives the VT code: VT100, VT101 and VT102 share the VT100 code, VT220_8 and VT420_8 share
    * VT420, and VT52 and VTUTF8 have their own codes. Everything else, including VT220_7, VT320,
    * VT420_7 and the TN entries, falls through to VTDEFAULT.
    */
   public String getVTTermType()
   {

      if (getSelectedItem().equals(myResources.getString("VT100"))
            || getSelectedItem().equals(myResources.getString("VT101"))
            || getSelectedItem().equals(myResources.getString("VT102")))
         return ConnectionProperties.VT100;

      if (getSelectedItem().equals(myResources.getString("VT220_8"))
            || getSelectedItem().equals(myResources.getString("VT420_8")))
         return ConnectionProperties.VT420;

      if (getSelectedItem().equals(myResources.getString("VT52")))
         return ConnectionProperties.VT52;

      if (getSelectedItem().equals(myResources.getString("VTUTF8")))
         return ConnectionProperties.VTUTF8;

      return ConnectionProperties.VTDEFAULT;
   }

   /**
    * Returns the VT_ID form of the id. VT220_7 and VT220_8 share VT_ID220 and VT52 reports
    * VT_ID100. VTDEFAULT, both VT420 entries, VTUTF8 and any non-VT entry give VT_ID420.
    * findCorrespondingItem takes this id together with the code from getVTTermType.
    */
   public String getVT_ID()
   {
      // default case
      if (getSelectedItem().equals(myResources.getString("VTDEFAULT")))
         return ConnectionProperties.VT_ID420;

      if (getSelectedItem().equals(myResources.getString("VT100")))
         return ConnectionProperties.VT_ID100;

      if (getSelectedItem().equals(myResources.getString("VT101")))
         return ConnectionProperties.VT_ID101;

      if (getSelectedItem().equals(myResources.getString("VT102")))
         return ConnectionProperties.VT_ID102;

      if (getSelectedItem().equals(myResources.getString("VT220_7"))
            || getSelectedItem().equals(myResources.getString("VT220_8")))
         return ConnectionProperties.VT_ID220;

      if (getSelectedItem().equals(myResources.getString("VT320")))
         return ConnectionProperties.VT_ID320;

      if (getSelectedItem().equals(myResources.getString("VT420_7"))
            || getSelectedItem().equals(myResources.getString("VT420_8")))
         return ConnectionProperties.VT_ID420;

      if (getSelectedItem().equals(myResources.getString("VT52")))
         return ConnectionProperties.VT_ID100;

      if (getSelectedItem().equals(myResources.getString("VTUTF8")))
         return ConnectionProperties.VT_ID420;

      // default case
      return ConnectionProperties.VT_ID420;
   }

   /**
    * Returns the VTID form, which keeps separate ids for VT220_8 and VT420_8 (VTID220_8,
    * VTID420_8) where getVT_ID merges them; VT101 and VT102 keep their own ids, and unmatched
    * entries give VTID420.
    */
   public String getVTID()
   {
      // default case
      if (getSelectedItem().equals(myResources.getString("VTDEFAULT")))
         return ConnectionProperties.VTID420;

      if (getSelectedItem().equals(myResources.getString("VT100")))
         return ConnectionProperties.VTID100;

      if (getSelectedItem().equals(myResources.getString("VT101")))
         return ConnectionProperties.VTID101;

      if (getSelectedItem().equals(myResources.getString("VT102")))
         return ConnectionProperties.VTID102;

      if (getSelectedItem().equals(myResources.getString("VT220_7")))
         return ConnectionProperties.VTID220;

      if (getSelectedItem().equals(myResources.getString("VT220_8")))
         return ConnectionProperties.VTID220_8;

      if (getSelectedItem().equals(myResources.getString("VT320")))
         return ConnectionProperties.VTID320;

      if (getSelectedItem().equals(myResources.getString("VT420_7")))
         return ConnectionProperties.VTID420;

      if (getSelectedItem().equals(myResources.getString("VT420_8")))
         return ConnectionProperties.VTID420_8;

      if (getSelectedItem().equals(myResources.getString("VT52")))
         return ConnectionProperties.VTID52;

      if (getSelectedItem().equals(myResources.getString("VTUTF8")))
         return ConnectionProperties.VTID420;

      // default case
      return ConnectionProperties.VTID420;
   }

   /**
    * Reverses getVTTermType plus getVT_ID: the VT code picks the group and the id picks VT220 or
    * VT420 within it. Trace for VT220_8: code VT420 and id VT_ID220 pass the first three tests and
    * reach the VT420 branch, which returns the VT220_8 string. Because the tests run in this
    * order, a VT320 id is decided before every code except VT100.
    */
   private String findCorrespondingItem( int termType, String vtCode, String vtId )
   {
      if (termType == ConnectionProperties.VT)
      {
         // vtCode 3 or a VT320 id: the id itself is the resource key
         if (vtCode.equals(ConnectionProperties.VT100))
            return myResources.getString(vtId);

         if (vtId.equals(ConnectionProperties.VT_ID320))
            return myResources.getString(vtId);

         // The VTDEFAULT entry's own pair, VTDEFAULT and VT_ID420, reaches this branch when these
         // constants differ from VT100 and VT_ID320, and it maps to the VT420_7 string.
         if (vtCode.equals(ConnectionProperties.VTDEFAULT))
         {
            if (vtId.equals(ConnectionProperties.VT_ID220))
               return myResources.getString("VT220_7");

            return myResources.getString("VT420_7");
         }

         if (vtCode.equals(ConnectionProperties.VT420))
         {
            if (vtId.equals(ConnectionProperties.VT_ID220))
               return myResources.getString("VT220_8");

            return myResources.getString("VT420_8");
         }

         if (vtCode.equals(ConnectionProperties.VT52))
            return myResources.getString("VT52");

         if (vtCode.equals(ConnectionProperties.VTUTF8))
            return myResources.getString("VTUTF8");

         // Reached for VT codes that none of the tests above match.
         return myResources.getString("VTDEFAULT");
      }
      else if (termType == ConnectionProperties.FIFTY_TWO_FIFTY)
      {
         return myResources.getString("TN5250");
      }
      else if (termType == ConnectionProperties.THIRTY_TWO_SEVENTY)
      {
         return myResources.getString("TN3270");
      }
      else if (termType == ConnectionProperties.THIRTY_TWO_SEVENTY_ENHANCED)
      {
         return myResources.getString("TN3270E");
      }
      else
      {
         // default return thirty two seventy enhanced
         return myResources.getString("TN3270E");
      }
   }

   /**
    * Passes the VTDEFAULT code and the VT_ID420 id, which affect the result only when termType is
    * VT.
    */
   public void setMySelectedIndex( int termType )
   {
      setMySelectedIndex(termType, ConnectionProperties.VTDEFAULT, ConnectionProperties.VT_ID420);
   }

   public void setMySelectedIndex( int termType, String vtCode, String vtId )
   {
      // In a non-editable box, JComboBox.setSelectedItem changes nothing when the string is not in
      // the list, so an unmatched bundle string leaves the previous selection in place.
      setSelectedItem(findCorrespondingItem(termType, vtCode, vtId));
   }
}
