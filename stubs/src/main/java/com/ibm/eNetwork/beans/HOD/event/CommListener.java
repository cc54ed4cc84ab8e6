// Stand-in for the emulator library's communication listener (not available); written from its callers in this project.
package com.ibm.eNetwork.beans.HOD.event;

/** Told when a terminal's connection starts or ends. */
public interface CommListener {

    void CommEvent(CommEvent e);
}
