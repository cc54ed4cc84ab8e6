package com.ibm.terminal.tester.gui.misc;

import com.ibm.eNetwork.HOD.common.CodePage;
import com.ibm.terminal.tester.common.properties.ConnectionProperties;

import java.awt.BorderLayout;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * JComboBox for Host Code Pages.<P>
 *
 * @see CodePage
 */

public class CodePageComboBox extends JComboBox
{
    public static final int     THIRTY_TWO_SEVENTY  =   ConnectionProperties.THIRTY_TWO_SEVENTY;
    public static final int     FIFTY_TWO_FIFTY     =   ConnectionProperties.FIFTY_TWO_FIFTY;
    public static final int     VT                  =   ConnectionProperties.VT;

    /**
     * Maps a resource key to its 3270/5250 code page number. Several keys share a number, so the
     * key, not the number, identifies an entry.
     */
    public final static Properties codePageInfo = new Properties();

    // Collection for displaying VT code pages
    public final static Properties vtCodePageInfo = new Properties();

    public final static Vector CODEPAGESVT = new Vector();

    public final static Vector CODEPAGES3270 = new Vector();

    /**
     * This is the same Vector object as CODEPAGES3270, not a copy, so changing either list changes
     * both.
     */
    public final static Vector CODEPAGES5250 = CODEPAGES3270;    // 3270 and 5250 code pages are the same

    /**
     * Holds one of the shared static vectors or the caller's vector. Selection lookups search this
     * vector, not the combo box model.
     */
    private Vector vCodePage;

    private static ResourceBundle myResources = ResourceBundle.getBundle(
	"com.ibm.terminal.tester.common.bundle.Resources", Locale.getDefault());

    /**
     * Must be declared above the static block, because static initializers run in textual order
     * and the block reads this field.
     */
    private static ResourceBundle hodResources = ResourceBundle.getBundle("com.ibm.eNetwork.msgs.hod", Locale.getDefault());

    public static final String COPYRIGHT = "5724-J07 (C) Copyright Example Corp. 2004, 2007 All rights reserved.";

    static
    {
	codePageInfo.put("KEY_BELGIUM", "037");
	codePageInfo.put("KEY_BRAZIL", "037");
	codePageInfo.put("KEY_CANADA", "037");
	codePageInfo.put("KEY_NETHERLANDS", "037");
	codePageInfo.put("KEY_PORTUGAL", "037");
	codePageInfo.put("KEY_US", "037");
	codePageInfo.put("KEY_AUSTRIA", "273");
	codePageInfo.put("KEY_GERMANY", "273");
	codePageInfo.put("KEY_BELGIUM_OLD", "274");
	codePageInfo.put("KEY_BRAZIL_OLD", "275");
	codePageInfo.put("KEY_DENMARK", "277");
	codePageInfo.put("KEY_NORWAY", "277");
	codePageInfo.put("KEY_FINLAND", "278");
	codePageInfo.put("KEY_SWEDEN", "278");
	codePageInfo.put("KEY_ITALY", "280");
	codePageInfo.put("KEY_LATIN_AMERICA", "284");
	codePageInfo.put("KEY_SPAIN", "284");
	codePageInfo.put("KEY_UNITED_KINGDOM", "285");
	codePageInfo.put("KEY_FRANCE", "297");
	codePageInfo.put("KEY_ARABIC", "420");
	codePageInfo.put("KEY_HEBREW", "424");
	codePageInfo.put("KEY_MULTILINGUAL", "500");
	codePageInfo.put("KEY_HEBREW_OLD", "803");
	codePageInfo.put("KEY_THAI", "838");
	codePageInfo.put("KEY_BOSNIA_HERZEGOVINA", "870");
	codePageInfo.put("KEY_CROATIA", "870");
	codePageInfo.put("KEY_CZECH", "870");
	codePageInfo.put("KEY_HUNGARY", "870");
	codePageInfo.put("KEY_POLAND", "870");
	codePageInfo.put("KEY_ROMANIA", "870");
	codePageInfo.put("KEY_SLOVAKIA", "870");
	codePageInfo.put("KEY_SLOVENIA", "870");
	codePageInfo.put("KEY_ICELAND", "871");
	codePageInfo.put("KEY_GREECE", "875");
	codePageInfo.put("KEY_MULTILINGUAL_ISO_EURO", "924");
	codePageInfo.put("KEY_JAPAN_KATAKANA", "930");
	codePageInfo.put("KEY_JAPAN_KATAKANA_EX", "930");
	codePageInfo.put("KEY_KOREA_EX", "933");
	codePageInfo.put("KEY_ROC_EX", "937");
	codePageInfo.put("KEY_JAPAN_ENGLISH_EX", "939");
	codePageInfo.put("KEY_BELARUS", "1025");
	codePageInfo.put("KEY_BULGARIA", "1025");
	codePageInfo.put("KEY_MACEDONIA", "1025");
	codePageInfo.put("KEY_RUSSIA", "1025");
	codePageInfo.put("KEY_SERBIA_MONTEGRO", "1025");
	codePageInfo.put("KEY_TURKEY", "1026");
	codePageInfo.put("KEY_OPEN_EDITION", "1047");
	codePageInfo.put("KEY_LITHUANIA", "1112");
	codePageInfo.put("KEY_LATVIA", "1112");
	codePageInfo.put("KEY_ESTONIA", "1122");
	codePageInfo.put("KEY_UKRAINE", "1123");
	codePageInfo.put("KEY_HINDI", "1137");
	codePageInfo.put("KEY_BELGIUM_EURO", "1140");
	codePageInfo.put("KEY_BRAZIL_EURO", "1140");
	codePageInfo.put("KEY_CANADA_EURO", "1140");
	codePageInfo.put("KEY_NETHERLANDS_EURO", "1140");
	codePageInfo.put("KEY_PORTUGAL_EURO", "1140");
	codePageInfo.put("KEY_US_EURO", "1140");
	codePageInfo.put("KEY_AUSTRIA_EURO", "1141");
	codePageInfo.put("KEY_GERMANY_EURO", "1141");
	codePageInfo.put("KEY_DENMARK_EURO", "1142");
	codePageInfo.put("KEY_NORWAY_EURO", "1142");
	codePageInfo.put("KEY_FINLAND_EURO", "1143");
	codePageInfo.put("KEY_SWEDEN_EURO", "1143");
	codePageInfo.put("KEY_ITALY_EURO", "1144");
	codePageInfo.put("KEY_LATIN_AMERICA_EURO", "1145");
	codePageInfo.put("KEY_SPAIN_EURO", "1145");
	codePageInfo.put("KEY_UNITED_KINGDOM_EURO", "1146");
	codePageInfo.put("KEY_FRANCE_EURO", "1147");
	codePageInfo.put("KEY_MULTILINGUAL_EURO", "1148");
	codePageInfo.put("KEY_ICELAND_EURO", "1149");
	codePageInfo.put("KEY_BOSNIA_HERZEGOVINA_EURO", "1153");
	codePageInfo.put("KEY_CROATIA_EURO", "1153");
	codePageInfo.put("KEY_CZECH_EURO", "1153");
	codePageInfo.put("KEY_HUNGARY_EURO", "1153");
	codePageInfo.put("KEY_POLAND_EURO", "1153");
	codePageInfo.put("KEY_ROMANIA_EURO", "1153");
	codePageInfo.put("KEY_SLOVAKIA_EURO", "1153");
	codePageInfo.put("KEY_SLOVENIA_EURO", "1153");
	codePageInfo.put("KEY_BELARUS_EURO", "1154");
	codePageInfo.put("KEY_BULGARIA_EURO", "1154");
	codePageInfo.put("KEY_MACEDONIA_EURO", "1154");
	codePageInfo.put("KEY_RUSSIA_EURO", "1154");
	codePageInfo.put("KEY_SERBIA_MONTEGRO_EURO", "1154");
	codePageInfo.put("KEY_TURKEY_EURO", "1155");
	codePageInfo.put("KEY_LATVIA_EURO", "1156");
	codePageInfo.put("KEY_LITHUANIA_EURO", "1156");
	codePageInfo.put("KEY_ESTONIA_EURO", "1157");
	codePageInfo.put("KEY_UKRAINE_EURO", "1158");
	codePageInfo.put("KEY_THAI_EURO", "1160");
	codePageInfo.put("KEY_KOREA_EURO", "1364");
	codePageInfo.put("KEY_ROC_EURO", "1371");
	codePageInfo.put("KEY_PRC_EX_GBK", "1388");
	codePageInfo.put("KEY_JAPAN_KATAKANA_EX_EURO","1390");	
	codePageInfo.put("KEY_JAPAN_ENGLISH_EX_EURO", "1399");

	// Add 3270/5250 code pages to the vector, sorted by code page number, then by display text
	Enumeration keys = codePageInfo.keys();
	while(keys.hasMoreElements())
	{
	    String key = (String) keys.nextElement();
	    String codePage = codePageInfo.getProperty(key);
	    // Every key must exist in the hod bundle. A missing one throws here and the class fails to
	    // initialize.
	    String code =  codePage + " " + hodResources.getString(key);
	    CodePageComboData data = new CodePageComboData(code, codePage, key);
	    boolean found = false;
	    // Insertion sort, because Properties enumerates in hash order. Each entry goes before the
	    // first element it compares less than, so entries that compare equal land after the
	    // existing ones.
	    for(int i =0; i < CODEPAGES3270.size(); i++)
		if(data.compareTo((CodePageComboData) CODEPAGES3270.elementAt(i)) < 0)
		{ 
		    CODEPAGES3270.insertElementAt(data, i); 
		    found = true;
		    break;
		}
	    if(! found) 
		CODEPAGES3270.addElement(data);  
	}

	// VT code pages

	vtCodePageInfo.put( "KEY_DEC_MULT","1100"); 
	// KEY_DEC_MULT and KEY_US both map to 1100; only KEY_DEC_MULT is pinned to the top.
	vtCodePageInfo.put( "KEY_US","1100");
	vtCodePageInfo.put( "KEY_BRITISH","1101");
	vtCodePageInfo.put( "KEY_DUTCH","1102");
	vtCodePageInfo.put( "KEY_FINNISH","1103"); 
	vtCodePageInfo.put( "KEY_FRENCH","1104");
	vtCodePageInfo.put( "KEY_FRENCH/CANADIAN","1020");
	vtCodePageInfo.put( "KEY_GERMAN","1011"); 
	vtCodePageInfo.put( "KEY_ITALIAN","1012");
	vtCodePageInfo.put( "KEY_NORWEGIAN/DANISH","1105"); 
	vtCodePageInfo.put( "KEY_SPANISH","1023");
	vtCodePageInfo.put( "KEY_SWEDISH","1106"); 
	vtCodePageInfo.put( "KEY_SWISS","1021"); 
	vtCodePageInfo.put( "KEY_THAI","874"); 
	vtCodePageInfo.put( "KEY_FTP_UTF8","1208"); 
	vtCodePageInfo.put( "KEY_CHINESE_LANG","935"); 
	vtCodePageInfo.put( "KEY_TAIWAN_LANG","937"); 

	// Add VT code pages to the vector and insert the default DEC
	// Multinational at the top of the list after sorting
	keys = vtCodePageInfo.keys();
	String key = "KEY_DEC_MULT";
	String codePage = vtCodePageInfo.getProperty(key);
	String code =  codePage + " " + hodResources.getString(key);
	// Built before the loop and inserted at index 0 only after sorting, so it never takes part in
	// the comparisons.
	CodePageComboData defaultVT = new CodePageComboData(code, codePage, key);

	while(keys.hasMoreElements())
	{
	    key = (String) keys.nextElement();
	    codePage = vtCodePageInfo.getProperty(key);
	    String hodString = codePage + " " + hodResources.getString(key);
	    CodePageComboData data = new CodePageComboData(hodString, codePage, key);
	    boolean found = false;
	    for(int i =0; i < CODEPAGESVT.size(); i++)
	    {
		if(data.compareTo((CodePageComboData) CODEPAGESVT.elementAt(i)) < 0 && !data.getKey().equals(defaultVT.getKey()))
		{ 
		    CODEPAGESVT.insertElementAt(data, i); 
		    found = true;
		    break;
		}
	    }
	    if(! found && !data.getKey().equals(defaultVT.getKey())) 
		CODEPAGESVT.addElement(data);  
	}

	// Shifts every sorted entry down by one, keeping the default first.
	CODEPAGESVT.insertElementAt(defaultVT,0);
    }

    /**
     * Creates a 3270/5250 Code Page Combo Box with the default
     * host codepage based on the locale.
     */
    public CodePageComboBox()
    {
	this(THIRTY_TWO_SEVENTY);
    }

    /**
     * Constructor with argument
     *
     * @param type type of code page (3270, 5250 or VT)
     */
    public CodePageComboBox(int type)
    {
	super();

	setRenderer(new CodePageListCellRenderer());

	// type must be one of the three constants. Any other value leaves vCodePage null, and
	// initComboBox then throws NullPointerException.
	if (type == THIRTY_TWO_SEVENTY) 
	{
	    vCodePage = CODEPAGES3270;
	} 
	else if (type == FIFTY_TWO_FIFTY)
	{        
	    vCodePage = CODEPAGES3270; // 3270 and 5250 code pages are same
	}
	else if (type == VT)
	{
	    vCodePage = CODEPAGESVT;
	}
	// VTDEFAULT means no UTF-8 override, so the locale-based default is selected.
	initComboBox(type,ConnectionProperties.VTDEFAULT);
    }

    /**
     * Constructor with code page type and VT type
     *
     * @param type   the type of codepage
     * @param vtType the VT type will either be VTDEFAULT or VTUTF8
     */
    public CodePageComboBox(int type, String vtType)
    {
	super();
	setRenderer(new CodePageListCellRenderer());

	if (type == THIRTY_TWO_SEVENTY)
	{
	    vCodePage = CODEPAGES3270;
	}
	else
	    if (type == FIFTY_TWO_FIFTY)
	    {        
		vCodePage = CODEPAGES3270; // 3270 and 5250 code pages are same
	    }
	    else if (type == VT)
	    {
		vCodePage = CODEPAGESVT;
	    }
	initComboBox(type,vtType);
    }

    /**
     * Constructor with code page vector
     *
     * @param  cpVector custom-made code page vector (for exceptional cases)
     */
    public CodePageComboBox(Vector cpVector)
    {
        // The combo box is built straight from cpVector, so initComboBox is not called and no
        // locale-based default applies.
        super(cpVector);

	setRenderer(new CodePageListCellRenderer());

        // Set the code page type/vector
	vCodePage = cpVector;
	// The index is chosen by identity with the shared VT vector, not by its content.
	// setSelectedIndex throws IllegalArgumentException if the vector holds fewer than 7 or 5 items
	// respectively.
	if(cpVector == CODEPAGESVT)
	    setSelectedIndex(6);
	else
	    setSelectedIndex(4);
    }

   /** 
    * This method initializes the combo box based on the
    * code page type passed in
    * 
    * @param type of combo box desired  VT or 3270/5250
    * @param vtType if VTUTF8, the UTF-8 code page is selected
    */
   public void initComboBox(int type, String vtType)
   {
        // Add data to the combo box
        Enumeration codePages = vCodePage.elements();
        while (codePages.hasMoreElements()) addItem(codePages.nextElement());

	// Choose default code page (based on the Locale)

	setDefaultSelectedItem(type, vtType);
    }

    /**
     * Sets the default code page.
     *
     * @param   type    FIFTY_TWO_FIFTY if TN5250e, THIRTY_TWO_SEVENTY if TN3270, otherwise VT
     * @param   vtType  if VTUTF8, the UTF-8 code page is selected
     */
    public void setDefaultSelectedItem(int type, String vtType)
    {
        // Choose default code page (based on the Locale)
        String hodString = null;
	String key = null;
	String sessionType = null;

	// Session type codes passed to CodePage are "2" for 5250, "1" for 3270, and "3" for anything else,
	// including VT.
	if (type == FIFTY_TWO_FIFTY)
	    sessionType = "2";
	else if (type == THIRTY_TWO_SEVENTY)
	    sessionType = "1";
	else
	    sessionType = "3";

	hodString      = CodePage.getLocaleBasedCodePage(sessionType);
	key      = CodePage.getLocaleBasedCodePageKey(sessionType);

	// Select UTF-8 when the VT type asks for it

	if ( vtType.equals(ConnectionProperties.VTUTF8))
	{
	    // Reached only when vtType equals VTUTF8; a null vtType throws NullPointerException at the
	    // check above. The override applies to every type, and a list without a 1208 entry falls
	    // back to its first item.
	    hodString = "1208";
	    key = "KEY_FTP_UTF8";
	}
	// Both the number and the key must match, because keys such as KEY_US and KEY_CANADA share
	// 037.
	setSelectedItem(hodString,key);
    }

    /** This method selects the item with the given hod string and key.
     * If no item matches, the first item is selected.
     * @param hodString code page of the item to be selected
     * @param key code page key to narrow down search for region specific codepage
     */

    public void setSelectedItem(String hodString, String key) 
    {

        Enumeration codePages = vCodePage.elements();
        // An empty vector leaves the selection unchanged and reports nothing.
        if(codePages.hasMoreElements())
        {
            CodePageComboData first = (CodePageComboData)codePages.nextElement();
	    if (first.getHodString().equals(hodString) && 
             first.getKey().equals(key))
            {
                super.setSelectedItem(first);
            }
            else
            {
                // The first item is selected up front so it stays selected when no later entry
                // matches.
                super.setSelectedItem(first);
                while (codePages.hasMoreElements())
                {
                   CodePageComboData next = (CodePageComboData)codePages.nextElement();
                   if (next.getHodString().equals(hodString) && 
                        next.getKey().equals(key))
                    {
                        super.setSelectedItem(next);
                        return;
                    }
                }
            }
          }
     }           
    
    /**
     * Test driver
     */
    public static void main(String args[])
    {
	JFrame frame = new JFrame( "Testing the CodePageComboBox class" );

	frame.setSize(400,500);

	JPanel contentPane = new JPanel();

	CodePageComboBox codePageBox = new CodePageComboBox(THIRTY_TWO_SEVENTY);
	CodePageComboBox codePageBox2 = new CodePageComboBox(FIFTY_TWO_FIFTY);

	contentPane.add(codePageBox);
	contentPane.add(codePageBox2);

	frame.getContentPane().add(contentPane, BorderLayout.CENTER);

	frame.pack();

	frame.setVisible(true);
    }

}
