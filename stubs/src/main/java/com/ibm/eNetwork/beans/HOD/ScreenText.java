// Stand-in for the emulator library's screen text component (not available); written from its callers in this project.
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.ECL.ECLErr;
import com.ibm.eNetwork.ECL.ECLPS;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;

import javax.swing.JComponent;

/**
 * Paints the presentation space: each position's character in its colour-plane colour (taken
 * from a 16-colour palette that ColorRemap can change), underlined where the extended
 * attributes say so, and the cursor.
 */
public class ScreenText extends JComponent {

    /** The palette's names and default colours, index 0 to 15. */
    static final String[] COLOR_NAMES = {"Black", "Blue", "Green", "Cyan", "Red", "Magenta", "Brown", "Light gray",
        "Dark gray", "Light blue", "Light green", "Light cyan", "Light red", "Pink", "Yellow", "White"};
    static final Color[] DEFAULT_COLORS = {new Color(0, 0, 0), new Color(0, 0, 205), new Color(0, 160, 0),
        new Color(0, 160, 160), new Color(170, 0, 0), new Color(160, 0, 160), new Color(160, 100, 0),
        new Color(192, 192, 192), new Color(96, 96, 96), new Color(90, 150, 255), new Color(80, 240, 80),
        new Color(80, 240, 240), new Color(255, 80, 80), new Color(255, 110, 255), new Color(255, 255, 80),
        new Color(255, 255, 255)};

    private final ECLPS ps;
    private final Session session;
    private final Color[] colors = DEFAULT_COLORS.clone();
    private boolean blockCursor;
    private boolean cursorVisible = true;
    private boolean rule;

    ScreenText(ECLPS ps, Session session) {
        this.ps = ps;
        this.session = session;
        setOpaque(true);
        setFocusable(false);
    }

    void setLook(String fontName, int fontStyle, int fontSize, boolean blockCursor, boolean cursorVisible, boolean rule) {
        setFont(new Font(fontName, fontStyle, fontSize));
        this.blockCursor = blockCursor;
        this.cursorVisible = cursorVisible;
        this.rule = rule;
    }

    void setColor(int index, Color c) {
        colors[index] = c;
        repaint();
    }

    public Dimension getPreferredSize() {
        FontMetrics fm = getFontMetrics(getFont());
        return new Dimension(ps.GetSizeCols() * fm.charWidth('W'), ps.GetSizeRows() * fm.getHeight());
    }

    /** A character cell: the component's area shared out between the rows and columns. */
    private Dimension cell() {
        FontMetrics fm = getFontMetrics(getFont());
        return new Dimension(Math.max(getWidth() / ps.GetSizeCols(), fm.charWidth('W')),
            Math.max(getHeight() / ps.GetSizeRows(), fm.getHeight()));
    }

    /** The palette index of the foreground colour at a point, or -1 off the screen. */
    int colorIndexAt(Point p) {
        Dimension cell = cell();
        int col = p.x / cell.width, row = p.y / cell.height;
        if (col >= ps.GetSizeCols() || row >= ps.GetSizeRows()) {
            return -1;
        }
        try {
            return ps.GetScreen(row * ps.GetSizeCols() + col + 1, 1, ECLPS.COLOR_PLANE).GetText()[0] & 0x0F;
        } catch (ECLErr e) {
            return -1;
        }
    }

    /** The 1-based row and column at a point. */
    Point positionAt(Point p) {
        Dimension cell = cell();
        return new Point(p.y / cell.height + 1, p.x / cell.width + 1);
    }

    protected void paintComponent(Graphics g) {
        FontMetrics fm = g.getFontMetrics(getFont());
        Dimension cell = cell();
        int cw = cell.width, ch = cell.height;
        g.setColor(colors[0]);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setFont(getFont());
        char[] text, color, ext;
        int rows, cols, crow, ccol;
        synchronized (ps) {
            rows = ps.GetSizeRows();
            cols = ps.GetSizeCols();
            crow = ps.GetCursorRow();
            ccol = ps.GetCursorCol();
            try {
                text = ps.GetScreen(1, ps.GetSize(), ECLPS.TEXT_PLANE).GetText();
                color = ps.GetScreen(1, ps.GetSize(), ECLPS.COLOR_PLANE).GetText();
                ext = ps.GetScreen(1, ps.GetSize(), ECLPS.EXTFIELD_PLANE).GetText();
            } catch (ECLErr e) {
                return;
            }
        }
        // underline: a two-bit code in 3270, a bit of its own in 5250 and VT
        boolean code = "1".equals(session.getSessionType());
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < cols; c++) {
                int i = r * cols + c;
                int bg = (color[i] >> 4) & 0x0F;
                if (bg != 0) {
                    g.setColor(colors[bg]);
                    g.fillRect(c * cw, r * ch, cw, ch);
                }
                g.setColor(colors[color[i] & 0x0F]);
                g.drawChars(text, i, 1, c * cw, r * ch + fm.getAscent());
                if (code ? (ext[i] & 0xC0) == 0xC0 : (ext[i] & 0x40) != 0) {
                    g.drawLine(c * cw, r * ch + ch - 2, c * cw + cw - 1, r * ch + ch - 2);
                }
            }
        }
        g.setColor(colors[15]);
        if (rule) {
            g.drawLine(0, crow * ch - 1, cols * cw, crow * ch - 1);
            g.drawLine((ccol - 1) * cw, 0, (ccol - 1) * cw, rows * ch);
        }
        if (cursorVisible) {
            if (blockCursor) {
                g.setXORMode(colors[0]);
                g.fillRect((ccol - 1) * cw, (crow - 1) * ch, cw, ch);
                g.setPaintMode();
            } else {
                g.fillRect((ccol - 1) * cw, crow * ch - 3, cw, 2);
            }
        }
    }
}
