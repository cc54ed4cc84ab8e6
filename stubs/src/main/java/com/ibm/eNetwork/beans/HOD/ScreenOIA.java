// Stand-in for the emulator library's OIA component (not available); written from its callers in this project.
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.ECL.ECLOIA;
import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.ECL.ECLSession;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * Shows the operator information area under the screen: whether the terminal is connected,
 * "X SYSTEM" while the host works (input inhibited), "X COMM" after the connection broke, and
 * the cursor's row and column.
 */
public class ScreenOIA extends JComponent {

    private final ECLPS ps;
    private final ECLOIA oia;
    private final Session session;

    ScreenOIA(ECLSession ecl, Session session) {
        this.ps = ecl.GetPS();
        this.oia = ecl.GetOIA();
        this.session = session;
        setOpaque(true);
        setFocusable(false);
    }

    /** The text the OIA shows. */
    String state() {
        int inhibited = oia.InputInhibited();
        String s = inhibited == 1 ? "X SYSTEM" : inhibited == 2 ? "X COMM" : session.isCommStarted() ? "Ready" : "Not connected";
        return s + "    " + ps.GetCursorRow() + "/" + ps.GetCursorCol();
    }

    public Dimension getPreferredSize() {
        FontMetrics fm = getFontMetrics(getFont());
        return new Dimension(200, fm.getHeight() + 6);
    }

    protected void paintComponent(Graphics g) {
        g.setColor(Color.BLACK);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(new Color(80, 240, 240));
        g.drawLine(0, 1, getWidth(), 1);
        g.setFont(getFont());
        g.drawString(state(), 4, 3 + g.getFontMetrics().getAscent());
    }
}
