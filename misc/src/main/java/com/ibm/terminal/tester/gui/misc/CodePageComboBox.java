package com.ibm.terminal.tester.gui.misc;

import com.ibm.eNetwork.HOD.common.CodePage;
import com.ibm.terminal.tester.common.properties.ConnectionProperties;
import com.ibm.terminal.tester.common.service.JavaSystemUtilities;

import java.awt.BorderLayout;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;

/*********************************************************************
* FILENAME: CodePageComboBox.java
* DESCRIPTION: This class builds the combobox of host code pages for
*              3270/5250 sessions and VT sessions.
*********************************************************************/
public class CodePageComboBox extends JComboBox {
	public static final int THIRTY_TWO_SEVENTY = ConnectionProperties.THIRTY_TWO_SEVENTY;
	public static final int FIFTY_TWO_FIFTY = ConnectionProperties.FIFTY_TWO_FIFTY;
	public static final int VT  = ConnectionProperties.VT;
	/**
	 * Keys are unique, so each key yields one list entry; several keys may share one code page
	 * number.
	 */
	public static final Properties codePageInfo = new Properties();
	public static final Properties vtCodePageInfo =new Properties();
	public static final Vector CODEPAGESVT = new Vector();
	public static final Vector CODEPAGES3270 = new Vector();
	/**
	 * Same Vector object as CODEPAGES3270, not a copy: 3270 and 5250 sessions show one shared
	 * list, and a change to one shows in the other.
	 */
	public static final Vector CODEPAGES5250 = CODEPAGES3270;	
	private Vector vCodePage; 

	private static ResourceBundle hodResources = null ;
	/*
	 * COPYRIGHT
	 */
	 public static final String COPYRIGHT = 			
	 	"5724-J07 (C) Copyright Example Vendor 2004, 2007 All rights reserved."; 
	
    /*
     * Initialize
     */	
	static
	{
		// get locale specific hod messages
		if(JavaSystemUtilities.isSupportedLocale(Locale.getDefault()))
		{	
			hodResources = ResourceBundle.getBundle("com.ibm.eNetwork.msgs.hod", Locale.getDefault()); // Get locale specific set of messages
		}
		else
		{
			hodResources = ResourceBundle.getBundle("com.ibm.eNetwork.msgs.hod", Locale.ENGLISH); // Get English set of messages
		}

		String key;
		String cp;

		/* 3270/5250 code page keys mapped to their code page numbers */
		
		codePageInfo.put("KEY_BELGIUM","037"); 
		codePageInfo.put("KEY_BRAZIL","037"); 
		codePageInfo.put("KEY_CANADA","037"); 
		codePageInfo.put("KEY_NETHERLANDS","037"); 
		codePageInfo.put("KEY_PORTUGAL","037");
		codePageInfo.put("KEY_US","037");
		codePageInfo.put("KEY_AUSTRIA","273");
		codePageInfo.put("KEY_GERMANY","273");
		codePageInfo.put("KEY_BELGIUM_OLD","274"); 
		codePageInfo.put("KEY_BRAZIL_OLD","275");
		codePageInfo.put("KEY_DENMARK","277");
		codePageInfo.put("KEY_NORWAY","277");
		codePageInfo.put("KEY_FINLAND","278");
		codePageInfo.put("KEY_SWEDEN","278");
		codePageInfo.put("KEY_ITALY","280");
		codePageInfo.put("KEY_LATIN_AMERICA","284"); 
		codePageInfo.put("KEY_SPAIN","284");
		codePageInfo.put("KEY_UNITED_KINGDOM","285");
		codePageInfo.put("KEY_FRANCE","297");
		codePageInfo.put("KEY_ARABIC","420");
		codePageInfo.put("KEY_HEBREW","424");
		codePageInfo.put("KEY_MULTILINGUAL","500");
		codePageInfo.put("KEY_HEBREW_OLD","803");
		codePageInfo.put("KEY_THAI","838");
		codePageInfo.put("KEY_BOSNIA_HERZEGOVINA","870");
		codePageInfo.put("KEY_CROATIA","870");
		codePageInfo.put("KEY_CZECH","870");
		codePageInfo.put("KEY_HUNGARY","870"); 
		codePageInfo.put("KEY_POLAND","870");
		codePageInfo.put("KEY_ROMANIA","870");
		codePageInfo.put("KEY_SLOVAKIA","870");
		codePageInfo.put("KEY_SLOVENIA","870");
		codePageInfo.put("KEY_ICELAND","871");
		codePageInfo.put("KEY_GREECE","875");
		codePageInfo.put("KEY_MULTILINGUAL_ISO_EURO","924");
		codePageInfo.put("KEY_JAPAN_KATAKANA","930"); 
		codePageInfo.put("KEY_JAPAN_KATAKANA_EX","930"); 
		codePageInfo.put("KEY_KOREA_EX","933");
		codePageInfo.put("KEY_ROC_EX","937");
		codePageInfo.put("KEY_JAPAN_ENGLISH_EX","939");
		codePageInfo.put("KEY_BELARUS","1025");
		codePageInfo.put("KEY_BULGARIA","1025");
		codePageInfo.put("KEY_MACEDONIA","1025");
		codePageInfo.put("KEY_RUSSIA","1025");
		codePageInfo.put("KEY_SERBIA_MONTEGRO","1025");
		codePageInfo.put("KEY_TURKEY","1026");
		codePageInfo.put("KEY_OPEN_EDITION","1047");
		codePageInfo.put("KEY_LITHUANIA","1112");
		codePageInfo.put("KEY_LATVIA","1112");
		codePageInfo.put("KEY_ESTONIA","1122");
		codePageInfo.put("KEY_UKRAINE","1123");
		codePageInfo.put("KEY_HINDI","1137");
		codePageInfo.put("KEY_BELGIUM_EURO","1140");
		codePageInfo.put("KEY_BRAZIL_EURO","1140");
		codePageInfo.put("KEY_CANADA_EURO","1140");
		codePageInfo.put("KEY_NETHERLANDS_EURO","1140");
		codePageInfo.put("KEY_PORTUGAL_EURO","1140");
		codePageInfo.put("KEY_US_EURO","1140");
		codePageInfo.put("KEY_AUSTRIA_EURO","1141");
		codePageInfo.put("KEY_GERMANY_EURO","1141");
		codePageInfo.put("KEY_DENMARK_EURO","1142");
		codePageInfo.put("KEY_NORWAY_EURO","1142");
		codePageInfo.put("KEY_FINLAND_EURO","1143");
		codePageInfo.put("KEY_SWEDEN_EURO","1143");
		codePageInfo.put("KEY_ITALY_EURO","1144");
		codePageInfo.put("KEY_LATIN_AMERICA_EURO","1145");
		codePageInfo.put("KEY_SPAIN_EURO","1145");
		codePageInfo.put("KEY_UNITED_KINGDOM_EURO","1146");
		codePageInfo.put("KEY_FRANCE_EURO","1147");
		codePageInfo.put("KEY_MULTILINGUAL_EURO","1148");
		codePageInfo.put("KEY_ICELAND_EURO","1149");
		codePageInfo.put("KEY_BOSNIA_HERZEGOVINA_EURO","1153");
		codePageInfo.put("KEY_CROATIA_EURO","1153");
		codePageInfo.put("KEY_CZECH_EURO","1153");
		codePageInfo.put("KEY_HUNGARY_EURO","1153"); 
		codePageInfo.put("KEY_POLAND_EURO","1153");
		codePageInfo.put("KEY_ROMANIA_EURO","1153");
		codePageInfo.put("KEY_SLOVAKIA_EURO","1153");
		codePageInfo.put("KEY_SLOVENIA_EURO","1153");
		codePageInfo.put("KEY_BELARUS_EURO","1154");
		codePageInfo.put("KEY_BULGARIA_EURO","1154");
		codePageInfo.put("KEY_MACEDONIA_EURO","1154");
		codePageInfo.put("KEY_RUSSIA_EURO","1154");
		codePageInfo.put("KEY_SERBIA_MONTEGRO_EURO","1154");
		codePageInfo.put("KEY_TURKEY_EURO","1155");
		codePageInfo.put("KEY_LATVIA_EURO","1156");
		codePageInfo.put("KEY_LITHUANIA_EURO","1156");
		codePageInfo.put("KEY_ESTONIA_EURO","1157");
		codePageInfo.put("KEY_UKRAINE_EURO","1158");
		codePageInfo.put("KEY_THAI_EURO","1160");
		codePageInfo.put("KEY_KOREA_EURO","1364");
		codePageInfo.put("KEY_ROC_EURO","1371");
		codePageInfo.put("KEY_PRC_EX_GBK","1388");
		codePageInfo.put("KEY_JAPAN_KATAKANA_EX_EURO","1390");
		codePageInfo.put("KEY_JAPAN_ENGLISH_EX_EURO","1399");
		
		/*
		 * Build the sorted 3270/5250 list; each entry is displayed as
		 * "<code page> <localized description>".
		 */
		Enumeration keys = codePageInfo.keys();
		// Properties enumerates in no fixed order, so an insertion sort builds the ordered list:
		// each entry goes before the first element it compares less than, or at the end. Entries
		// that compare equal go after existing ones.
		while (keys.hasMoreElements()) {
			key = (String)keys.nextElement();
			cp =codePageInfo.getProperty(key);
			// getString throws MissingResourceException for a key the bundle lacks; it is not
			// caught here, so one missing 3270/5250 key aborts class initialization.
			String codePage = cp + " " + hodResources.getString(key);
			CodePageComboData data = new CodePageComboData(codePage, cp, key);
			
			boolean insert = false;
			for (int i = 0; i < CODEPAGES3270.size(); i++) {
				if (data.compareTo((CodePageComboData)CODEPAGES3270.elementAt(i)) < 0) { //keep the list sorted
					//insert before this element
					CODEPAGES3270.insertElementAt(data, i);
					insert = true;
					break;
				}
			}
			if (!insert) {
				//just add to vector
				CODEPAGES3270.addElement(data);
			}
        }

		// KEY_DEC_MULT and KEY_US both map to 1100; only KEY_DEC_MULT is pinned to the top.
		vtCodePageInfo.put("KEY_DEC_MULT","1100");
		vtCodePageInfo.put("KEY_US","1100");
		vtCodePageInfo.put("KEY_BRITISH","1101");
		vtCodePageInfo.put("KEY_DUTCH","1102");
		vtCodePageInfo.put("KEY_FINNISH","1103");
		vtCodePageInfo.put("KEY_FRENCH","1104");
		vtCodePageInfo.put("KEY_FRENCH/CANADIAN","1020");
		vtCodePageInfo.put("KEY_GERMAN","1011");
		vtCodePageInfo.put("KEY_ITALIAN","1012");
		vtCodePageInfo.put("KEY_NORWEGIAN/DANISH","1105");
		vtCodePageInfo.put("KEY_SPANISH","1023");
		vtCodePageInfo.put("KEY_SWEDISH","1106");
		vtCodePageInfo.put("KEY_SWISS","1021");
		vtCodePageInfo.put("KEY_THAI","874");
		vtCodePageInfo.put("KEY_FTP_UTF8", "1208");
		vtCodePageInfo.put("KEY_GBK","1386");
		vtCodePageInfo.put("KEY_CHINESE_LANG","935");
		vtCodePageInfo.put("KEY_TAIWAN_LANG","937");
		keys = vtCodePageInfo.keys();
		/* Default data to be displayed first in CodePage Combo for vt*/
		String defKey="KEY_DEC_MULT";
		// The default entry is built before the loop so the loop can recognise and skip it.
		cp = vtCodePageInfo.getProperty(defKey);
		String codePage = cp + " " + hodResources.getString(defKey);
		CodePageComboData dfltData = new CodePageComboData(codePage, cp, defKey);
		// Same insertion sort as above, but the entry with dfltData's key is never added here; it is
		// inserted once at index 0 after the loop, so it stays first whatever the sort order.
		while (keys.hasMoreElements()) {
			key = (String)keys.nextElement();
			cp =vtCodePageInfo.getProperty(key);
			String nlsEntry;
			try {
				nlsEntry = hodResources.getString(key);
			} catch (Exception e) {
				// Fallback text for any VT key missing from the bundle, so a missing key does not
				// abort class initialization as it would in the 3270 loop.
				nlsEntry = "PRC GBK";
			}
			codePage = cp + " " + nlsEntry;
			CodePageComboData data = new CodePageComboData(codePage, cp, key);
			boolean insert = false;
			for (int i = 0; i < CODEPAGESVT.size(); i++) {
				if (data.compareTo((CodePageComboData) CODEPAGESVT
						.elementAt(i)) < 0) { //keep the list sorted
					// insert before this element
					if (!data.getKey().equals(dfltData.getKey())) {//keep default data at top of combo list
						CODEPAGESVT.insertElementAt(data, i);
						insert = true;
						break;
					}
				}
			}
			if (!insert) {//keep default data at top of combo list
				if(!data.getKey().equals(dfltData.getKey())) {
					// just add to vector
				CODEPAGESVT.addElement(data);
				}
			}
		}
       // Inserting at 0 shifts every sorted entry down by one.
       CODEPAGESVT.insertElementAt(dfltData, 0);// default data is the first VT entry
	}

  /**
   * CodePageComboBox
   * Create a CodePageComboBox with default value(THIRTY_TWO_SEVENTY)
   */
	public CodePageComboBox(){
		this(THIRTY_TWO_SEVENTY);
	}

  /**
   * CodePageComboBox
   * Create a CodePageComboBox using default codePages
   *
   * @param int session
   */
	public CodePageComboBox(int session){
		super();

		//Uses Renderer for displaying codePage and codePage#:Description
		setRenderer(new CodePageListCellRenderer());

		// session must be THIRTY_TWO_SEVENTY, FIFTY_TWO_FIFTY or VT; any other value leaves
		// vCodePage null and initComboBox throws NullPointerException.
		if(session == THIRTY_TWO_SEVENTY){
			vCodePage = CODEPAGES3270;
		}else if (session == FIFTY_TWO_FIFTY){
			vCodePage = CODEPAGES3270;
		}else if (session == VT){
			vCodePage = CODEPAGESVT; //this combo list of codepages
		}

		initComboBox(session, ConnectionProperties.VTDEFAULT);
	}
	
  /**
   * Create a CodePageComboBox for the session and terminal type
   * 
   * @param session
   * @param terminalType
   */
	public CodePageComboBox(int session, String terminalType)
	{
		super();

		//Uses Renderer for displaying codePage and codePage#:Description
		setRenderer(new CodePageListCellRenderer());

		if(session == THIRTY_TWO_SEVENTY){vCodePage = CODEPAGES3270;
		}else if (session == FIFTY_TWO_FIFTY){vCodePage = CODEPAGES3270;
		}else if (session == VT){vCodePage = CODEPAGESVT;}

		// Initialized with default vector
		initComboBox(session, terminalType);
	}

  /**
   * Create a CodePageComboBox from the given list of code pages
   * 
   * @param vCPage
   */
	public CodePageComboBox(Vector vCPage)
	{
		// The given vector supplies the items directly; initComboBox is not called, so no
		// locale-based default is applied.
		super(vCPage);
		
		//Uses Renderer for displaying codePage and codePage#:Description
		setRenderer(new CodePageListCellRenderer());
		
		vCodePage = vCPage;
		
		// Identity comparison: only the shared CODEPAGESVT object gets index 6; any other vector,
		// even an equal copy, gets index 4. The vector must hold at least 7 or 5 entries, or
		// setSelectedIndex throws IllegalArgumentException.
		if(vCPage == CODEPAGESVT)
			setSelectedIndex(6);
		else
			setSelectedIndex(4);
	
	}

  /**
   * Adds the code pages and selects the default one
   * 
   * @param session
   * @param terminalType
   */
	public void initComboBox(int session, String terminalType)
	{

		// Items are appended to whatever the model already holds; calling this twice lists every
		// code page twice.
		Enumeration e = vCodePage.elements();

		while (e.hasMoreElements() ) 
		{
			addItem( e.nextElement() );
		}

		// Runs after the items are added, because JComboBox only selects an item present in its
		// model.
		setDefaultSelectedItem(session, terminalType);
	}

  /**
   * Selects the locale based code page for the session
   * 
   * @param session
   * @param terminalType
   */
	public void setDefaultSelectedItem(int session, String terminalType)
	{
		String sessionType = null; //session type code for the locale based code page lookup
		// Any session other than 5250 or 3270, including VT, uses "3".
		if (session == FIFTY_TWO_FIFTY) {
			sessionType = "2";
		} else if (session == THIRTY_TWO_SEVENTY) {
			sessionType = "1";
		} else {
			sessionType = "3";
		}

		String cp = CodePage.getLocaleBasedCodePage(sessionType);
		String key = CodePage.getLocaleBasedCodePageKey(sessionType);

		// UTF-8 terminals use the UTF-8 code page
		if (terminalType.equals(ConnectionProperties.VTUTF8)) {
			cp = "1208";
			key = "KEY_FTP_UTF8";
		}
		
		//SelectedItem is set using cp & key
		setSelectedItem( cp, key );

	}

  /**
   * Selects the entry with the given code page and key, or the first entry
   * if none matches
   * 
   * @param cp
   * @param key
   */
	public void setSelectedItem( String cp, String key )
	{
		// Searches vCodePage rather than the model. The first entry is selected up front as a
		// fallback, then replaced by the first later entry whose code page and key both match;
		// with no match the first entry stays selected, and an empty list changes nothing.
		Enumeration e = vCodePage.elements();
		CodePageComboData data = null;
		
		if (e.hasMoreElements() ) 
		{
			data = (CodePageComboData) e.nextElement();
			
			if(data.getHodString().equals(cp)&& data.getKey().equals(key))
			{
				super.setSelectedItem(data);
			}
			else
			{
        super.setSelectedItem(data);
				
        while (e.hasMoreElements())
				{
					data = (CodePageComboData) e.nextElement();
					
					if(data.getHodString().equals(cp)&& data.getKey().equals(key))
					{
						super.setSelectedItem( data );
						return;
					}
        }
			}
		}
	}

  /**
   * 
   * @param argv
   */
	public static void main(String argv[])
	{
		// Manual demo of the 3270 and 5250 boxes, both drawing from the same shared list.
		JFrame frame = new JFrame("Testing the CodePageComboBox class");
		frame.setSize(400, 500);
		JPanel contentPane = new JPanel( );
		CodePageComboBox codePageBox = new CodePageComboBox(THIRTY_TWO_SEVENTY);
		CodePageComboBox codePageBox2 = new CodePageComboBox(FIFTY_TWO_FIFTY);
		
		contentPane.add(codePageBox);
		contentPane.add(codePageBox2);

		frame.getContentPane().add(contentPane,BorderLayout.CENTER);
		frame.pack();
		frame.setVisible(true);
	}
}
