/*
 * Draws a border with a text title at one of seven vertical positions and four justifications,
 * around an inner border that defaults to the look-and-feel titled border. paintBorder shrinks the
 * frame rectangle to make room for the title, paints the inner border into it, and then covers the
 * area behind the text before drawing the string. That cover is either the component background or
 * a slice of a background image. getBorderInsets adds the same title room to the inner border's
 * insets so layouts reserve it, and getMinimumSize builds on those insets. The background image is
 * read once from a class-path resource and kept in a static field that every instance shares.
 */
package com.ibm.terminal.tester.gui.misc;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.ImageIcon;
import javax.swing.UIManager;
import javax.swing.border.AbstractBorder;
import javax.swing.border.Border;

public class STitledBorder extends AbstractBorder {
    protected String title;
    protected Border border;
    /**
     * Holds one of the position constants 0 to 6; the setter rejects any other value, so the
     * switches in paintBorder and getBorderInsets find a matching case.
     */
    protected int titlePosition;
    /**
     * Holds one of the justification constants 0 to 3, checked by setTitleJustification.
     */
    protected int titleJustification;
    protected Font titleFont;
    protected Color titleColor;
	/**
	 * Class-path resource name, read only while the shared img is still null.
	 */
	protected String backgroundImageFilename;

    public static final int DEFAULT_POSITION = 0;

    public static final int ABOVE_TOP = 1;

    public static final int TOP = 2;

    public static final int BELOW_TOP = 3;

    public static final int ABOVE_BOTTOM = 4;

    public static final int BOTTOM = 5;

    public static final int BELOW_BOTTOM = 6;

    public static final int DEFAULT_JUSTIFICATION = 0;

    public static final int LEFT = 1;

    public static final int CENTER = 2;

    public static final int RIGHT = 3;

    /**
     * Gap kept between the outer bounds and the painted frame on each side.
     */
    protected static final int EDGE_SPACING = 2;

    /**
     * Gap between the title text and the frame, and the extra width of the background fill on each
     * side of the text.
     */
    protected static final int TEXT_SPACING = 2;

    /**
     * Horizontal offset of a left or right justified title from the frame edge, added on top of
     * the inner border's side inset.
     */
    protected static final int TEXT_INSET_H = 5;

	// background image, loaded once and shared by all instances
	static Image img = null;

	public STitledBorder() {
        this("");
    }

    public STitledBorder(String title) {
        this(null, title, LEFT, TOP, null, null, null);
    }

    public STitledBorder(Border border) {
        this(border, "", LEFT, TOP, null, null, null);
    }

    public STitledBorder(Border border, String title) {
        this(border, title, LEFT, TOP, null, null, null);
    }

    public STitledBorder(Border border, String title, int titleJustification, int titlePosition) {
        this(border, title, titleJustification, titlePosition, null, null, null);
    }

    public STitledBorder(Border border, String title, int titleJustification,
            int titlePosition, Font titleFont) {
        this(border, title, titleJustification, titlePosition, titleFont, null, null);
    }

    public STitledBorder(Border border, String title, int titleJustification,
            int titlePosition, Font titleFont, Color titleColor) {
        this(border, title, titleJustification, titlePosition, titleFont, titleColor, null);
    }
    
    /**
     * Every shorter constructor delegates here. Justification and position go through the setters,
     * so an out-of-range value throws IllegalArgumentException during construction. A null font or
     * color falls back to look-and-feel values at paint time.
     */
    public STitledBorder(Border border, String title, int titleJustification,
            int titlePosition, Font titleFont, Color titleColor, String backgroundImageFilename) {
        this.title = title;
        this.border = border;
        this.titleFont = titleFont;
        this.titleColor = titleColor;
        setTitleJustification(titleJustification);
        setTitlePosition(titlePosition);
        setBackgroundImageFilename(backgroundImageFilename);
    }

    public void paintBorder(java.awt.Component c, java.awt.Graphics g, int x, int y, int width, int height) {
        // With no title, only the inner border is painted, over the full bounds and without the
        // edge spacing.
        if (getTitle() == null || getTitle().equals("")) {
            getBorder().paintBorder(c, g, x, y, width, height);
            return;
        }

        // The frame starts inset by EDGE_SPACING on each side; the position switch below then
        // moves its top or bottom to leave room for the text.
        Rectangle frameRect = new Rectangle(x + EDGE_SPACING, y + EDGE_SPACING, width - (EDGE_SPACING * 2), height - (EDGE_SPACING * 2));

        // The caller's font and color are saved here and restored at the end, so the Graphics is
        // handed back as it came.
        Font font = g.getFont();
        Color color = g.getColor();

        g.setFont(getFont(c));
        FontMetrics fm = g.getFontMetrics();
        int fontHeight = fm.getHeight();
        int descent = fm.getDescent();
        int ascent = fm.getAscent();
        Point textPt = new Point();
        int strWidth = fm.stringWidth(getTitle());

        // A missing inner border counts as zero insets when the text is placed.
        Insets borderInsets = (getBorder() != null) ? getBorder().getBorderInsets(c)
                : new Insets(0, 0, 0, 0);

        switch (getTitlePosition()) {
        case ABOVE_TOP:
            // The frame top drops by the full text height plus extra spacing, so the title sits
            // wholly above the frame. With ascent 12 and descent 3 that is 12+3+(4-2)=17 pixels,
            // and the baseline lands descent+2 above the new frame top.
            int adj = ascent + descent + (Math.max(EDGE_SPACING, TEXT_SPACING * 2) - EDGE_SPACING);
            frameRect.y += adj;
            frameRect.height -= adj;
            textPt.y = frameRect.y - (descent + TEXT_SPACING);
            break;
        case TOP:
        case DEFAULT_POSITION:
            // The frame top drops by half the ascent, so the frame line runs through the text.
            // With ascent 12, descent 3 and top inset 1, the frame moves down 6 and the baseline
            // ends at frameRect.y - 3 + 8.
            adj = Math.max(0,
                    (ascent / 2) + EDGE_SPACING - (EDGE_SPACING));
            frameRect.y += adj;
            frameRect.height -= adj;
            textPt.y = frameRect.y - descent
                    + ((ascent + descent + borderInsets.top) / 2);
            break;
        case BELOW_TOP:
            // The title goes inside the frame, just below the inner border's top inset; the frame
            // is not moved.
            textPt.y = frameRect.y + borderInsets.top + ascent + TEXT_SPACING;
            break;
        case ABOVE_BOTTOM:
            textPt.y = frameRect.y + frameRect.height - (borderInsets.bottom + descent + TEXT_SPACING);
            break;
        case BOTTOM:
            // The frame bottom rises by half the font height, so the bottom line crosses the text.
            frameRect.height -= (fontHeight / 2);
            textPt.y = frameRect.y + frameRect.height - descent
                    + ((ascent + descent - borderInsets.bottom) / 2);
            break;
        case BELOW_BOTTOM:
            // The frame bottom rises by the whole font height, which puts the title below the
            // frame.
            frameRect.height -= fontHeight;
            textPt.y = frameRect.y + frameRect.height + ascent + TEXT_SPACING;
            break;
        }

        // Painted after the frame is resized and before the title, so the fill or image slice
        // below covers the frame line under the text.
        getBorder().paintBorder(c, g, frameRect.x, frameRect.y, frameRect.width,
                frameRect.height);

        switch (getTitleJustification()) {
        case LEFT:
        case DEFAULT_JUSTIFICATION:
            // Left and default justification both start the text TEXT_INSET_H past the inner
            // border's left inset.
            textPt.x = frameRect.x + TEXT_INSET_H + borderInsets.left;
            break;
        case RIGHT:
            // Example: frame width 200, title width 50 and right inset 2 give x = frameRect.x +
            // 200 - 57.
            textPt.x = frameRect.x + frameRect.width
                    - (strWidth + TEXT_INSET_H + borderInsets.right);
            break;
        case CENTER:
            // Example: frame width 200 and title width 50 give x = frameRect.x + 75.
            textPt.x = frameRect.x + ((frameRect.width - strWidth) / 2);
            break;
        }
        
        // Loading runs only while the shared img is null, so once any instance has an image, later
        // filenames are not read.
        if (backgroundImageFilename != null && img == null) {
        	ImageIcon backgroundImageIcon = null;
        	try {
        		// The resource is looked up through a class loaded by name, with a leading slash
        		// so the name is taken from the class-path root.
        		Class clazz = Class.forName("com.ibm.HostPublisher.Studio.HostAccess.macro.gui.misc.HostAccessUI");  
				InputStream is = clazz.getResourceAsStream("/" + backgroundImageFilename);
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				try {
					int nextByte;
					while ((nextByte = is.read()) >= 0) baos.write(nextByte);
					// The stream is first copied byte by byte into memory, and the image is then
					// created from that byte array.
					Image image = Toolkit.getDefaultToolkit().createImage(baos.toByteArray());
					backgroundImageIcon = new ImageIcon(image);
				} catch (IOException ioe) {
					ioe.printStackTrace();
				}
				is.close();
			}
        	catch (Exception e) {
				// Any failure, including a missing class or resource, is printed and leaves img
				// null, so the next paint tries again.
				e.printStackTrace();
			}
			if (backgroundImageIcon != null) img = backgroundImageIcon.getImage();
        }
        
        if (img != null) {
        	// Source and destination rectangles are identical, so the image columns under the
        	// title, from y 0 to fontHeight, or behind a bottom title, are copied in place. Other
        	// positions draw no backing while an image is loaded.
        	int imgY = (titlePosition == BOTTOM) ? textPt.y - ascent : 0;
        	if (titlePosition == TOP || titlePosition == BOTTOM || titlePosition == DEFAULT_POSITION)
        	g.drawImage(img, textPt.x, imgY, strWidth + textPt.x, imgY + fontHeight, textPt.x, imgY, strWidth + textPt.x, imgY + fontHeight, null);
        } else {
        	// Without an image, the background color fills the area behind the text. The fill is
        	// TEXT_SPACING wider on each side and reaches from fontHeight - descent above the
        	// baseline down to the baseline, so the border line does not show through the glyphs.
        	g.setColor(c.getBackground());
        	g.fillRect(textPt.x - TEXT_SPACING, textPt.y - (fontHeight - descent), strWidth + (TEXT_SPACING * 2), fontHeight - descent);
        }
        
        g.setColor(c.getBackground());
        // getTitleColor falls back to the look-and-feel TitledBorder.titleColor when no color was
        // given.
        g.setColor(getTitleColor());
        g.drawString(getTitle(), textPt.x, textPt.y);

        g.setFont(font);
        g.setColor(color);
    }

    /**
     * Starts from a fresh zero Insets, which the two-argument form then fills.
     */
    public Insets getBorderInsets(java.awt.Component c) {
        return getBorderInsets(c, new Insets(0, 0, 0, 0));
    }

    /**
     * Adds EDGE_SPACING + TEXT_SPACING (4 pixels) to each side of the inner border's insets. Then,
     * for a non-empty title on a non-null component, it adds the text height to the top or bottom
     * according to the title position.
     */
    public Insets getBorderInsets(java.awt.Component c, Insets insets) {
        int descent = 0;
        // Used only when the component returns no font metrics.
        int ascent = 16;

        Border border = getBorder();

        if (border != null) {
            if (border instanceof AbstractBorder) {
                // AbstractBorder fills the passed object; other borders supply their own Insets
                // object, which the additions below then modify.
                insets = ((AbstractBorder) border).getBorderInsets(c, insets);
            } else {
                insets = border.getBorderInsets(c);
            }
        } else {
            // With no inner border, the passed object is cleared so no earlier values remain.
            insets.bottom = insets.right = insets.top = insets.left = 0;
        }

        insets.left += EDGE_SPACING + TEXT_SPACING;
        insets.right += EDGE_SPACING + TEXT_SPACING;
        insets.top += EDGE_SPACING + TEXT_SPACING;
        insets.bottom += EDGE_SPACING + TEXT_SPACING;

        // A null component or an empty title gets only the spacing; for example, a 1-pixel line
        // border yields 5 on each side.
        if ((c == null) || (getTitle() == null) || getTitle().equals("")) {
            return insets;
        }

        FontMetrics fm = c.getFontMetrics(getFont(c));

        if (fm != null) {
            descent = fm.getDescent();
            ascent = fm.getAscent();
        }

        switch (getTitlePosition()) {
        case ABOVE_TOP:
            // The same amount that paintBorder moves the frame top for ABOVE_TOP.
            insets.top += ascent + descent
                    + (Math.max(EDGE_SPACING, TEXT_SPACING * 2) - EDGE_SPACING);
            break;
        case TOP:
        case DEFAULT_POSITION:
            insets.top += ascent + descent;
            break;
        case BELOW_TOP:
            insets.top += ascent + descent + TEXT_SPACING;
            break;
        case ABOVE_BOTTOM:
            insets.bottom += ascent + descent + TEXT_SPACING;
            break;
        case BOTTOM:
            insets.bottom += ascent + descent;
            break;
        case BELOW_BOTTOM:
            insets.bottom += ascent + TEXT_SPACING;
            break;
        }

        return insets;
    }

    public boolean isBorderOpaque() {
        // Areas around the title and the outer strip are left unpainted.
        return false;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Falls back to the look-and-feel TitledBorder.border whenever no border is set, so
     * setBorder(null) brings back the default.
     */
    public Border getBorder() {
        return (border != null) ? border : UIManager.getBorder("TitledBorder.border");
    }

    public int getTitlePosition() {
        return titlePosition;
    }

    public int getTitleJustification() {
        return titleJustification;
    }
    
	public String getBackgroundImageFilename() {
		return backgroundImageFilename;
	}

    /**
     * A set font takes priority; otherwise the look-and-feel TitledBorder.font is returned, which
     * can be null.
     */
    public Font getTitleFont() {
        Font font;
        if ((font = titleFont) != null) {
            return font;
        }
        return UIManager.getFont("TitledBorder.font");
    }

    public Color getTitleColor() {
        Color color;
        if ((color = titleColor) != null) {
            return color;
        }
        return UIManager.getColor("TitledBorder.titleColor");
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setBorder(Border border) {
        this.border = border;
    }

    /**
     * Accepts only the seven position constants 0 to 6 and throws IllegalArgumentException for
     * anything else, leaving the field unchanged.
     */
    public void setTitlePosition(int titlePosition) {
        switch (titlePosition) {
        case DEFAULT_POSITION:
        case ABOVE_TOP:
        case TOP:
        case BELOW_TOP:
        case ABOVE_BOTTOM:
        case BOTTOM:
        case BELOW_BOTTOM:
            this.titlePosition = titlePosition;
            break;
        default:
            throw new IllegalArgumentException(titlePosition + " is not a valid title position.");
        }
    }

    /**
     * Accepts only the four justification constants 0 to 3 and throws IllegalArgumentException
     * otherwise, leaving the field unchanged.
     */
    public void setTitleJustification(int titleJustification) {
        switch (titleJustification) {
        case LEFT:
        case CENTER:
        case RIGHT:
        case DEFAULT_JUSTIFICATION:
            this.titleJustification = titleJustification;
            break;
        default:
            throw new IllegalArgumentException(titleJustification + " is not a valid title justification.");
        }
    }

    public void setTitleFont(Font titleFont) {
        this.titleFont = titleFont;
    }

    public void setTitleColor(Color titleColor) {
        this.titleColor = titleColor;
    }
    
	public void setBackgroundImageFilename(String backgroundImageFilename) {
		this.backgroundImageFilename = backgroundImageFilename;
	}

	/**
	 * Sums the left and right insets and the top and bottom insets, then adds room for the title
	 * width. The component must be non-null when the title is non-null, since its font metrics are
	 * read.
	 */
	public Dimension getMinimumSize(java.awt.Component c) {
        Dimension minSize = new Dimension();

        Insets borderInsets = getBorderInsets(c);
        minSize.width = borderInsets.right + borderInsets.left;
        minSize.height = borderInsets.top + borderInsets.bottom;
        // A null title is painted as no title, so it takes no room.
        if (getTitle() == null)
            return minSize;

        FontMetrics fm = c.getFontMetrics(getFont(c));

        // ABOVE_TOP and BELOW_BOTTOM titles lie outside the frame, so the width only has to cover
        // the wider of title and insets. At other positions the title shares a row with the border
        // sides, so its width is added. Example: insets 4+4 and a title 60 wide give 60 or 68.
        switch (titlePosition) {
        case ABOVE_TOP:
        case BELOW_BOTTOM:
            minSize.width = Math.max(fm.stringWidth(getTitle()), minSize.width);
            break;
        default:
            minSize.width += fm.stringWidth(getTitle());
        }

        return minSize;
    }

    /**
     * Tries the title font (set or look-and-feel), then the component's font, and finally a plain
     * 12-point Dialog font, so it never returns null.
     */
    protected Font getFont(java.awt.Component c) {
        Font font;
        if ((font = getTitleFont()) != null) {
            return font;
        }
        if (c != null && (font = c.getFont()) != null) {
            return font;
        }
        return new Font("Dialog", Font.PLAIN, 12);
    }

    public static final String COPYRIGHT = "5724-J07 (C) Copyright Example "
            + "Vendor 2004 All rights reserved.";

}
