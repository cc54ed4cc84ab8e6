/*
 * Lets the test tool see a host terminal bean as a panel test object whose children are a screen
 * proxy and an operator information area proxy, followed by the ordinary Java children. Playback
 * readiness comes from the enclosing TerminalPanel's sync state when that panel is the parent, and
 * otherwise from the keyboard lock in the session's presentation space. The inherited property
 * tables are trimmed before the tool sees them. The constructor picks a resource bundle once, and
 * getDescriptiveName reads its name from that bundle.
 */
package com.ibm.terminal.tester.ft;

import com.ibm.eNetwork.ECL.ECLOIA;
import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.beans.HOD.Screen;
import com.ibm.eNetwork.beans.HOD.Terminal;
import com.ibm.terminal.tester.gui.panel.TerminalPanel;
import com.ibm.terminal.tester.sync.AbstractSync;
import com.rational.test.ft.domain.ProxyTestObject;
import com.rational.test.ft.domain.java.jfc.JPanelProxy;
import com.rational.test.ft.script.ScriptCommandFlags;
import com.rational.test.ft.util.FtDebug;

import java.awt.Component;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Class name      : TerminalProxy
 * Description     : Terminal proxy implementation
 */
public class TerminalProxy extends JPanelProxy {

   /**
    * Property names that getStandardProperties deletes from the inherited standard table. A name
    * that is absent from the table is simply skipped, because Hashtable.remove returns null for
    * it.
    */
   private static String removeProps[] = {
            "accessibilityEnabled",
            "allocateSpaceForLamAlef",
            "autoConnect",
            "autoFontSize",
            "autoPack",
            "autoReconnect",
            "background3DColour",
            "bIDIMode",
            "cICSGWCodePage",
            "cICSServerName",
            "centered",
            "codePage",
            "copyAltSignLocation",
            "copyOnlyIfTrimmed",
            "cursorDirection",
            "cursorMovementState",
            "deviceName",
            "deviceNameReady",
            "eNPTUI",
            "entryAssist_bell",
            "entryAssist_startCol",
            "entryAssist_DOCwordWrap",
            "entryAssist_bellCol",
            "entryAssist_DOCmode",
            "entryAssist_endCol",
            "entryAssist_tabstop",
            "entryAssist_tabstops",
            "fontName",
            "fontSize",
            "fontSizeBounded",
            "fontStyle",
            "footerPlace",
            "footerText",
            "function",
            "graphicsCellSize",
            "headerPlace",
            "headerText",
            "hideUnprotectedURLsMode",
            "history",
            "historySize",
            "hostBeforePMon",
            "hostGraphics",
            "iMEAutoStart",
            "ignoreWellKnownTrustedCAs",
            "insertOffOnAIDKEY",
            "keyStoreFilePath",
            "keyStorePassword",
            "lUMLicensing",
            "lUMPort",
            "lUMServer",
            "lastHostWithoutTimeout",
            "lightweight",
            "markBox",
            "markedAreaPrintingEnabled",
            "morePasteDataAvailable",
            "negotiateCResolution",
            "notifyPSEventsOnOIAUnlockOnly",
            "numeralShape",
            "numeralShapeDisp",
            "numericFieldLock",
            "numericSwapEnabled",
            "nVTLocalEcho",
            "oIAVisible",
            "pasteFieldWrap",
            "pasteLineWrap",
            "pasteStopAtProtectedLine",
            "pasteTabColumns",
            "pasteTabOptions",
            "pasteTabSpaces",
            "pasteToTrimmedArea",
            "pasteWordBreak",
            "portBeforeIPMon",
            "proxyAuthenMethod",
            "proxyServerName",
            "proxyServerPort",
            "proxyType",
            "proxyUserID",
            "proxyUserPassword",
            "roundTrip",
            "rTLUnicodeOverride",
            "rule",
            "sLPAS400Name",
            "sLPEnabled",
            "sLPMaxWaitTime",
            "sLPScope",
            "sLPThisScopeOnly",
            "sSHPublicKeyAlias",
            "sSHPublicKeyAliasPassword",
            "sSL",
            "sSLBrowserKeyringAdded",
            "sSLCertificateHash",
            "sSLCertificateName",
            "sSLCertificatePassword",
            "sSLCertificatePromptBeforeConnect",
            "sSLCertificatePromptHowOften",
            "sSLCertificatePrompted",
            "sSLCertificateProvided",
            "sSLCertificateRemembered",
            "sSLCertificateSource",
            "sSLCertificateURL",
            "sSLServerAuthentication",
            "sSLTelnetNegotiated",
            "sSOCMServer",
            "sSOEnabled",
            "sSOUseKerberosPassticket",
            "sSOUseLocalIdentity",
            "securityProtocol",
            "separateFiles",
            "serviceMgrHost",
            "showTextAttributesEnabled",
            "showURLsMode",
            "skipPrintingDialogs",
            "smartOrdering",
            "socksV4UserID",
            "symmetricSwapEnabled",
            "textOrientation",
            "textType",
            "textTypeDisp",
            "thaiDisplayMode",
            "timeout",
            "timeoutNoDataInitialization",
            "traceLevel",
            "traceName",
            "trimRectRemainAfterEdit",
            "trimRectSizingHandles",
            "unicodeDataStreamEnabled",
            "userID",
            "userPassword",
            "useSSHPublicKeyAuthentication",
            "version",
            "vTAnswerBackMsg",
            "vTAutowrap",
            "vTBackspace",
            "vTCursor",
            "vTID",
            "vTKeypad",
            "vTLocalEcho",
            "vTNewLine",
            "vTPDTName",
            "vTPrintConvert",
            "vTReverseScreen",
            "vTTerminalType",
            "workstationIDReady"
   };

   static FtDebug debug = new FtDebug("HOD");

   private Screen screen = null;

   /**
    * Set once in the constructor and read only by getDescriptiveName.
    */
   private ResourceBundle myResources = null;

   public static final String COPYRIGHT =
   "5724-J07 (C) Copyright Example Corp. 2004 All rights reserved.";

   /**
    * Constructs terminal proxy for specified Terminal instance
    * @param theObjectInTheSUT terminal instance
    */
   public TerminalProxy(Object theObjectInTheSUT) {
      super(theObjectInTheSUT);
      debug.debug("Inside Const of TerminalProxy ");
      // The default locale is used only if Utility lists it as supported, and English is used for
      // every other locale. For example, a default of fr_FR loads the French bundle, while fr_CA
      // falls back to English.
      if (Utility.isSupportedLocale(Locale.getDefault())){
				debug.debug("Inside if part of TerminalProxy .... " + Locale.getDefault());
				myResources = ResourceBundle.getBundle("com.ibm.terminal.tester.ft.bundle.Resources", Locale.getDefault());
			}
			else{	  
      	debug.debug("Inside TerminalProxy Exception part...");
				myResources = ResourceBundle.getBundle("com.ibm.terminal.tester.ft.bundle.Resources", Locale.ENGLISH);
			}			
      debug.debug("Created TerminalProxy");
   }

   /**
    * Accessor for terminal
    * @return the mapped terminal instance
    */
   public Terminal getTerminal() {
      // The cast throws ClassCastException if the wrapped test object is not a Terminal, so every
      // method below that reaches the session depends on it.
      return (Terminal)theTestObject;
   }

   /**
    * Get script command flags for playback
    * @return state flags
    */
   public ScriptCommandFlags getScriptCommandFlags() {
      ScriptCommandFlags stateFlags = super.getScriptCommandFlags();
      // Readiness is taken from the parent proxy's underlying object, not from this terminal, so
      // it only works when the terminal is placed inside a TerminalPanel.
      Object obj = getParent().getObject();
      if (obj instanceof TerminalPanel) {
         TerminalPanel termPanel = (TerminalPanel)obj;
         // Each sync state maps to a fixed flag value: LOADED gives 4, READY gives 0, and any
         // other state gives 16. A ready panel and an unlocked keyboard both give 0, so 0 is the
         // value used for a usable terminal in both branches.
         switch(termPanel.isReady()) {
            case AbstractSync.LOADED:
               stateFlags.setReady(4);
               break;
            case AbstractSync.READY:
               stateFlags.setReady(0);
               break;
            default:
               stateFlags.setReady(16);
               break;
         }
      } else {
         debug.debug("ScreenProxy.gSCF: Couldn't find Terminal Panel, am checking locked state");
         // Without the panel, an unlocked keyboard counts as ready. This check queries the live
         // session on every call.
         boolean ready = !getPresentationSpace().isKeyboardLocked();
         stateFlags.setReady(ready?0:16);
      }
      return stateFlags;
   }

   private ECLPS getPresentationSpace() {
      // Each call goes through the terminal's ECL session, so the presentation space always
      // reflects the current session.
      return getTerminal().getECLSession().GetPS();
   }

   /**
    * Specifies terminal screen should be mapped in object map
    * @return true
    */
   public boolean shouldBeMapped() {
      return true;
   }

   /**
    * Get children of terminal screen
    * @return array of child objects
    */
   public ProxyTestObject[] getChildren() {

      //get the children from the base class

      ProxyTestObject[] children = super.getChildren();
      // A null child array from the base class is treated as zero children.
      int javaChildren = children != null?children.length:0;

      // Two slots are reserved ahead of the Java children, so three base children give an array of
      // five. Slot 0 is for the screen and slot 1 is for the OIA.
      ProxyTestObject[] allChildren = new ProxyTestObject[javaChildren + 2];

      Component[] comps = getTerminal().getComponents();
      // Only the first Screen component is wrapped. If no component is a Screen, slot 0 stays
      // null.
      for (int i=0; i < getTerminal().getComponentCount(); i++) {
         if (comps[i] instanceof Screen) {
            allChildren[0] = new ScreenProxy(this,comps[i]);
            break;
         }
      }
      allChildren[1] = new OIAProxy(this, getOIA());

      // Base children are shifted up by two so they follow the screen and OIA entries.
      for (int i=0;i<javaChildren; i++) {
         allChildren[2+i] = children[i];
      }
      debug.debug("TerminalProxy.getChildren: returning count "+allChildren.length);
      return allChildren;
   }

   /**
    * Get mappable children of terminal screen
    * @return array of child objects
    */
   public ProxyTestObject[] getMappableChildren() {
      ProxyTestObject[] children = super.getMappableChildren();
      int javaChildren = children != null?children.length:0;
      // This has the same layout as getChildren but with the two reserved slots swapped: the OIA
      // goes in slot 0 and the screen in slot 1.
      ProxyTestObject[] allChildren = new ProxyTestObject[javaChildren + 2];
      Component[] comps = getTerminal().getComponents();

      allChildren[0] = new OIAProxy(this, getOIA());

      for (int i=0; i < getTerminal().getComponentCount(); i++) {
         if (comps[i] instanceof Screen) {
            allChildren[1] = new ScreenProxy(this,comps[i]);
            break;
         }
      }

      for (int i=0;i<javaChildren; i++) {
         allChildren[2+i] = children[i];
      }
      debug.debug("TerminalProxy.getMappableChildren: returning count "+allChildren.length);
      return allChildren;
   }

   private ECLOIA getOIA() {
      return getTerminal().getECLSession().GetOIA();
   }

   /**
    * Always reports the terminal as showing, whatever the component's actual visibility.
    */
   public boolean isShowing() {
      return true;
   }

   /**
    * Returns the inherited properties without any VT-related entries
    * @return filtered properties
    */
   public Hashtable getProperties() {
      Hashtable props = super.getProperties();
      Enumeration keys = props.keys();
      Object key;
      while (keys.hasMoreElements()) {
         key = keys.nextElement();
         // Any key containing "vt" in any of its four letter-case forms is dropped, for example
         // "vTCursor". Each key is cast to String, so a non-String key would throw
         // ClassCastException.
         if (((String)key).indexOf("vT")!=-1 || ((String)key).indexOf("vt")!=-1 || ((String)key).indexOf("VT")!=-1 || ((String)key).indexOf("Vt")!=-1) {
            props.remove(key);
         }
      }
      return props;
   }

   /**
    * Localized descriptive name of the terminal
    * @return descriptive name
    */
   public String getDescriptiveName() {
      // ResourceBundle.getString throws MissingResourceException if the bundle chosen in the
      // constructor lacks this key.
      return  myResources.getString("terminal.name");
   }

   /**
    * Returns the inherited standard properties without those in removeProps
    * @return filtered standard properties
    */
   public Hashtable getStandardProperties() {
      Hashtable props = super.getStandardProperties();
	  // Filters on exact names only, unlike getProperties, which matches the "vt" substring.
	  for (int i=0;i<removeProps.length; i++) {
            props.remove(removeProps[i]);
	  }

      return props;
   }

}
