// Stand-in for the emulator library's file transfer bean (not available); written from its callers in this project.
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.beans.HOD.event.CommEvent;
import com.ibm.eNetwork.beans.HOD.event.CommListener;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JOptionPane;

/**
 * A tool-bar button for file transfer, enabled while a terminal it listens to is connected. The
 * host stand-in has no file transfer, so the button only says so.
 */
public class FileTransfer extends HODPanelBean implements CommListener {

    private static final String TEXT = "File Transfer";

    private final JButton button = new JButton(TEXT, new Icon() {
        public void paintIcon(Component c, Graphics g, int x, int y) {
            g.setColor(c.isEnabled() ? c.getForeground() : c.getBackground().darker());
            g.drawLine(x + 2, y + 5, x + 13, y + 5);
            g.drawLine(x + 10, y + 2, x + 13, y + 5);
            g.drawLine(x + 2, y + 10, x + 13, y + 10);
            g.drawLine(x + 2, y + 10, x + 5, y + 13);
        }

        public int getIconWidth() {
            return 16;
        }

        public int getIconHeight() {
            return 16;
        }
    });

    private boolean disposed;

    public FileTransfer() {
        setLayout(new BorderLayout());
        setOpaque(false);
        button.setToolTipText(TEXT);
        button.setEnabled(false);
        button.addActionListener(e -> JOptionPane.showMessageDialog(this,
                "The host stand-in offers no file transfer.", TEXT, JOptionPane.INFORMATION_MESSAGE));
        add(button, BorderLayout.CENTER);
    }

    /** On a tool bar it takes no more room than its button. */
    public java.awt.Dimension getMaximumSize() {
        return getPreferredSize();
    }

    public void setButtonTextVisible(boolean visible) {
        button.setText(visible ? TEXT : null);
    }

    /** Enabled while the terminal is connected. */
    public void CommEvent(CommEvent e) {
        button.setEnabled(e.isStarted() && !disposed);
    }

    /** Done with: the button stays disabled. */
    public void dispose() {
        disposed = true;
        button.setEnabled(false);
    }
}
