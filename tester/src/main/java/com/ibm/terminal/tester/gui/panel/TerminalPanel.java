package com.ibm.terminal.tester.gui.panel;

import com.ibm.eNetwork.ECL.ECLErr;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.beans.HOD.KeyPad;
import com.ibm.eNetwork.beans.HOD.Terminal;
import com.ibm.eNetwork.beans.HOD.event.SendKeyEvent;
import com.ibm.eNetwork.beans.HOD.event.SendKeyListener;
import com.ibm.terminal.tester.common.properties.ConnectionProperties;
import com.ibm.terminal.tester.common.properties.TerminalPreferences;
import com.ibm.terminal.tester.sync.AbstractSync;
import com.ibm.terminal.tester.sync.SyncFactory;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.beans.PropertyVetoException;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * A panel holding a terminal and its keypad.
 */

public class TerminalPanel extends JPanel implements FocusListener,
        SendKeyListener {

    /**
     * The actual terminal.
     */
    private Terminal terminal;

    /**
     * The keypad.
     */
    private KeyPad keyPad = null;

    /**
     * Is the terminal the focus owner
     */
    private boolean terminalFocusOwner = false;

    /**
     * The thread the synchronization object runs on.
     */
    private Thread syncThread;

    /**
     * The synchronization object.
     */
    private AbstractSync sync;

    /**
     * Is the terminal connected
     */
    private boolean connected = false;

    /**
     * The properties used to connect.
     */
    private ConnectionProperties connProps;

    /**
     * User preferences
     */
    private TerminalPreferences preferences;

    /**
     * Kept as a field so connect() can register constraints for the replacement keypad.
     */
    private GridBagLayout layout = null;

    /**
     * Loaded once, with the default locale, when the class initializes; a missing bundle makes
     * class loading fail.
     */
    private static ResourceBundle myResources = ResourceBundle.getBundle("com.ibm.terminal.tester.common.bundle.Resources",Locale.getDefault());
    
    public static final String COPYRIGHT = "5724-J07 (C) Copyright Example Vendor 2004, 2007 All rights reserved.";

    /**
     * Constructor for the TerminalPanel.
     */
    public TerminalPanel() {
        // Without properties a default Terminal is created.
        this(null);
    }

    /**
     * Constructor for the TerminalPanel.
     * 
     * @param connectionProps
     *            The properties used to connect to
     */
    public TerminalPanel(ConnectionProperties connectionProps) {

        // set up the layout
        layout = new GridBagLayout();
        this.setLayout(layout);
        GridBagConstraints c = new GridBagConstraints();
        c.weighty = 1.0;
        c.weightx = 1.0;
        // REMAINDER gives the terminal a whole row, and the weights of 1.0 give it all the spare
        // space in both directions.
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.fill = GridBagConstraints.BOTH;

        // without properties, or if they are vetoed, use a default terminal
        if (connectionProps == null) {
            this.terminal = new Terminal();
        } else {
            try {
                this.terminal = new Terminal(connectionProps);
            } catch (PropertyVetoException e) {
                // A vetoed property set is dropped without any message, and the panel falls back
                // to a default terminal.
                this.terminal = new Terminal();
            }
        }

        // add the terminal
        layout.setConstraints(this.terminal, c);
        this.add(terminal);
        terminal.addFocusListener(this);
        // The key and color remappers are static fields shared by every panel. Each panel
        // registers in both directions, so all terminals share one remapper.
        terminal.addKeyListener(MainTerminalPanel.myKeyRemap);
        MainTerminalPanel.myKeyRemap.addSendKeyListener(terminal);
        terminal.addCommListener(MainTerminalPanel.fileXfer);
        terminal.addScreenMouseListener(MainTerminalPanel.myColorRemap);
        MainTerminalPanel.myColorRemap.addColorRemapListener(terminal);

        // create the environment
        Environment.createEnvironment();

        // add the keypad
        GridBagConstraints c2 = new GridBagConstraints();
        c2.weightx = 1.0;
        c2.gridwidth = GridBagConstraints.REMAINDER;
        // The keypad stretches only horizontally, and with weighty left at 0 the extra height goes
        // to the terminal.
        c2.fill = GridBagConstraints.HORIZONTAL;
        this.keyPad = new KeyPad();
        layout.setConstraints(this.keyPad, c2);
        keyPad.addSendKeyListener(terminal);
        // The panel listens to the keypad so that sendKeys() can return focus to the terminal
        // after a keypad press.
        keyPad.addSendKeyListener(this);
        this.add(keyPad);
    }

    /**
     * Get the terminal
     * 
     * @return The terminal
     */
    public Terminal getTerminal() {
        return this.terminal;
    }

    /**
     * request the focus. In this case, the focus is requested for the Terminal
     * itself.
     */
    public void requestFocus() {
        terminal.requestFocus();
    }

    /**
     * Connect the terminal
     * 
     * @throws PropertyVetoException 
     */
    public synchronized void connect() throws PropertyVetoException {

        // set the properties
        getTerminal().setProperties(this.connProps);

        // change the keypad
        this.keyPad.removeSendKeyListener(this);
        // Both listeners come off the old keypad before it is discarded, so it no longer forwards
        // keys to the terminal.
        this.keyPad.removeSendKeyListener(terminal);
        this.remove(keyPad);
        // connProps must have been set through setConnProps before connect(); the SSL check below
        // dereferences it.
        this.keyPad = new KeyPad(this.connProps);
        GridBagConstraints c2 = new GridBagConstraints();
        c2.weightx = 1.0;
        c2.gridwidth = GridBagConstraints.REMAINDER;
        c2.fill = GridBagConstraints.HORIZONTAL;
        layout.setConstraints(this.keyPad, c2);
        keyPad.addSendKeyListener(terminal);
        keyPad.addSendKeyListener(this);
        // Added last, after the terminal, so with REMAINDER it lands on the row below the
        // terminal, as in the constructor.
        this.add(this.keyPad);

        // connect
        if (connProps.getSSL() == false) {
            getTerminal().startCommunication();
        } else {
            long timeout = 30;
            // Errors and interruption are only printed; the isCommStarted check below alone
            // decides success.
            try {
                getTerminal().startCommunicationWithBlocking(timeout);
            } catch (ECLErr e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // if the connection did not complete send a message to the
        // GUI user
        if (getTerminal().getSession().isCommStarted() == false) {
            // On failure no sync object is created, so isReady() keeps reporting READY.
            JOptionPane.showMessageDialog(this, myResources
                    .getString("connection.error.desc"), myResources
                    .getString("connection.error.title"), JOptionPane.ERROR_MESSAGE);
            this.getTerminal().stopCommunication();
            connected = false;
            // the connection completed
        } else {
            connected = true;

            // create the synchronization object
            sync = SyncFactory.getSync(connProps, getTerminal()
                    .getECLSession(), this.preferences);

            // register the oia listener
            getTerminal().addOIAListener(sync);

            // register the ps listener
            this.getTerminal().getECLSession().GetPS().RegisterPSEvent(sync);

            // register the sendkeylistener
            this.getTerminal().addSendKeyListener(sync);

            // start the new thread for the sync obj
            this.syncThread = new Thread(sync);
            // The thread starts only after the OIA, PS and send-key registrations; disconnect()
            // undoes the same three.
            syncThread.start();

        }
    }

    /**
     * Disconnect the terminal.
     */
    public synchronized void disconnect() {

        // disconnect the terminal
        getTerminal().stopCommunication();

        // we are not connected anymore
        connected = false;

        // stop the thread
        if (sync != null)
            sync.stop();

        // unregister the ps
        this.getTerminal().getECLSession().GetPS().UnregisterPSEvent(sync);

        // unregister the oia
        this.getTerminal().removeOIAListener(sync);

        // unregister the sendkeylistener
        this.getTerminal().removeSendKeyListener(sync);

        // set sync to null
        this.sync = null;
        // stop() only sets a flag. The thread ends at its next check and is not joined here.
        this.syncThread = null;

    }

    /**
     * Get the connection properties.
     * 
     * @return The properties
     */
    public ConnectionProperties getConnProps() {
        return this.connProps;
    }

    /**
     * Set the connection properties.
     * 
     * @param props
     *            The properties being set
     */
    public void setConnProps(ConnectionProperties props) {
        this.connProps = props;
    }

    /**
     * Is the synchronization object ready.
     * 
     * @return 0 if not ready, 1 if loaded some screen but not done, 2 if ready.
     */
    public synchronized int isReady() {
        // With no sync object, whether never connected or after disconnect, the panel reports
        // READY.
        if (sync == null || syncThread == null) {
            return AbstractSync.READY;
        } else {
            return sync.isReady();
        }
    }

    /**
     * Is the terminal connected.
     * 
     * @return True if connected, false otherwise
     */
    public boolean isConnected() {
        return connected;
    }

    /**
     * Get the user preferences
     * 
     * @return The preferences
     */
    public TerminalPreferences getPreferences() {
        return preferences;
    }

    /**
     * Set the user preferences
     * 
     * @param preferences
     *            The preferences
     */
    public void setPreferences(TerminalPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * Handle focus gained events.
     * 
     * @param e
     *            The focus event
     */
    public void focusGained(FocusEvent e) {
        // Tracks the terminal's focus, not the panel's, because only the terminal has this
        // listener.
        this.terminalFocusOwner = true;
    }

    /**
     * Handle focus lost events.
     * 
     * @param e
     *            The focus event
     */
    public void focusLost(FocusEvent e) {
        this.terminalFocusOwner = false;
    }

    /**
     * Is the Terminal the focus owner.
     * 
     * @return True if the terminal is the focus owner
     */
    public boolean isTerminalFocusOwner() {
        return this.terminalFocusOwner;
    }

    /**
     * Handle SendKeyEvents.
     * 
     * @param e
     *            An event
     */
    public void sendKeys(SendKeyEvent e) {
        // when a sendkey is sent, we need to set focus to the terminal
        // unless DBCS input was sent
        if (e.getKeys().equals("[dbcsinp]") == false) {
            this.requestFocus();
        }
    }

    /**
     * Print the screen
     */
    public void printScreen() {
        // print the screen
        this.terminal.printScreen();
    }

}
