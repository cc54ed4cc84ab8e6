package com.ibm.terminal.tester.common.properties;

import com.ibm.eNetwork.HOD.common.CodePage;
import com.ibm.terminal.tester.gui.misc.CodePageComboBox;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Properties;

public class ConnectionProperties extends Properties {

   //Session Types
   public static int THIRTY_TWO_SEVENTY_ENHANCED = 0;
   /**
    * Session types are stored as decimal strings under "sessionType". VT selects the VT code page
    * list and the VT terminal type handling.
    */
   public static int THIRTY_TWO_SEVENTY = 1;
   public static int FIFTY_TWO_FIFTY = 2;
   public static int VT = 3;
   
   //Terminal types
   //32/70 enhanced
   public static String TT_TN3270E = "TN3270E";
   //32/70
   public static String TT_TN3270 = "TN3270";
   //52/50
   public static String TT_TN5250 = "TN5250";
   //VT Default
   public static String TT_VTDEFAULT = "VTDEFAULT";
   //VT100
   public static String TT_VT100 = "VT100";
   //VT101
	 public static String TT_VT101 = "VT101";
   //VT102
	 public static String TT_VT102 = "VT102";
   //VT220 7 Bit
   public static String TT_VT220_7 = "VT220_7";
   //VT220 8 Bit
   public static String TT_VT220_8 = "VT220_8";
   //VT320
   public static String TT_VT320 = "VT320";
   //VT420 7 Bit
   public static String TT_VT420_7 = "VT420_7";
   //VT420 8 Bit
   public static String TT_VT420_8 = "VT420_8";
   //VT52
   public static String TT_VT52 =  "VT52";
   //VT UTF 8
   public static String TT_VTUTF8 = "VTUTF8";

   //VT terminal type values stored in the "VTTerminalType" property
   public static String VTDEFAULT = "1";
   /**
    * isVTTerminalType accepts codes "1" to "4". setCodePage writes "5" (VTUTF8) for the listed
    * code pages, and getCodePage then forces DEFAULT_UTF_CODE_PAGE.
    */
   public static String VT100 = "3";
   public static String VT420 ="2";
   public static String VT52 =  "4";
   public static String VTUTF8 = "5";

   // Constants for the Terminal access
   public static String VT_IDDEFAULT = "VT420";
   public static String VT_ID100 = "VT100";
   public static String VT_ID101 = "VT101";
   public static String VT_ID102 = "VT102";
   public static String VT_ID220 = "VT220";
   public static String VT_ID320 = "VT320";
   public static String VT_ID420 = "VT420";
             
   // VT Terminal IDs
   public static String VTIDDEFAULT =  "vt420";
   public static String VTID100 = "vt100";
   public static String VTID101 = "vt101";
   public static String VTID102 = "vt102";
   public static String VTID220 = "vt220";
   public static String VTID220_8 = "vt220-8";
   public static String VTID320 = "vt320";
   public static String VTID420 = "vt420";
   public static String VTID420_8 = "vt420-8";
   public static String VTID52 = "vt52";
   
   public static String KEY_CONN_PROP_NAME = "CONN PROP NAME";

	 //Property Keys
	 public static String HOST = "ConnectionPropertiesHost";
	 public static String PORT = "ConnectionPropertiesPort";
	 public static String SESSION_TYPE = "ConnectionPropertiesSessionType";
	 public static String TN_ENHANCED = "ConnectionPropertiesTNEnhanced";
	 public static String LU_POOL = "ConnectionPropertiesLUPool";
	 public static String WORKSTATION_ID = "ConnectionPropertiesWorkstationID";
	 public static String CODE_PAGE = "ConnectionPropertiesCodePage";
	 public static String CODE_PAGE_KEY = "ConnectionPropertiesCodePageKey";
	 public static String SCREEN_SIZE = "ConnectionPropertiesScreenSize";
	 public static String ALTSCREEN_SIZE = "ConnectionPropertiesAltScreenSize";

   
   //Default property Values
	 public static String DEFAULT_HOST = "";
	 public static int DEFAULT_PORT = 23;
	 public static int DEFAULT_SESSION_TYPE = THIRTY_TWO_SEVENTY;
	 public static boolean DEFAULT_TN_ENHANCED = false;
	 public static String DEFAULT_LU_POOL = "";
	 public static String DEFAULT_WORKSTATION_ID = "";
	 /**
	  * This is computed once at class load for the 3270 type. getCodePage reuses it as the reset
	  * value for every session type but VT.
	  */
	 public static String DEFAULT_CODE_PAGE = CodePage.getLocaleBasedCodePage(String.valueOf(THIRTY_TWO_SEVENTY));
	 public static String DEFAULT_CODE_PAGE_KEY = CodePage.getLocaleBasedCodePageKey(String.valueOf(THIRTY_TWO_SEVENTY));
	 public static String DEFAULT_UTF_CODE_PAGE = "1208";
	 public static String DEFAULT_UTF_CODE_PAGE_KEY = "KEY_FTP_UTF8";
   public static int DEFAULT_SCREEN_SIZE = 2;
   
 
   //Customization flag for the VT tab, shared by all instances
   public static boolean CUSTOMIZED = false;

   /**
    * This is initialized before any constructor body runs, so setters called from constructors can
    * already fire events.
    */
   private PropertyChangeSupport pcs = new PropertyChangeSupport(this);
   
	 /*
	 	* Constructs a empty property list with default values
	 	*/
	 public ConnectionProperties() {
		  // Only this constructor fills in values. The others rely on the defaults object and on
		  // getters that repair missing entries.
		  setAllDefaultValues();
	 }

	 /*
	 	* Constructs a empty property list with the specified defaults.
	 	*
	 	* @param  properties  the defaults.
	 	*/
	 public ConnectionProperties(Properties properties) {
		  super(properties);
	 }

   /*
   * Constructs a empty property list with the specified defaults.
   *
   * @param  props  the defaults.
   */
  public ConnectionProperties(String connName, Properties props) {
    // This stores the name through the overridden setProperty, which fires an event, though no
    // listener can be registered yet.
    super(props);
    this.setConnName(connName);

  }
  
	 /*
	 	* Sets all fields to the default values
	 	*/
	 private void setAllDefaultValues() {
		  setHost(DEFAULT_HOST);
		  setPort(DEFAULT_PORT);
		  setVTTerminalType(VTDEFAULT);
		  setVT_ID(VT_IDDEFAULT);
		  setVTID(VTIDDEFAULT);
		  // The session type is set before the code page because setCodePage consults it. With the
		  // default 3270 type the VT branch is skipped. This call also clears TNEnhanced, which
		  // the next line sets again explicitly.
		  setSessionType(DEFAULT_SESSION_TYPE);
		  setTNEnhanced(DEFAULT_TN_ENHANCED);
		  setLUPool(DEFAULT_LU_POOL);
		  setWorkstationID(DEFAULT_WORKSTATION_ID);
      setCodePage(DEFAULT_CODE_PAGE);
		  setCodePageKey(DEFAULT_CODE_PAGE_KEY);
	 }

	 /**
	  * CUSTOMIZED is static, so this changes the flag seen by every instance.
	  */
	 public void setCustomized( boolean customized ) {
       if ( customized )
          this.CUSTOMIZED = true;
       else
          this.CUSTOMIZED = false;
   }

   public boolean getCustomized() {
       return this.CUSTOMIZED;
   }

   public String getConnName() {
    return getProperty(KEY_CONN_PROP_NAME);
  }

  public void setConnName(String connName) {
    setProperty(KEY_CONN_PROP_NAME, connName);
  }

   
	 public String getHost() {
		  return getProperty("host");
	 }

	 public void setHost(String host) {
		  setProperty("host", host);
	 }

	 public int getPort() {
		  // An absent or non-numeric port is replaced by 23 and written back. parseInt of null
		  // also throws NumberFormatException.
		  String port = getProperty("port");
		  try {
				return Integer.parseInt(port);
		  } catch (NumberFormatException ne) {
				setProperty("port", Integer.toString(DEFAULT_PORT));
				return DEFAULT_PORT;
		  }

	 }

   public void setPort(int port_value) {
		  setProperty("port", String.valueOf(port_value));
	 }

	 public int getSessionType() {
		  String type = getProperty("sessionType");

		  // Only null or empty falls back to 3270 and is stored. Any other non-numeric text makes
		  // parseInt throw.
		  if ( ( type == null ) || ( type.equals("") )) {
				setProperty("sessionType", Integer.toString(THIRTY_TWO_SEVENTY));
				return THIRTY_TWO_SEVENTY;
		  }
		  return Integer.parseInt(type);
	 }

	 public void setSessionType(int session_num) {
		  // Only the enhanced type sets TNEnhanced. Every other type clears it, overwriting any
		  // earlier setTNEnhanced call.
		  if (session_num == ConnectionProperties.THIRTY_TWO_SEVENTY_ENHANCED) {
				setTNEnhanced(true);
		  } else {
				setTNEnhanced(false);
		  }
		  setProperty("sessionType", String.valueOf(session_num));
	 }

	 public String getVTTerminalType() {
		 String type = getProperty("VTTerminalType");
		 if ( ( type == null ) || ( type.equals("") )) {
			 setProperty("VTTerminalType", VTDEFAULT);
			 return VTDEFAULT;
		 }
		 return type;
	 }

	 public void setVTTerminalType(String term_type) {
		 // Null or empty falls back to VTDEFAULT instead of being stored. The two VT ID setters
		 // below follow the same rule.
		 if (( term_type != null ) && ( ! term_type.equals(""))) {
				setProperty("VTTerminalType", term_type);
		  } else {
				setProperty("VTTerminalType", VTDEFAULT);
		  }
	 }

	 public String getVT_ID() {
		 String id = getProperty("SESSION_VT_ID");
		 if ( ( id == null ) || ( id.equals("") )) {
			 setProperty("SESSION_VT_ID", VT_IDDEFAULT);
			 return VT_IDDEFAULT;
                 }
		 return id;
	 }

	 public void setVT_ID(String vt_id) {
		   if (( vt_id != null ) && ( ! vt_id.equals(""))) {
				setProperty("SESSION_VT_ID", vt_id);
		  }
		  else {
				setProperty("SESSION_VT_ID", VT_IDDEFAULT);       
		  }
	 }

   // VT terminal ID for the various hosts
	 public String getVTID() {
		 String id = getProperty("VTID");

		 if ( ( id == null ) || ( id.equals("") )) {
			 setProperty("VTID", VTIDDEFAULT);
			 return VTIDDEFAULT;
     }
     return id;
	 }

	 public void setVTID(String vtid) {
	 if (( vtid != null ) && ( ! vtid.equals(""))) {
	   					 setProperty("VTID", vtid);
			   }
			   else {
					 setProperty("VTID", VTIDDEFAULT);       
			   }

	 }

	 public boolean getTNEnhanced() {
		  String tne = getProperty("TNEnhanced");

		  if ( ( tne == null ) || ( tne.equals("") )) {
				setProperty("TNEnhanced", new Boolean(false).toString());
				return false;
		  }
		  return Boolean.valueOf(tne).booleanValue();
	 }

	 public void setTNEnhanced(boolean val_tn_enhanced) {
		  setProperty("TNEnhanced", Boolean.toString(val_tn_enhanced));
	 }

	 public String getLUPool() {
		  return getProperty("LUName");
	 }

	 public void setLUPool(String lu_pool) {
		  setProperty("LUName", lu_pool);
	 }

	 public String getWorkstationID() {
		  return getProperty("workstationID");
	 }

	 public void setWorkstationID(String workstation_id) {
		  setProperty("workstationID", workstation_id);
	 }

	 public String getCodePage() {
		   String codePage = getProperty("codePage");

       // The list checked depends on the current session type, so a code page valid for one type
       // can be reset after the type changes. This getter may write both codePage and codePageKey
       // and fire events.
       if (getSessionType() != VT) {

          // reset code page values that are not in the supported list
          if ( ! CodePageComboBox.codePageInfo.contains(codePage)) {
             // The page and its key are reset together so they stay a matching pair.
             setProperty("codePage", DEFAULT_CODE_PAGE);
             setProperty("codePageKey", DEFAULT_CODE_PAGE_KEY);
             return DEFAULT_CODE_PAGE;
          }       
       } else {
          if ( ! CodePageComboBox.vtCodePageInfo.contains(codePage)) {
             // A VT session is reset to the locale's VT code page, which the VT list holds.
             setProperty("codePage", CodePage.getLocaleBasedCodePage(String.valueOf(VT)));
             setProperty("codePageKey", CodePage.getLocaleBasedCodePageKey(String.valueOf(VT)));
             return getProperty("codePage");
          }
          // The following code to reset the UTF 8 properties for the Code Page on selecting the terminal type
          else if (getVTTerminalType().equals(VTUTF8)) {
             // Once the terminal type is VTUTF8, this overrides any stored VT code page that
             // passed the list check. The new value is then returned below.
             setProperty("codePage", DEFAULT_UTF_CODE_PAGE);
             setProperty("codePageKey", DEFAULT_UTF_CODE_PAGE_KEY);    
          } 
       }
       return getProperty("codePage");	
	 }

   
   public void setCodePage(String session_code_page) {
		  setProperty("codePage", session_code_page);

      // For VT sessions, code pages that need UTF-8 switch the terminal type to UTF-8;
      // otherwise only invalid VT terminal types are reset to the default

      if (getSessionType() == VT) {
         if (session_code_page.equals("1208") ||
             session_code_page.equals("1089") ||
             session_code_page.equals("916") ||
             session_code_page.equals("939") ||
             session_code_page.equals("933") ||
             session_code_page.equals("874") ||
             session_code_page.equals("935") ||
             session_code_page.equals("937")) 
               setProperty("VTTerminalType", VTUTF8);
         else {
            // isVTTerminalType rejects "5", so moving from a listed code page to any other one
            // resets a UTF-8 terminal type to "1". A missing type is read as the default.
            if (! isVTTerminalType( getVTTerminalType() )) {
              setProperty("VTTerminalType", VTDEFAULT);
            } 
         }
      }
   }  

	 public String getCodePageKey() {
		  return getProperty("codePageKey");
	 }

	 public void setCodePageKey(String session_code_page_key) {
		  setProperty("codePageKey", session_code_page_key);
	 }

   public int getScreenSize() {
		  String size = getProperty("screenSize");
		  // Only null or empty falls back to the default and is stored. Non-numeric text makes
		  // parseInt throw.
		  if ( ( size == null ) || ( size.equals("") )) {
				setProperty("screenSize", Integer.toString(DEFAULT_SCREEN_SIZE));
				return DEFAULT_SCREEN_SIZE;
		  }
		  return Integer.parseInt(size);
	 }

   /**
    * This accepts "1" to "4" (VTDEFAULT, VT420, VT100, VT52) but not VTUTF8 "5". terminalType must
    * be non-null.
    */
   public  boolean isVTTerminalType( String terminalType ) {	    	
     if (( terminalType.equals("1")) ||
         (  terminalType.equals("3"))  ||
			   (  terminalType.equals("1")) ||
         (  terminalType.equals("2"))  ||
			   (  terminalType.equals("1")) ||
         (  terminalType.equals("2"))  ||
         (  terminalType.equals("4"))) {
          return true;
     }
     return false;
   }

	 public void setScreenSize(int screenSize) {
		  setProperty("screenSize", String.valueOf(screenSize));
	 }

	 public String getAltScreenSize() {
		  return getProperty("altScreenSize");
	 }

	 public void setAltScreenSize(String screenSize) {
		  setProperty("altScreenSize", screenSize);
	 }
  

   public boolean getSSL() {
		  String ssl = getProperty("SSL");
		  Boolean b;
		  // Unlike the other getters, an absent value is not written back. Only "true", in any
		  // letter case, yields true.
		  if ( ( ssl == null ) || ( ssl.equals("") )) {

				return false;
		  }
		  b = Boolean.valueOf(ssl);
		  if (b.equals(Boolean.TRUE)) {
				return true;
		  } else {
				return false;
		  }
	 }

   public void setTraceLevel(String traceLevel) {
		  setProperty("traceLevel", traceLevel);
	 }

   /*
   * Registers a listener that is notified on every setProperty call
   */
   public void addPropertyChangeListener(PropertyChangeListener listener) {
	    pcs.addPropertyChangeListener(listener);
   }      
   
   public void removePropertyChangeListener(PropertyChangeListener listener) {
	    pcs.removePropertyChangeListener(listener);
   } 
   
   public void undoPropertyChangeEvent( PropertyChangeEvent evt) {
       // This writes the old value back, which fires a new event. The old value must be non-null,
       // because the table rejects null values.
       this.setProperty(evt.getPropertyName(), (String)evt.getOldValue());
   }
	     
   

   /**
	 * The method sets property identified by key with value
	 *
	 * @param key key to identify the property
	 * @param value String to be associated with key
	 */
	public synchronized Object setProperty( String key, String value ) {
        // The old value is read through getProperty, so it includes the defaults object. Listeners
        // see the effective value, not just this table's own entry.
        String oldValue = this.getProperty(key);
        // A null value throws NullPointerException here, before any event fires, so setters that
        // pass their argument straight through need a non-null value.
        Object oldPropertyValue = super.setProperty(key, value);
        // This fires after storing, on every write, including writes that getters make when they
        // repair a missing or bad value. PropertyChangeSupport skips the event when the old and
        // new values are equal and non-null.
        pcs.firePropertyChange(key, oldValue, value);
        return oldPropertyValue;
   }
   
   public static final String COPYRIGHT = "5724-J07 (C) Copyright Example Vendor 2004, 2007 All rights reserved.";

}
