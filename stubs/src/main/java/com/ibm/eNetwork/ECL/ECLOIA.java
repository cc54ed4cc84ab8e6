// Stand-in for the emulator library's operator information area (not available); written from its callers in this project.
package com.ibm.eNetwork.ECL;

/**
 * The operator information area: what the session tells the user about the host and the
 * keyboard. Status flags: 0x1 controller ready, 0x2 online, 0x4 my job, 0x20 time (the host is
 * working), 0x40 system lock, 0x80 communication check. InputInhibited: 0 not inhibited,
 * 1 system wait, 2 communication check.
 */
public class ECLOIA {

    static final int READY_FLAGS = 0x1 | 0x2 | 0x4;
    static final int WAIT_FLAGS = 0x20 | 0x40;
    static final int COMM_CHECK = 0x80;

    private int flags = 0;
    private int inhibited = 0;

    ECLOIA() {
    }

    synchronized void set(int flags, int inhibited) {
        this.flags = flags;
        this.inhibited = inhibited;
    }

    public synchronized int GetStatusFlags() {
        return flags;
    }

    public synchronized int InputInhibited() {
        return inhibited;
    }
}
