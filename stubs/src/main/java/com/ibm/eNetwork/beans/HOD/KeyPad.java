// Stand-in for the emulator library's key pad bean (not available); written from its callers in this project.
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.beans.HOD.event.SendKeyEvent;
import com.ibm.eNetwork.beans.HOD.event.SendKeyListener;

import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Buttons for the host keys; a button sends its key mnemonic to the send-key listeners. The
 * keys follow the session type: 3270 Enter, Clear, PA1-PA3, PF1-PF24, Reset; 5250 the same
 * without the PA keys; VT Enter and PF1-PF4.
 */
public class KeyPad extends JPanel {

    private final List<SendKeyListener> listeners = new CopyOnWriteArrayList<SendKeyListener>();

    public KeyPad() {
        this(new Properties());
    }

    public KeyPad(Properties props) {
        String type = props.getProperty("sessionType", "1");
        List<String> keys = new ArrayList<String>();
        keys.add("enter");
        int pfs = 24;
        if (type.equals("3")) {
            pfs = 4;
        } else {
            keys.add("clear");
            keys.add("reset");
            for (int i = 1; i <= 3 && type.equals("1"); i++) {
                keys.add("pa" + i);
            }
        }
        for (int i = 1; i <= pfs; i++) {
            keys.add("pf" + i);
        }
        setLayout(new GridLayout(0, Math.min(keys.size(), 12)));
        for (String k : keys) {
            JButton b = new JButton(k.substring(0, 1).toUpperCase() + k.substring(1));
            b.setMargin(new java.awt.Insets(1, 2, 1, 2));
            b.setFocusable(false);
            b.addActionListener(e -> {
                SendKeyEvent event = new SendKeyEvent(this, "[" + k + "]");
                for (SendKeyListener l : listeners) {
                    l.sendKeys(event);
                }
            });
            add(b);
        }
    }

    public void addSendKeyListener(SendKeyListener l) {
        listeners.add(l);
    }

    public void removeSendKeyListener(SendKeyListener l) {
        listeners.remove(l);
    }
}
