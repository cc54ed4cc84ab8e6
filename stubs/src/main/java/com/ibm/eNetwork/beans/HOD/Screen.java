// Stand-in for the emulator library's screen bean (not available); written from its callers in this project.
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.ECL.ECLSession;

import java.awt.BorderLayout;
import java.beans.PropertyVetoException;
import java.util.Properties;

import javax.swing.JPanel;

/**
 * The screen of a terminal: the presentation space painted by a ScreenText, with a ScreenOIA
 * below it. Properties honoured: fontName, fontSize, fontStyle (0 plain, 1 bold, 2 italic,
 * 3 both), blockCursor, cursorVisible, rule (cross-hair lines through the cursor).
 */
public class Screen extends JPanel {

    private final ECLPS ps;
    final ScreenText text;
    final ScreenOIA oia;
    private final Properties props = defaults();

    Screen(ECLSession ecl, Session session) {
        super(new BorderLayout());
        this.ps = ecl.GetPS();
        text = new ScreenText(ps, session);
        oia = new ScreenOIA(ecl, session);
        add(text, BorderLayout.CENTER);
        add(oia, BorderLayout.SOUTH);
        setFocusable(false);
        apply(props);
    }

    /** The properties this screen honours, with their defaults. */
    public static Properties defaults() {
        Properties p = new Properties();
        p.setProperty("fontName", "Monospaced");
        p.setProperty("fontSize", "14");
        p.setProperty("fontStyle", "0");
        p.setProperty("blockCursor", "false");
        p.setProperty("cursorVisible", "true");
        p.setProperty("rule", "false");
        return p;
    }

    public int getRows() {
        return ps.GetSizeRows();
    }

    public int getColumns() {
        return ps.GetSizeCols();
    }

    /** The values of p for the honoured properties, over the current ones; vetoes a bad value. */
    Properties check(Properties p) throws PropertyVetoException {
        Properties next = Session.merged(props, p);
        String[][] rules = {{"fontSize", "[1-9]\\d{0,2}"}, {"fontStyle", "[0-3]"}, {"fontName", ".+"},
            {"blockCursor", "(?i)true|false"}, {"cursorVisible", "(?i)true|false"}, {"rule", "(?i)true|false"}};
        for (String[] r : rules) {
            Session.veto(this, props, next, r[0], next.getProperty(r[0]).matches(r[1]));
        }
        return next;
    }

    void apply(Properties checked) {
        props.putAll(checked);
        text.setLook(props.getProperty("fontName"), Integer.parseInt(props.getProperty("fontStyle")),
                Integer.parseInt(props.getProperty("fontSize")), Boolean.parseBoolean(props.getProperty("blockCursor")),
                Boolean.parseBoolean(props.getProperty("cursorVisible")), Boolean.parseBoolean(props.getProperty("rule")));
        oia.setFont(text.getFont());
        revalidate();
        repaint();
    }
}
