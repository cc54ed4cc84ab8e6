package com.ibm.terminal.tester.sync;

import com.ibm.eNetwork.ECL.ECLSession;
import com.ibm.eNetwork.ECL.event.ECLPSEvent;
import com.ibm.terminal.tester.common.properties.TerminalPreferences;

/**
 * <p>
 * The rfc enhanced 3270 synchronization object.
 * </p>
 */

public class RFCEnhanced3270TimingSync extends AbstractSync {


    /**
     * This default is always replaced in the constructor by the MIN_TIME_TO_WAIT preference, which
     * must parse as an int.
     */
    protected long minTimeToWaitOriginal = 250;

    public static final String COPYRIGHT = "5724-J07 (C) Copyright Example Vendor 2004 All rights reserved.";
    
    /**
     * Create the synchronization object with the given timing
     * 
     * @param sess
     *            The session
     * @param prefs
     *            The user preferences
     */
    public RFCEnhanced3270TimingSync(ECLSession sess, TerminalPreferences prefs) {
        super(sess, prefs);

        this.minTimeToWaitOriginal = Integer.parseInt(prefs
                .getProperty(TerminalPreferences.MIN_TIME_TO_WAIT));
    }

    /**
     * PSEvents are not used by this synchronization object.
     * 
     * @param e
     *            The PSEvent to process
     */
    public void processPSEvent(ECLPSEvent e) {
        // Readiness here depends only on the OIA flags and elapsed time.
        return;
    }

    /**
     * Checks the screen status according to OIA. Once timeToWaitOIA has
     * passed, the screen is reported as loaded. Before that, the screen is
     * ready on a failure status, or when the OIA allows it and
     * minTimeToWaitOriginal has passed.
     * 
     * @return 0 if not ready, 1 if loaded some screen but not done, 2 if done
     */
    public int isReady() {
        int ready = this.NOT_READY;

        int oiaStatus = session.GetOIA().GetStatusFlags();

        // past the failsafe timeout the screen is only reported as loaded
        if (System.currentTimeMillis() >= (getTimeStartedWaiting() + timeToWaitOIA)) {
            // Past the failsafe window the result is LOADED, never READY.
            ready = this.LOADED;
        }
        // check for failure condition
        else if ((oiaStatus & 0x180) != 0) {
            // Any 0x180 bit reports READY at once, without waiting for the minimum time.
            ready = this.READY;
        }
        // if the keyboard is unlocked, then we may be ready
        else if ((oiaStatus & 0x60) == 0) {
            // if we are > than the minTimeToWaitOriginal, then the terminal
            // is ready.
            if (System.currentTimeMillis() >= getTimeStartedWaiting()
                    + minTimeToWaitOriginal) {
                // Example: started at t with a minimum of 250, READY comes no earlier than t+250.
                ready = this.READY;
            }
        }
        return ready;
    }

    /**
     * The method run on a new thread.
     */
    public void run() {
        // Before this runs, timeStartedWaiting is 0, so the failsafe window already counts as
        // passed.
        reset();
        while (true) {
            try {
                // if stop, than stop
                if (this.stop == true) {
                    break;
                }

                // wait the polling interval
                Thread.sleep(pollingInterval);

            } catch (InterruptedException e) {
                e.printStackTrace();
                this.stop = true;
            }
        }

    }

}
