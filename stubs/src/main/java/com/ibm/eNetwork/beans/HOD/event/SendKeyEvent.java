// Stand-in for the emulator library's send-key event (not available); written from its callers in this project.
package com.ibm.eNetwork.beans.HOD.event;

import java.util.EventObject;

/** Keys to send to a terminal: characters, and mnemonics such as [enter] or [pf3]. */
public class SendKeyEvent extends EventObject {

    private final String keys;

    public SendKeyEvent(Object source, String keys) {
        super(source);
        this.keys = keys;
    }

    public String getKeys() {
        return keys;
    }
}
