// Stand-in for the emulator library's OIA event (not available); written from its callers in this project.
package com.ibm.eNetwork.beans.HOD.event;

import java.util.EventObject;

/** The operator information area of a terminal changed. */
public class OIAEvent extends EventObject {

    public OIAEvent(Object source) {
        super(source);
    }
}
