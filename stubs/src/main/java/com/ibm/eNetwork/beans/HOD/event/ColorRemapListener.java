// Stand-in for the emulator library's colour remap listener (not available); written from its callers in this project.
package com.ibm.eNetwork.beans.HOD.event;

/** Told when a colour of the terminal palette is remapped. */
public interface ColorRemapListener {

    void colorRemapped(ColorRemapEvent e);
}
