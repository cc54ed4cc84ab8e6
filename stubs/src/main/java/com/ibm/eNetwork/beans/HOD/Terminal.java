// Stand-in for the emulator library's terminal bean (not available); written from its callers in this project.
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.ECL.ECLErr;
import com.ibm.eNetwork.ECL.ECLSession;
import com.ibm.eNetwork.beans.HOD.event.ColorRemapEvent;
import com.ibm.eNetwork.beans.HOD.event.ColorRemapListener;
import com.ibm.eNetwork.beans.HOD.event.CommEvent;
import com.ibm.eNetwork.beans.HOD.event.CommListener;
import com.ibm.eNetwork.beans.HOD.event.OIAEvent;
import com.ibm.eNetwork.beans.HOD.event.OIAListener;
import com.ibm.eNetwork.beans.HOD.event.SendKeyEvent;
import com.ibm.eNetwork.beans.HOD.event.SendKeyListener;

import java.awt.BorderLayout;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyVetoException;
import java.io.IOException;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JPanel;

/**
 * A terminal: a Session (properties and connection to the host) shown by a Screen. Keys sent
 * to it (from KeyRemap, KeyPad, or sendKeys) type into the presentation space, and its own
 * send-key listeners are told of them; OIA and communication listeners are told of changes.
 */
public class Terminal extends JPanel implements SendKeyListener, ColorRemapListener {

    private final ECLSession eclSession = new ECLSession();
    private final Session session = new Session(eclSession);
    private final Screen screen = new Screen(eclSession, session);
    private final List<OIAListener> oiaListeners = new CopyOnWriteArrayList<OIAListener>();
    private final List<SendKeyListener> sendKeyListeners = new CopyOnWriteArrayList<SendKeyListener>();
    private final List<CommListener> commListeners = new CopyOnWriteArrayList<CommListener>();

    public Terminal() {
        super(new BorderLayout());
        add(screen, BorderLayout.CENTER);
        setFocusable(true);
        // Tab and Shift+Tab go to the host screen, not to the focus traversal
        setFocusTraversalKeysEnabled(false);
        eclSession.setChangeListener(e -> {
            if (e.getSource() == eclSession.GetOIA()) {
                OIAEvent event = new OIAEvent(this);
                for (OIAListener l : oiaListeners) {
                    l.OIAEvent(event);
                }
            } else if (e.getSource() == eclSession) {
                CommEvent event = new CommEvent(this, eclSession.isConnected());
                for (CommListener l : commListeners) {
                    l.CommEvent(event);
                }
            }
            screen.repaint();
        });
        screen.text.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                requestFocus();
                Point rc = screen.text.positionAt(e.getPoint());
                eclSession.GetPS().SetCursorPos(rc.x, rc.y);
            }
        });
    }

    public Terminal(Properties props) throws PropertyVetoException {
        this();
        setProperties(props);
    }

    /** Takes the session and screen properties it honours (see Session and Screen); vetoes bad values. */
    public void setProperties(Properties props) throws PropertyVetoException {
        Properties s = session.check(props);
        Properties sc = screen.check(props);
        session.apply(s);
        screen.apply(sc);
    }

    public Session getSession() {
        return session;
    }

    public ECLSession getECLSession() {
        return eclSession;
    }

    /** Connects to the host and port of the properties; Session.isCommStarted tells whether it worked. */
    public void startCommunication() {
        try {
            session.connect();
        } catch (IOException | RuntimeException e) {
            System.err.println("Terminal: no connection: " + e);
        }
    }

    /** Connects and waits up to timeout seconds for the host's first screen. */
    public void startCommunicationWithBlocking(long timeout) throws ECLErr, InterruptedException {
        try {
            session.connect();
        } catch (IOException | RuntimeException e) {
            throw new ECLErr("No connection: " + e.getMessage());
        }
        long end = System.currentTimeMillis() + timeout * 1000;
        while (eclSession.GetOIA().InputInhibited() == 1) {
            if (System.currentTimeMillis() > end) {
                throw new ECLErr("No screen from the host in " + timeout + " s");
            }
            Thread.sleep(20);
        }
    }

    public void stopCommunication() {
        eclSession.disconnect();
    }

    public void addOIAListener(OIAListener l) {
        oiaListeners.add(l);
    }

    public void removeOIAListener(OIAListener l) {
        oiaListeners.remove(l);
    }

    /** Listeners told of every key string sent to this terminal. */
    public void addSendKeyListener(SendKeyListener l) {
        sendKeyListeners.add(l);
    }

    public void removeSendKeyListener(SendKeyListener l) {
        sendKeyListeners.remove(l);
    }

    public void addCommListener(CommListener l) {
        commListeners.add(l);
    }

    /** Mouse events on the screen's text go to l as well. */
    public void addScreenMouseListener(MouseListener l) {
        screen.text.addMouseListener(l);
    }

    /** Types the keys into the presentation space (an AID key sends the screen to the host). */
    public void sendKeys(SendKeyEvent e) {
        SendKeyEvent event = new SendKeyEvent(this, e.getKeys());
        for (SendKeyListener l : sendKeyListeners) {
            l.sendKeys(event);
        }
        eclSession.GetPS().SendKeys(e.getKeys());
    }

    public void colorRemapped(ColorRemapEvent e) {
        screen.text.setColor(e.getIndex(), e.getColor());
    }

    /** Prints the screen's rows to standard output (the stand-in's printer). */
    public void printScreen() {
        int rows = eclSession.GetPS().GetSizeRows(), cols = eclSession.GetPS().GetSizeCols();
        char[] text = new char[rows * cols];
        try {
            eclSession.GetPS().GetString(text, text.length);
        } catch (ECLErr e) {
            return;
        }
        for (int r = 0; r < rows; r++) {
            System.out.println(new String(text, r * cols, cols).replaceAll("\\s+$", ""));
        }
        System.out.flush();
    }
}
