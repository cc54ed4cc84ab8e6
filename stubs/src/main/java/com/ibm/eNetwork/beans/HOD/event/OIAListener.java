// Stand-in for the emulator library's OIA listener (not available); written from its callers in this project.
package com.ibm.eNetwork.beans.HOD.event;

/** Told when a terminal's operator information area changes. */
public interface OIAListener {

    void OIAEvent(OIAEvent e);
}
