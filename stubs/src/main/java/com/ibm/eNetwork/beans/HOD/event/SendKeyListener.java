// Stand-in for the emulator library's send-key listener (not available); written from its callers in this project.
package com.ibm.eNetwork.beans.HOD.event;

/** Takes keys to send (a terminal), or is told of keys sent (the tester's panels and sync objects). */
public interface SendKeyListener {

    void sendKeys(SendKeyEvent e);
}
