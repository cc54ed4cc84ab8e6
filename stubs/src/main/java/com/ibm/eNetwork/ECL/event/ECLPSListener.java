// Stand-in for the emulator library's presentation-space listener (not available); written from its callers in this project.
package com.ibm.eNetwork.ECL.event;

import com.ibm.eNetwork.ECL.ECLErr;
import com.ibm.eNetwork.ECL.ECLPS;

/** Told when the presentation space changes, stops or fails. */
public interface ECLPSListener {

    void PSNotifyEvent(ECLPSEvent e);

    void PSNotifyStop(ECLPS ps, int reason);

    void PSNotifyError(ECLPS ps, ECLErr error);
}
