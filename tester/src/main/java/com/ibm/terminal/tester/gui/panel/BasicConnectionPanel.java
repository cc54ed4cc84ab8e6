package com.ibm.terminal.tester.gui.panel;

import com.ibm.eNetwork.HOD.common.CodePage;
import com.ibm.terminal.tester.common.help.JavaTerminalHelp;
import com.ibm.terminal.tester.common.help.TerminalHelp;
import com.ibm.terminal.tester.common.properties.ConnectionProperties;
import com.ibm.terminal.tester.gui.misc.Access;
import com.ibm.terminal.tester.gui.misc.AccessibleTextField;
import com.ibm.terminal.tester.gui.misc.CodePageComboBox;
import com.ibm.terminal.tester.gui.misc.CodePageComboData;
import com.ibm.terminal.tester.gui.misc.JIntegerTextField;
import com.ibm.terminal.tester.gui.misc.ScreenSizeComboBox;
import com.ibm.terminal.tester.gui.misc.ScreenSizeComboData;
import com.ibm.terminal.tester.gui.misc.TerminalTypeComboBox;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * This class represents the connection panel into which a user will input his 
 * connection information.  The information is stored into a ConnectionProperties 
 * object.  The panel supports 3270, 3270E, 5250 and VT session types.
 *
 * @see ConnectionProperties
 * @see TerminalTypeComboBox
 * @see CodePageComboData
 * @see ScreenSizeComboData
 */
public class BasicConnectionPanel extends GridBagPanel 
								implements ItemListener, DocumentListener {

    /** ConnectionProperties object which we fill when user makes changes */
    private ConnectionProperties connProp;

        // host panel fields
    /** Host server label for host name or IP address text field */
    protected JLabel lHostServer;
    /** Host name or IP address of host/server to connect to */
    protected AccessibleTextField tfHostServer;
    /** Label for port */
    protected JLabel lPort;
    /** Port of host/server to connect to */
    protected JIntegerTextField tfPort;
    /** Label for terminal type */
    protected JLabel lTermType;
    /** Type of terminal to use for 3270, 3270E, 5250 and VT */
    protected TerminalTypeComboBox cbTermType;
    /** Label for LU pool */
    protected JLabel lLUPool;	
    /** LU Pool string is used for 3270E connections */
    protected AccessibleTextField tfLUPool;
    /** Label for Workstation ID */
	protected JLabel lWorkstationID;
	/** Workstation ID string is used for 5250 connections */
    protected AccessibleTextField tfWorkstationID;
    /** Label for Code page */
    protected JLabel lCodePage;
        // combo boxes
    /** Type of 3270 code page  */
    protected CodePageComboBox cb3270CodePage;
    /** Type of 5250 code page */
    protected CodePageComboBox cb5250CodePage;
    /** Type of VT code page */
    protected CodePageComboBox cbVTCodePage;
    /** Holder for whichever code page combo box is current */
    protected CodePageComboBox cbCurrCodePage;
        // label for screen size
    protected JLabel lScreenSize;
        // combo boxes
    /** Type of VT screen size  */
    protected ScreenSizeComboBox cbVTScreenSize;
    /** Type of 3270 screen size  */
    protected ScreenSizeComboBox cb3270ScreenSize;
    /** Type of 5250 screen size  */
    protected ScreenSizeComboBox cb5250ScreenSize;
    /** Holder for whichever screensize combo box is current */
    protected ScreenSizeComboBox cbCurrScreenSize;
    /** Label for Alternate screen size */
    protected JLabel lAltScreenSize;
    /** Custom screen size text field */
    protected AccessibleTextField tfAltScreenSize;

    /** Retrieves the string from the properties file based on the current locale */
    private ResourceBundle myResources = ResourceBundle.getBundle("com.ibm.terminal.tester.common.bundle.Resources",
															     Locale.getDefault());

    public static final String COPYRIGHT = "5724-J07 (C) Copyright Acme Systems 2004, 2007 All rights reserved.";


    /**
    * Creates a config panel to specify connection properties.
    */
    public BasicConnectionPanel() {
        this(new ConnectionProperties());
    }


    /**
    * Constructor for the connection panel
    *
    * @param cp Creates the connection panel with the information in cp
    */
    public BasicConnectionPanel(ConnectionProperties cp) {
        // The panel keeps the caller's object rather than a copy. Every later edit writes straight
        // into it.
        connProp = cp;

        // ------------------------------------------------
        //
        // Create all the host fields and set properties
        //
        // ------------------------------------------------

            // host server label and text field
        lHostServer = new JLabel(myResources.getString("HOST_SERVER"), JLabel.LEFT);
        tfHostServer = new AccessibleTextField(connProp.getHost(), 20);
        // The minimum size keeps the field from collapsing when GridBagLayout falls back to
        // minimum sizes in a narrow panel.
        tfHostServer.setMinimumSize(new Dimension(100,20));

            // port label and text field
        lPort = new JLabel(myResources.getString("PORT"), JLabel.LEFT);
		// a negative port means it is not set; show 0 in that case
        tfPort = new JIntegerTextField(String.valueOf((connProp.getPort() >= 0) ? connProp.getPort() : 0), 5);
        tfPort.setMinimumSize(new Dimension(100,20));

            // term type label and combobox
        lTermType = new JLabel(myResources.getString("TERM_TYPE"), JLabel.LEFT);
        // Ensure 3270 Enhanced displays properly when loading a session
        int sessionType = connProp.getSessionType();
        // A 3270 session with TN enhanced set has to select the 3270E entry. Otherwise a saved
        // 3270E session would load as plain 3270, and the LU pool field would stay disabled.
        if ((connProp.getTNEnhanced())&&(sessionType == ConnectionProperties.THIRTY_TWO_SEVENTY)) {
            cbTermType = new TerminalTypeComboBox(ConnectionProperties.THIRTY_TWO_SEVENTY_ENHANCED);
		} else {
            cbTermType = new TerminalTypeComboBox(sessionType);
		}//end if

            // lu pool label and text field
        lLUPool = new JLabel(myResources.getString("LU_POOL"), JLabel.LEFT);
        tfLUPool = new AccessibleTextField(connProp.getLUPool(), 20);
        tfLUPool.setMinimumSize(new Dimension(100,20));

        	// workstation id label and text field
		lWorkstationID = new JLabel(myResources.getString("WORKSTATION_ID"), JLabel.LEFT);
		tfWorkstationID = new AccessibleTextField(connProp.getWorkstationID(), 20);
		tfWorkstationID.setMinimumSize(new Dimension(100,20));

            // code page label and comboboxes 
        lCodePage = new JLabel(myResources.getString("CODE_PAGE"), JLabel.LEFT);
        // All three code page combos are built up front, and only one is shown at a time. The VT
        // combo is built for the loaded VT terminal type.
        cb3270CodePage = new CodePageComboBox(CodePageComboBox.THIRTY_TWO_SEVENTY);
        cb5250CodePage = new CodePageComboBox(CodePageComboBox.FIFTY_TWO_FIFTY);
		cbVTCodePage = new CodePageComboBox(CodePageComboBox.VT, connProp.getVTTerminalType());

            // screen size label and combobox if 3270 or 5250 ...
        lScreenSize = new JLabel(myResources.getString("SCREEN_SIZE"), JLabel.LEFT);
        // One screen size combo exists per session family, and setScreenSizeCombo swaps among
        // them.
        cbVTScreenSize = new ScreenSizeComboBox(ScreenSizeComboBox.SCREENSIZES_VT);
        cb3270ScreenSize = new ScreenSizeComboBox(ScreenSizeComboBox.SCREENSIZES_3270);
        cb5250ScreenSize = new ScreenSizeComboBox(ScreenSizeComboBox.SCREENSIZES_5250);
        lAltScreenSize = new JLabel(myResources.getString("CUST_SCREEN_SIZE"), JLabel.LEFT);
        tfAltScreenSize = new AccessibleTextField(connProp.getAltScreenSize(), 20);
        tfAltScreenSize.setMinimumSize(new Dimension(100,20));

            // pick the combo boxes for the current session type
        if (sessionType == ConnectionProperties.FIFTY_TWO_FIFTY) {
            cbCurrCodePage = cb5250CodePage;
            cbCurrScreenSize = cb5250ScreenSize;
        } else if((sessionType == ConnectionProperties.THIRTY_TWO_SEVENTY)||(sessionType== ConnectionProperties.THIRTY_TWO_SEVENTY_ENHANCED)){
            cbCurrCodePage = cb3270CodePage;
            cbCurrScreenSize = cb3270ScreenSize;
        } else if(sessionType == ConnectionProperties.VT){
            cbCurrCodePage = cbVTCodePage;
            cbCurrScreenSize = cbVTScreenSize;
        }//end if

        // ----------------------------------------------------------------
        //      Add listeners, labels, accessibility ...
        // ----------------------------------------------------------------

        // Connection Panel contains list of the fields we want to display
        getAccessibleContext().setAccessibleName(myResources.getString("ACCESS_NAME_BASIC_CONN_CONFIG_PANEL"));

//Object to handle HELP key press
HelpKeyListener key = new HelpKeyListener(this);
tfHostServer.addKeyListener(key);
tfPort.addKeyListener(key);
tfLUPool.addKeyListener(key);
tfWorkstationID.addKeyListener(key);
cbTermType.addKeyListener(key);
cb3270CodePage.addKeyListener(key);
cb5250CodePage.addKeyListener(key);
cbVTCodePage.addKeyListener(key);
cbVTScreenSize.addKeyListener(key);
cb3270ScreenSize.addKeyListener(key);
cb5250ScreenSize.addKeyListener(key);
tfAltScreenSize.addKeyListener(key);


        // set up the labels for our textfields
        lHostServer.setLabelFor(tfHostServer);
        lTermType.setLabelFor(cbTermType);
        lPort.setLabelFor(tfPort);
        lLUPool.setLabelFor(tfLUPool);
        lWorkstationID.setLabelFor(tfWorkstationID);
        // set up the labels for the comboBoxes, may get changed later
        setLabelsForComboBoxes();
        lAltScreenSize.setLabelFor(tfAltScreenSize);

        Access.setAccessibleDescription(tfHostServer,"ACCESS_DESC_HOST_SERVER");
        Access.setAccessibleDescription(tfPort,"ACCESS_DESC_PORT");
        Access.setAccessibleDescription(cbTermType,"ACCESS_DESC_TERM_TYPE");
        Access.setAccessibleDescription(tfLUPool,"ACCESS_DESC_LU_POOL");
        Access.setAccessibleDescription(tfWorkstationID, "ACCESS_DESC_WORKSTATION_ID");
        Access.setAccessibleDescription(cb3270CodePage,"ACCESS_DESC_CODE_PAGE");
        Access.setAccessibleDescription(cb5250CodePage,"ACCESS_DESC_CODE_PAGE");
        Access.setAccessibleDescription(cbVTCodePage,"ACCESS_DESC_CODE_PAGE");
        Access.setAccessibleDescription(cbVTScreenSize,"ACCESS_DESC_SCREEN_SIZE");
        Access.setAccessibleDescription(cb3270ScreenSize,"ACCESS_DESC_SCREEN_SIZE");
        Access.setAccessibleDescription(cb5250ScreenSize,"ACCESS_DESC_SCREEN_SIZE");
        Access.setAccessibleDescription(tfAltScreenSize,"ACCESS_DESC_CUST_SCREEN_SIZE");

        // ------------------------------------------------
        //                 Layout components
        // ------------------------------------------------
        initGUI();
        // The code page, screen size and custom size of cp are shown as setConnProp shows them.
        setConnProp(connProp);
      }//end constructor



    // -------------------------------------------------------
    //
    // Lay out components using GBC
    //
    // -------------------------------------------------------
    private void initGUI() {

        // set up the panel
        setGBCinsets(5,5,5,5);
        setGBC(GridBagConstraints.WEST, GridBagConstraints.NONE, 0, 0, 1, 1, 0, 0);

        // set up the host server name text field
        addComponent(lHostServer);
        setGBC(GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 1, 0, 1, GridBagConstraints.REMAINDER, 1, 0);
        addComponent(tfHostServer);

        // set up the term type field
        setGBC(GridBagConstraints.WEST, GridBagConstraints.NONE, 0, 1, 1, 1, 0, 0);
        addComponent(lTermType);
        setGBC(GridBagConstraints.WEST, GridBagConstraints.NONE, 1, 1, 1, GridBagConstraints.REMAINDER, 1, 0);
        addComponent(cbTermType);

        // set up the LU field
        setGBC(GridBagConstraints.WEST, GridBagConstraints.NONE, 1, 2, 1, 1, 0, 0);
        addComponent(lLUPool);
        setGBC(GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 2, 2, 1, GridBagConstraints.REMAINDER, 1, 0);
        addComponent(tfLUPool);

		// set up the workstation ID field
		setGBC(GridBagConstraints.WEST, GridBagConstraints.NONE, 1, 3, 1, 1, 0, 0);
		addComponent(lWorkstationID);
		setGBC(GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 2, 3, 1, GridBagConstraints.REMAINDER, 1, 0);
		addComponent(tfWorkstationID);

        // set up the port field
        setGBC(GridBagConstraints.WEST, GridBagConstraints.NONE, 0, 4, 1, 1, 0, 0);
        addComponent(lPort);
        setGBC(GridBagConstraints.WEST, GridBagConstraints.NONE, 1, 4, 1, GridBagConstraints.REMAINDER, 1, 0);
        addComponent(tfPort);

        // set up the code page field
        setGBC(GridBagConstraints.WEST, GridBagConstraints.NONE, 0, 5, 1, 1, 0, 0);
        addComponent(lCodePage);
        setGBC(GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 1, 5, 1, GridBagConstraints.REMAINDER, 1, 0);
        addComponent(cbCurrCodePage);

        // set up the screen size field
        setGBC(GridBagConstraints.WEST, GridBagConstraints.NONE, 0, 6, 1, 1, -1, 0);
        addComponent(lScreenSize);
        setGBC(GridBagConstraints.WEST, GridBagConstraints.NONE, 1, 6, 1, 2, 0, 0);
        addComponent(cbCurrScreenSize);
        setGBC(GridBagConstraints.WEST, GridBagConstraints.NONE, 2, 6, 1, 1, 0, 0);
        addComponent(lAltScreenSize);
        setGBC(GridBagConstraints.WEST, GridBagConstraints.NONE, 4, 6, 1, 1, 1, 0);
        addComponent(tfAltScreenSize);

        // set fields for currently selected term type specified by connProp
        resetTermTypeDependentFields();

        // Add DocumentListeners for host server, LU, workstation ID, port and custom screen size
        addDocumentListener(this);

        // Add ItemListeners for term type, code page, screen size combos
        addItemListener(this);
    }//end initGUI()


    /**
    * This will set the focus on host name or IP address text field
    */
    public void requestFocus() {
        // Focus goes to the host field, because that is the first field in the layout.
        tfHostServer.requestFocus();
    }//end requestFocus()

    /**
    * Based on the state of the term type select box enable/disable various 
    * fields
    * e.g. 
    * 3270E only field is LU pool
    * 5250 only field is Workstation ID
    * The custom screen size field is always disabled here
    */
    private void resetTermTypeDependentFields() {
           // only enabled when the custom screen size is chosen
        lAltScreenSize.setEnabled(false);
        // The custom size field is always disabled here. Callers enable it again when the current
        // settings call for a custom size.
        tfAltScreenSize.setEnabled(false);
           // LU pool only for 3270E sessions, workstation ID only for 5250
        if (cbTermType.getType() == ConnectionProperties.THIRTY_TWO_SEVENTY_ENHANCED) {
            lLUPool.setEnabled(true);
            tfLUPool.setEnabled(true);
            lWorkstationID.setEnabled(false);
            tfWorkstationID.setEnabled(false);
        } else if (cbTermType.getType() == ConnectionProperties.FIFTY_TWO_FIFTY) {
            lLUPool.setEnabled(false);
            tfLUPool.setEnabled(false);
			lWorkstationID.setEnabled(true);
			tfWorkstationID.setEnabled(true);
        } else {
            lLUPool.setEnabled(false);
            tfLUPool.setEnabled(false);
		  	lWorkstationID.setEnabled(false);
		  	tfWorkstationID.setEnabled(false);
		}//end if

    }//end resetTermTypeDependentFields()

	protected void setLabelsForComboBoxes() {

		// set up the label for the code page combo box
		lCodePage.setLabelFor(cbCurrCodePage);
		// set up label for screen size combo box
		lScreenSize.setLabelFor(cbCurrScreenSize);
	}//end setLabelsForComboBoxes()


    /**
    * Adds a DocumentListener for listening to the text fields (host name, LU, 
    * workstation ID, port and custom screen size)
    *
    * @param dl The DocumentListener to add
    */
    public void addDocumentListener(DocumentListener dl) {
        // Removing first keeps this method idempotent. Swing listener lists accept the same
        // listener twice, and each edit would then run the handler twice; removing a listener that
        // was never added does nothing.
        removeDocumentListener(dl);
        tfHostServer.getDocument().addDocumentListener(dl);
        tfLUPool.getDocument().addDocumentListener(dl);
		tfWorkstationID.getDocument().addDocumentListener(dl);
        tfPort.getDocument().addDocumentListener(dl);
        tfAltScreenSize.getDocument().addDocumentListener(dl);
    }//end addDocumentListener()


    /**
    * Removes a DocumentListener from the panel
    *
    * @param dl The DocumentListener to remove
    */
    public void removeDocumentListener(DocumentListener dl) {
        tfHostServer.getDocument().removeDocumentListener(dl);
        tfLUPool.getDocument().removeDocumentListener(dl);
		tfWorkstationID.getDocument().removeDocumentListener(dl);
        tfPort.getDocument().removeDocumentListener(dl);
        tfAltScreenSize.getDocument().removeDocumentListener(dl);
    }//end removeDocumentListener()


    /**
    * Adds an ItemListener for listening to the term type, code page and 
    * screen size combo boxes.
    *
    * @param il The ItemListener to add
    */
    public void addItemListener(ItemListener il) {
        // Removing first keeps repeated calls from registering the same listener twice. Only the
        // current code page and screen size combos are covered, so a hidden combo reports nothing
        // until it is swapped in.
        removeItemListener(il);
        cbTermType.addItemListener(il);
        cbCurrCodePage.addItemListener(il);
        cbCurrScreenSize.addItemListener(il);
    }//end addItemListener()


    /**
    * Removes an ItemListener from the panel
    *
    * @param il The ItemListener to remove
    */
    public void removeItemListener(ItemListener il) {
        cbTermType.removeItemListener(il);
        cbCurrCodePage.removeItemListener(il);
        cbCurrScreenSize.removeItemListener(il);
    }//end removeItemListener()


    /**
    * Sets the fields to the specified connection properties
    *
    * @param cp	ConnectionProperties to apply to panel
    */
    public void setConnProp(ConnectionProperties cp) {
        connProp = cp;

        // start by removing listeners
        removeDocumentListener(this);
        // Listeners come off before any field is refilled, because handleDocEvent copies all five
        // text fields into connProp on every event. With a listener attached, setting the host
        // text while the port and LU fields still held old values would write those stale values
        // into the new properties.
        removeItemListener(this);

        tfHostServer.setText(connProp.getHost());
		// a negative port means it is not set; show 0 in that case
        tfPort.setText(String.valueOf((connProp.getPort() >= 0) ? connProp.getPort() : 0));

        // Ensure 3270 Enhanced displays properly when loading a session
        if ((connProp.getTNEnhanced())&&(connProp.getSessionType() == ConnectionProperties.THIRTY_TWO_SEVENTY))
            setSessionType(ConnectionProperties.THIRTY_TWO_SEVENTY_ENHANCED);
		else if(connProp.getSessionType() == ConnectionProperties.VT) {
			// VT sessions pass their VT terminal type and ID so that the term type combo selects
			// the matching VT variant rather than a generic VT entry.
			setSessionType(connProp.getSessionType(), connProp.getVTTerminalType(),connProp.getVT_ID());
		} else {
            setSessionType(connProp.getSessionType());
		}//end if

		// This must run before the custom screen size block below. It always disables the custom
		// size field, and that block enables it again only when a non-empty custom size was
		// loaded.
		resetTermTypeDependentFields();

		// reset VT fields if not VT, the old settings may still be set
		if (connProp.getSessionType() != ConnectionProperties.VT) {
			// Leftover VT settings are reset to their defaults whenever the session is not VT, so
			// they cannot carry over into a later save.
			connProp.setVTTerminalType(ConnectionProperties.VTDEFAULT);
			connProp.setVT_ID(ConnectionProperties.VT_IDDEFAULT);
			connProp.setVTID(ConnectionProperties.VTIDDEFAULT);

		}//end if

        // The code page is applied only after setSessionType has swapped in the combo for the new
        // session type, so the value lands in the combo that is shown.
        String tempCodePage = connProp.getCodePage();
        String tempCodePageKey = connProp.getCodePageKey();
        setCodePage(tempCodePage, tempCodePageKey);

        String tempAltScreenSize = connProp.getAltScreenSize();
        if ((tempAltScreenSize != null)&&(!tempAltScreenSize.equals(""))) {
            // A non-empty custom size alone marks the session customized. The flag is set here so
            // that the getCustomized call below passes it on to setScreenSize.
            connProp.setCustomized(true);
            tfAltScreenSize.setText(tempAltScreenSize);
            lAltScreenSize.setEnabled(true);
            tfAltScreenSize.setEnabled(true);
        } else {
            tfAltScreenSize.setText("");
            connProp.setCustomized(false);
        }
        int tempScreenSize = connProp.getScreenSize();
        boolean tempCustSize = connProp.getCustomized();

        setScreenSize(tempScreenSize, tempCustSize);

        String tempLUPool = connProp.getLUPool();
        if ((tempLUPool == null)||(tempLUPool == "")) {
            tfLUPool.setText("");
        } else {
            tfLUPool.setText(tempLUPool);
        }//end if

		String tempWorkstationID = connProp.getWorkstationID();
		if ((tempWorkstationID == null)||(tempWorkstationID == "")) {
			tfWorkstationID.setText("");
		} else {
			tfWorkstationID.setText(tempWorkstationID);
		}//end if

        // reinstall listeners
        addDocumentListener(this);
        addItemListener(this);
    }//end setConnProp()


    /**
    * Returns the connection properties associated with the current settings 
    * indicated on the panel
    *
    * @return ConnectionProperties object
    */
    public ConnectionProperties getConnProp() {
        // This returns the same object the listeners keep updating. Edits made after this call
        // still change it.
        return connProp;
    }//end getConnProp()


    // ------------------------------------------------------------------
    //
    // Listener interface methods
    //
    // ------------------------------------------------------------------
    /**
    * An attribute has changed.  Note that a plain style change 
    * should not be considered a change to the model!  This is the
    * thrust of this ModelListener.
    *
    * @param e The change event
    */
   public void changedUpdate(DocumentEvent e) {
      handleDocEvent(e);
   }//end changedUpdate()


   /**
    * Gives notification that there was an insert into the document.  
    * The range given by the DocumentEvent bounds the freshly inserted region.
    *
    * @param e The change event
    */
   public void insertUpdate(DocumentEvent e) {
      handleDocEvent(e);
   }//end insertUpdate()


   /**
    * Gives notification that a portion of the document has been removed.  The 
    * range is given in terms of what the view last saw (that is, before updating 
    * sticky positions).
    *
    * @param e The change event
    */
   public void removeUpdate(DocumentEvent e) {
      handleDocEvent(e);
   }//end removeUpdate()


   /**
    * Called when there is a change to the Document
    */
   private void handleDocEvent(DocumentEvent e) {

        // Every document event rewrites all five values, whichever field changed. Each value is
        // trimmed, so "  host " is stored as "host".
        connProp.setHost(tfHostServer.getText().trim()); 
        String tempPort = tfPort.getText().trim();
        try {
            // Empty or non-numeric port text stores -1. For example, a cleared port field stores
            // -1, and that port is shown as 0 when the properties are loaded again.
            connProp.setPort( (new Integer(tempPort)).intValue() ); 
        } catch (NumberFormatException nfe) {
            // -1 marks the port as not set
            connProp.setPort(-1); 
        }//end try
        connProp.setLUPool(tfLUPool.getText().trim());

		connProp.setWorkstationID(tfWorkstationID.getText().trim());

        String tempAltScreenSize = tfAltScreenSize.getText().trim();
        // The custom size text is stored even while its field is disabled. The screen size branch
        // of itemStateChanged clears it when a non-custom size is picked.
        connProp.setAltScreenSize(tempAltScreenSize);

   }//end handleDocEvent()


   /**
    * This is called when user has picked a new term type, code page or screen size.
    */
    public void itemStateChanged(ItemEvent e) {

        if (e.getSource().equals(cbTermType)) { // user picked a different term type
            int termtype = cbTermType.getType();
				// remember the previous VT term type to detect switches to or from VT-UTF8
			String preVTTermType;
			// This reads connProp before the branches below overwrite the session and VT type. A
			// previous non-VT session counts as the default VT type, so switching from 3270
			// straight to VT-UTF8 still counts as a switch into VT-UTF8.
			if (connProp.getSessionType() == ConnectionProperties.VT) {
				preVTTermType = connProp.getVTTerminalType();
			} else {
				preVTTermType=ConnectionProperties.VTDEFAULT;
			}//end if
            if (termtype == ConnectionProperties.FIFTY_TWO_FIFTY) {  // user chose a 5250 type
                connProp.setSessionType(ConnectionProperties.FIFTY_TWO_FIFTY);
                connProp.setTNEnhanced(false);
            } else if (termtype == ConnectionProperties.THIRTY_TWO_SEVENTY_ENHANCED) {	// user chose 3270E
                // 3270E is not a session type of its own in connProp. It is stored as a 3270
                // session with the TN enhanced flag set, and the constructor and setConnProp map
                // that pair back to the 3270E combo entry.
                connProp.setSessionType(ConnectionProperties.THIRTY_TWO_SEVENTY);
                connProp.setTNEnhanced(true);
            } else if (termtype == ConnectionProperties.THIRTY_TWO_SEVENTY) {   // 3270 type
                connProp.setSessionType(ConnectionProperties.THIRTY_TWO_SEVENTY);
                connProp.setTNEnhanced(false);
            } else {					// VT type
                String currVTTermType = cbTermType.getVTTermType();
                // need to set the connprops vttype and id
                connProp.setVTTerminalType(currVTTermType);
                connProp.setSessionType(ConnectionProperties.VT);
                connProp.setTNEnhanced(false);
                connProp.setVT_ID(cbTermType.getVT_ID());
                connProp.setVTID(cbTermType.getVTID());
            }//end if

            // The code page combo must be swapped before getCodePage and getCodePageKey are
            // called, since both read whichever combo is current.
            setCodePageCombo(termtype);
            // These start as the new combo's current selection. They are overridden only when the
            // VT type crosses into or out of VT-UTF8, so a switch between two other VT types keeps
            // the user's code page.
            String holderCodePage = getCodePage();
            String holderCodePageKey = getCodePageKey();
			// if current sessiontype is VT
			if (termtype == ConnectionProperties.VT) {	
				// if newvttype is VT-UTF8
				if ( (cbTermType.getVTTermType().equals(ConnectionProperties.VTUTF8)) && (!preVTTermType.equals(ConnectionProperties.VTUTF8)) ) {
					// then reset codepage to VT-UTF8
					holderCodePage = ConnectionProperties.DEFAULT_UTF_CODE_PAGE;
					holderCodePageKey = ConnectionProperties.DEFAULT_UTF_CODE_PAGE_KEY;
					cbCurrCodePage.setSelectedItem(holderCodePage, holderCodePageKey);
				} else if ( (!cbTermType.getVTTermType().equals(ConnectionProperties.VTUTF8)) && (preVTTermType.equals(ConnectionProperties.VTUTF8))) {
					// else if new vttype is not VT-UTF8 and past vttype was VT-UTF8
					// then reset codepage to the locale based one
					holderCodePage = CodePage.getLocaleBasedCodePage(String.valueOf(ConnectionProperties.VT));
					holderCodePageKey = CodePage.getLocaleBasedCodePageKey(String.valueOf(ConnectionProperties.VT));
					cbCurrCodePage.setSelectedItem(holderCodePage, holderCodePageKey);
				}//end if
			}//end if
            connProp.setCodePage(holderCodePage);
            connProp.setCodePageKey(holderCodePageKey);
            // The screen size combo is swapped before getScreenSize reads it, for the same reason
            // as the code page combo above.
            setScreenSizeCombo(termtype);
            connProp.setScreenSize(getScreenSize());

			// fields dependent on termtype can be enabled/disabled
			resetTermTypeDependentFields();
        } else if (e.getSource().equals(cbCurrCodePage)) {	// user picked a different code page
            connProp.setCodePage(getCodePage());
            connProp.setCodePageKey(getCodePageKey());

			// if current sessiontype is VT and vttype = VTUTF8, keep VTUTF8 selected
			if ( (connProp.getSessionType()==ConnectionProperties.VT) 
				&& (connProp.getVTTerminalType().equals(ConnectionProperties.VTUTF8)) ) {
				// select the vt termtype in the term type combo box
				cbTermType.setSelectedItem( myResources.getString("VTUTF8") );
			}//end if
        } else if (e.getSource().equals(cbCurrScreenSize)) { // user picked a different screen size

            // Screen size combos hold ScreenSizeComboData items, so this cast relies on that.
            ScreenSizeComboData selected = (ScreenSizeComboData)cbCurrScreenSize.getSelectedItem();
            String screenSizeString = selected.getSize();

            // selects custom size list item
			if (screenSizeString.equals(myResources.getString("SCREEN_SIZE_15"))) {

				connProp.setCustomized(true);
				lAltScreenSize.setEnabled(true);
				tfAltScreenSize.setEnabled(true);

			} else {

				connProp.setCustomized(false);
				lAltScreenSize.setEnabled(false);
				tfAltScreenSize.setEnabled(false);

				// Leaving the custom entry clears the stored custom size. Otherwise setConnProp
				// would find a non-empty custom size on the next load and mark the session
				// customized again.
				String tempAltScreenSize = "";
				tfAltScreenSize.setText(tempAltScreenSize);
				connProp.setAltScreenSize(tempAltScreenSize);

			}//end if

            // The screen size is read after the customized flag is updated, from the combo that is
            // current at that point.
            connProp.setScreenSize(getScreenSize());

        }//end if
    }//end itemStateChanged()


    // ------------------------------------------------------
    // Code page methods
    // ------------------------------------------------------
    private void setCodePageCombo(int type)
    {
        if ((type == ConnectionProperties.THIRTY_TWO_SEVENTY)
           ||(type == ConnectionProperties.THIRTY_TWO_SEVENTY_ENHANCED))
        {
            setGBC(GridBagConstraints.WEST, GridBagConstraints.NONE, 1, 5, 1, 2, 0, 0);
            if (cbCurrCodePage != cb3270CodePage) {
                removeComponent(cbCurrCodePage);
                // The item listener moves with the current combo. Hidden combos never report to
                // this panel, so a selection made in them cannot reach connProp.
                cbCurrCodePage.removeItemListener(this);
                cbCurrCodePage = cb3270CodePage;
                cbCurrCodePage.addItemListener(this);
                // These are the same constraints initGUI used for the code page combo, so the new
                // combo takes exactly the slot the old one held.
                setGBC(GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 1, 5, 1, GridBagConstraints.REMAINDER, 1, 0);
                addComponent(cbCurrCodePage);
                // The code page and screen size labels are repointed after each swap, so
                // accessibility tools read the label for the combo that is visible.
                setLabelsForComboBoxes();
            }//end if
        } else if (type == ConnectionProperties.FIFTY_TWO_FIFTY)
        {
            setGBC(GridBagConstraints.WEST, GridBagConstraints.NONE, 1, 5, 1, 2, 0, 0);
            if (cbCurrCodePage != cb5250CodePage) {
                removeComponent(cbCurrCodePage);
                cbCurrCodePage.removeItemListener(this);
                cbCurrCodePage = cb5250CodePage;
                cbCurrCodePage.addItemListener(this);
                setGBC(GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 1, 5, 1, GridBagConstraints.REMAINDER, 1, 0);
                addComponent(cbCurrCodePage);
                setLabelsForComboBoxes();
            }//end if
		} else if (type == ConnectionProperties.VT)
		{
			setGBC(GridBagConstraints.WEST, GridBagConstraints.NONE, 1, 5, 1, 2, 0, 0);
			if (cbCurrCodePage != cbVTCodePage) {
				removeComponent(cbCurrCodePage);
				cbCurrCodePage.removeItemListener(this);
				cbCurrCodePage = cbVTCodePage;
				cbCurrCodePage.addItemListener(this);
				setGBC(GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 1, 5, 1, GridBagConstraints.REMAINDER, 1, 0);
				addComponent(cbCurrCodePage);
				setLabelsForComboBoxes();
			}//end if
		}//end if

        // The container has to be laid out again and repainted after a component swap, or the old
        // combo's space, size and picture would remain on screen.
        invalidate();
        validate();
        repaint();
    }//end setCodePageCombo()


    private void setScreenSizeCombo(int type)
    {
        if (type == ConnectionProperties.VT)
        {
            // These constraints match those used for the screen size combo in initGUI, and
            // addComponent below places the new combo with them.
            setGBC(GridBagConstraints.WEST, GridBagConstraints.NONE, 1, 6, 1, 2, 0, 0);
            if (cbCurrScreenSize != cbVTScreenSize) {
                removeComponent(cbCurrScreenSize);
                cbCurrScreenSize.removeItemListener(this);
                cbCurrScreenSize = cbVTScreenSize;
                cbCurrScreenSize.addItemListener(this);
                addComponent(cbCurrScreenSize);
                setLabelsForComboBoxes();
            }//end if
        } else
        if ((type == ConnectionProperties.THIRTY_TWO_SEVENTY)
            ||(type == ConnectionProperties.THIRTY_TWO_SEVENTY_ENHANCED))
        {
            setGBC(GridBagConstraints.WEST, GridBagConstraints.NONE, 1, 6, 1, 2, 0, 0);
            if (cbCurrScreenSize != cb3270ScreenSize) {
                removeComponent(cbCurrScreenSize);
                cbCurrScreenSize.removeItemListener(this);
                cbCurrScreenSize = cb3270ScreenSize;
                cbCurrScreenSize.addItemListener(this);
                addComponent(cbCurrScreenSize);
                setLabelsForComboBoxes();
            }//end if
        } else
        if (type == ConnectionProperties.FIFTY_TWO_FIFTY)
        {
            setGBC(GridBagConstraints.WEST, GridBagConstraints.NONE, 1, 6, 1, 2, 0, 0);
            if (cbCurrScreenSize != cb5250ScreenSize) {
                removeComponent(cbCurrScreenSize);
                cbCurrScreenSize.removeItemListener(this);
                cbCurrScreenSize = cb5250ScreenSize;
                cbCurrScreenSize.addItemListener(this);
                addComponent(cbCurrScreenSize);
                setLabelsForComboBoxes();
            }//end if
        }//end if

        invalidate();
        validate();
        repaint();
    }//end setScreenSizeCombo()


    private int getSessionType() {
        return cbTermType.getType();
    }//end getSessionType()

    /**
     * Set the session type.  This method assumes that the terminal type
     * (display mode) is not VT.
     *
     * @param sessionType The session type (display mode)
     *
     *@see ConnectionProperties#FIFTY_TWO_FIFTY
     *@see ConnectionProperties#THIRTY_TWO_SEVENTY
     */
    private void setSessionType(int sessionType) {
		// The VT arguments are defaults and matter only when sessionType is VT. VT sessions loaded by
		// setConnProp use the three-argument form instead.
		setSessionType(sessionType,ConnectionProperties.VTDEFAULT, ConnectionProperties.VT_ID420);
    }//end setSessionType()

	/**
	 * Set the session type.  This method allows the caller to set the VT type in combination.
	 *
	 * @param sessionType The sessiontype (display mode)
	 * @param vtType String representing the terminal type
	 * @param vt_ID String representing the VT ID
	 *
	 * @see ConnectionProperties#FIFTY_TWO_FIFTY
	 * @see ConnectionProperties#THIRTY_TWO_SEVENTY
	 * @see ConnectionProperties#VTUTF8
	 *
	 */
	private void setSessionType(int sessionType, String vtType, String vt_ID) {
        // The term type combo is set first, then both dependent combos are swapped to match it.
        cbTermType.setMySelectedIndex(sessionType,vtType,vt_ID);
        setScreenSizeCombo(sessionType);
        setCodePageCombo(sessionType);
    }//end setSessionType()

    private String getCodePage() {
        // Code page combos hold CodePageComboData items. The value stored in connProp is the
        // item's getHodString text, not its display label.
        CodePageComboData selected = (CodePageComboData)cbCurrCodePage.getSelectedItem();
        return selected.getHodString();        
    }//end getCodePage()


    private String getCodePageKey() {
        CodePageComboData selected = (CodePageComboData)cbCurrCodePage.getSelectedItem();
        return selected.getKey();        
    }//end getCodePageKey()


    private void setCodePage(String cp, String cpKey) {
        cbCurrCodePage.setSelectedItem(cp, cpKey);
    }//end setCodePage()


    private int getScreenSize() {
        ScreenSizeComboData selected = (ScreenSizeComboData)cbCurrScreenSize.getSelectedItem();
        String screenSizeString = selected.getKey();
        int screenSize=2;
        try {
            // A key that is null or not a decimal integer yields 2. The catch covers both cases,
            // since the Integer constructor throws NumberFormatException for either.
            screenSize = (new Integer(screenSizeString)).intValue();
        } catch (Exception e) {
            screenSize = 2;
        }//end try
        return screenSize;
    }//end getScreenSize()


    private void setScreenSize(int i, boolean cust) {
        // The entry is chosen by its key string together with the custom flag. The int is turned
        // back into text to match the keys that getScreenSize parses.
        cbCurrScreenSize.setSelectedItem(Integer.toString(i), cust);
    }//end setScreenSize()




    // ------------------------------------------------------
    // MAIN FOR TESTING
    // ------------------------------------------------------
    /**
    * For testing purposes...
    */
    public static void main(String[] args) {

        System.out.println("[BCP.main] session type VT = "+ConnectionProperties.VT);
        System.out.println("[BCP.main] session type 3270 = "+ConnectionProperties.THIRTY_TWO_SEVENTY);
        System.out.println("[BCP.main] session type 5250 = "+ConnectionProperties.FIFTY_TWO_FIFTY);

        JFrame f = new JFrame("Testing the BasicConnectionPanel class");
        f.setSize(400, 500);
        BasicConnectionPanel bcp = new BasicConnectionPanel();
        f.getContentPane().add(bcp, BorderLayout.CENTER);
        f.pack();
        f.setVisible(true);
    }//end main()


	/**
	* @return  port number text field
	*/
	public JIntegerTextField getTfPort() {
		return tfPort;
	}//end getTfPort()

//=========================================
//Key listener for the connection panel 
//=========================================
static public class HelpKeyListener extends KeyAdapter
{
//=========================================
// Constructor Method for keyListener 
//=========================================
		public HelpKeyListener(BasicConnectionPanel panel)
		{
			// The panel is kept so that its parent can own the help window.
			this.panel=panel;	
		}//end constructor
		
		private final BasicConnectionPanel panel;
		
//=========================================	
// Method to listen for key release	
//=========================================
	    public void keyReleased(KeyEvent event)
		{

// F1 shows the help topic
		int keyCode = event.getKeyCode();
		// F1 opens the help topic from any field that carries this listener.
		if( keyCode == KeyEvent.VK_F1){
		Component c = (Component) event.getSource();

// Find first ancestor that is a Frame
		while (!(c instanceof JFrame)) {
			c = c.getParent();
			if (c == null) {
				break;
			}
		}//end while

		try {
			// Any help failure is printed and swallowed, so key handling goes on even when the
			// topic cannot be shown.
			if (TerminalHelp.eclipseHelpReady()) {
			TerminalHelp.display("/com.ibm.test.terminal.docs/topics/rxmlrft0011.htm", panel.getParent());
			} else if (JavaTerminalHelp.FTEHelpBroker != null) {
				JavaTerminalHelp.FTEHelpBroker.setCurrentID("Basic connection properties");
				JavaTerminalHelp.FTEHelpBroker.setDisplayed(true);
			}
			
		} catch (Exception e) {e.printStackTrace();}
		} else if(keyCode== KeyEvent.VK_ENTER){
		event.getSource().getClass().getName();
		}

}//end keyReleased()
}//end of HelpKeyListener inner class

}//end class
