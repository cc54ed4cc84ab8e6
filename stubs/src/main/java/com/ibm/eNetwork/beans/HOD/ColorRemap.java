// Stand-in for the emulator library's colour remap bean (not available); written from its callers in this project.
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.beans.HOD.event.ColorRemapEvent;
import com.ibm.eNetwork.beans.HOD.event.ColorRemapListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JColorChooser;
import javax.swing.JComboBox;

/**
 * Remaps the terminal's 16 colours: pick a colour of the palette in the list (or click on the
 * screen to pick the colour there) and choose what it shows as; colour remap listeners (the
 * terminals) paint with it from then on.
 */
public class ColorRemap extends HODPanelBean implements MouseListener {

    private final List<ColorRemapListener> listeners = new CopyOnWriteArrayList<ColorRemapListener>();
    private final Color[] colors = ScreenText.DEFAULT_COLORS.clone();
    private final JComboBox<String> which = new JComboBox<String>(ScreenText.COLOR_NAMES);
    private final JColorChooser chooser = new JColorChooser(colors[0]);

    public ColorRemap() {
        setLayout(new BorderLayout());
        add(which, BorderLayout.NORTH);
        add(chooser, BorderLayout.CENTER);
        which.addActionListener(e -> chooser.setColor(colors[which.getSelectedIndex()]));
        chooser.getSelectionModel().addChangeListener(e -> {
            int index = which.getSelectedIndex();
            Color c = chooser.getColor();
            if (!c.equals(colors[index])) {
                colors[index] = c;
                ColorRemapEvent event = new ColorRemapEvent(this, index, c);
                for (ColorRemapListener l : listeners) {
                    l.colorRemapped(event);
                }
            }
        });
    }

    /** A listener added later is given the colours already remapped, as when they were changed. */
    public void addColorRemapListener(ColorRemapListener l) {
        listeners.add(l);
        for (int index = 0; index < colors.length; index++) {
            if (!colors[index].equals(ScreenText.DEFAULT_COLORS[index])) {
                l.colorRemapped(new ColorRemapEvent(this, index, colors[index]));
            }
        }
    }

    /** A click on a terminal's screen picks the colour under the mouse. */
    public void mouseClicked(MouseEvent e) {
        int index = ((ScreenText) e.getSource()).colorIndexAt(e.getPoint());
        if (index >= 0) {
            which.setSelectedIndex(index);
        }
    }

    public void mousePressed(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }
}
