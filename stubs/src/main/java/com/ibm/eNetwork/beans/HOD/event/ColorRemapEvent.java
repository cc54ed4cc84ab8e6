// Stand-in for the emulator library's colour remap event (not available); written from its callers in this project.
package com.ibm.eNetwork.beans.HOD.event;

import java.awt.Color;
import java.util.EventObject;

/** One colour of the terminal palette (index 0-15) now shows as another colour. */
public class ColorRemapEvent extends EventObject {

    private final int index;
    private final Color color;

    public ColorRemapEvent(Object source, int index, Color color) {
        super(source);
        this.index = index;
        this.color = color;
    }

    public int getIndex() {
        return index;
    }

    public Color getColor() {
        return color;
    }
}
