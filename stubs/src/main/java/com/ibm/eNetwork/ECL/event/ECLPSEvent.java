// Stand-in for the emulator library's presentation-space event (not available); written from its callers in this project.
package com.ibm.eNetwork.ECL.event;

import com.ibm.eNetwork.ECL.ECLPS;

import java.util.EventObject;

/**
 * A change of the presentation space. Type 1 is a screen the host sent; start and end are the
 * 1-based linear positions of the updated area.
 */
public class ECLPSEvent extends EventObject {

    private final int type;
    private final int start;
    private final int end;

    public ECLPSEvent(ECLPS ps, int type, int start, int end) {
        super(ps);
        this.type = type;
        this.start = start;
        this.end = end;
    }

    public int GetType() {
        return type;
    }

    public int GetStart() {
        return start;
    }

    public int GetEnd() {
        return end;
    }

    public ECLPS GetPS() {
        return (ECLPS) getSource();
    }
}
