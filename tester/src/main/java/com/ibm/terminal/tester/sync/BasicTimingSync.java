package com.ibm.terminal.tester.sync;

import com.ibm.eNetwork.ECL.ECLSession;
import com.ibm.eNetwork.ECL.event.ECLPSEvent;
import com.ibm.terminal.tester.common.properties.TerminalPreferences;

/**
 * Basic synchronization object. Used for terminals which do not use the
 * RFC enhanced 3270 or the 5250 synchronization.
 */

public class BasicTimingSync extends AbstractSync {

    private long timeMidwayPoint = 0;

    private boolean isWaitAgain = false;

    
    public static final String COPYRIGHT = "5724-J07 (C) Copyright Example Vendor 2004 All rights reserved.";
    
    /**
     * Create the synchronization object with the given timing
     * 
     * @param sess
     *            The session
     * @param prefs
     *            The user preferences
     */
    public BasicTimingSync(ECLSession sess, TerminalPreferences prefs) {
        super(sess, prefs);

    }

    /**
     * This method is used to process a PSEvent.
     * 
     * @param e
     *            The PSEvent to process
     */
    public void processPSEvent(ECLPSEvent e) {
        // Only events in the later part of the wait ask for more time; earlier screen updates are
        // absorbed by the current wait.
        if (this.getTimeLastPSEvent() >= this.getTimeMidwayPoint()) {
            this.setWaitAgain(true);
        }

    }

    /**
     * Used to check if this screen is ready.
     * 
     * @return 0 if not ready, 1 if the session is loaded, 2 if ready.
     */
    public int isReady() {
        int ready = this.NOT_READY;

        // LOADED is reached only by passing timeToWaitTo, which run() may have pushed later.
        if (System.currentTimeMillis() >= this.getTimeToWaitTo()) {
            ready = this.LOADED;
        }

        if (ready == this.LOADED) {
            // session is loaded, we must check the oia status
            int oiaStatus = session.GetOIA().GetStatusFlags();

            // until the failsafe mark is passed, the oia status decides
            // whether the screen is ready
            if (System.currentTimeMillis() < (this.getTimeStartedWaiting() + timeToWaitOIA)) {
                // Inside the failsafe window, any 0x180 bit, or no 0x60 bit at all, gives READY.
                // Past the window the state stays LOADED.
                if ((oiaStatus & 0x180) != 0) {
                    // this is a failure
                    ready = this.READY;
                } else if ((oiaStatus & 0x60) == 0) {
                    ready = this.READY;
                }
            }
        }

        return ready;
    }

    /**
     * Reset the waiting time.
     */
    public void reset() {
        synchronized (lock) {
            setTimeStartedWaiting(System.currentTimeMillis());
            setTimeToWaitTo(getTimeStartedWaiting() + timeToWaitOriginal);
            // Example with a wait of 1200 starting at t: the wait ends at t+1200 and the midway
            // point is t+600.
            setTimeMidwayPoint(getTimeToWaitTo() - (timeToWaitOriginal / 2));
            this.setWaitAgain(false);
        }

    }

    /**
     * The method run on a new thread.
     */
    public void run() {
        // The timeline starts when the thread starts; before this, the wait end is 0 and isReady
        // reports LOADED at once.
        reset();
        while (true) {
            try {

                // killed
                if (this.stop == true) {
                    break;
                }

                // do we need to wait again?
                while (isWaitAgain() == true) {
                    setWaitAgain(false);
                    synchronized (lock) {
                        // Each late event adds half the wait and moves the midway point to a
                        // quarter before the new end. Example: 1200 gives an end of t+1800 and a
                        // midway point of t+1500.
                        setTimeToWaitTo(getTimeToWaitTo()
                                + (timeToWaitOriginal / 2));
                        setTimeMidwayPoint(getTimeToWaitTo()
                                - (timeToWaitOriginal / 4));
                    }
                    while (System.currentTimeMillis() < this.getTimeToWaitTo()) {
                        Thread.sleep(pollingInterval);
                        if (this.stop == true) {
                            // This returns directly, because the outer stop check is not reached
                            // while waiting here.
                            return;
                        }
                    }
                }

                // wait the polling interval
                Thread.sleep(pollingInterval);

            } catch (InterruptedException e) {
                e.printStackTrace();
                // Interruption is turned into a stop, so the loop ends on its next pass.
                this.stop = true;
            }
        }

    }

    /**
     * Get the time which is midway between start time and time ready.
     * 
     * @return The time midway
     */
    public long getTimeMidwayPoint() {
        return timeMidwayPoint;
    }

    /**
     * Set the time which is midway between time ready and time of start.
     * 
     * @param timeMidwayPoint
     *            The time of the midway point.
     */
    public void setTimeMidwayPoint(long timeMidwayPoint) {
        this.timeMidwayPoint = timeMidwayPoint;
    }

    /**
     * Should we wait again?
     * 
     * @return True if screen should wait again.
     */
    public boolean isWaitAgain() {
        return isWaitAgain;
    }

    /**
     * Set should we wait again.
     * 
     * @param isWaitAgain
     *            True if screen should wait again.
     */
    public void setWaitAgain(boolean isWaitAgain) {
        this.isWaitAgain = isWaitAgain;
    }

}
