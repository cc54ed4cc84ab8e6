// Stand-in for the emulator library's communication event (not available); written from its callers in this project.
package com.ibm.eNetwork.beans.HOD.event;

import java.util.EventObject;

/** A terminal's connection to its host started or ended. */
public class CommEvent extends EventObject {

    private final boolean started;

    public CommEvent(Object source, boolean started) {
        super(source);
        this.started = started;
    }

    public boolean isStarted() {
        return started;
    }
}
