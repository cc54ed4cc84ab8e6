package com.ibm.terminal.tester.sync;

import com.ibm.eNetwork.ECL.ECLErr;
import com.ibm.eNetwork.ECL.ECLSession;
import com.ibm.eNetwork.ECL.event.ECLPSEvent;
import com.ibm.terminal.tester.common.properties.TerminalPreferences;

/**
 * This is the synchronization object for 5250 terminals.
 */
public class Fast5250TimingSync extends AbstractSync {


    private int psSize = 0;

    private int psEnd = 0;

    private int psStart = 0;

    /**
     * Set only by reset() when a presentation space exists; until then PS events are ignored.
     */
    private boolean checkForShortcut = false;

    private boolean loadedNonBlankScreen = false;

    public static final String COPYRIGHT = "5724-J07 (C) Copyright Example Vendor 2004 All rights reserved.";
        
    /**
     * Create the synchronization object with the given timing
     * 
     * @param session
     *            The session
     * @param prefs
     *            The user preferences
     */
    public Fast5250TimingSync(ECLSession session, TerminalPreferences prefs) {
        super(session, prefs);
    }

    /**
     * is a given part of a presentation space blank? This is only called if
     * checkForShortcut is true
     * 
     * @param start
     *            The start
     * @param end
     *            The end
     * @return True if the given interval is blank
     */
    protected boolean blankPS(int start, int end) {
        boolean answer = true;

        // An empty range (end before start) counts as blank and reads nothing.
        if (end >= start) {

            // Example: start 1 and end 10 give a size of 10, read into an 11-char buffer.
            int size = end - start + 1;
            char[] c = new char[size + 1];
            String psString;
            try {
                this.session.GetPS().GetString(c, c.length, start, size);            
                psString = new String(c);
            } catch (ECLErr e) {        
                // A read error is treated as a blank screen, so it never triggers the shortcut.
                psString = "";
            }

            // A range containing only whitespace or NUL chars counts as blank, because trim()
            // removes both.
            if (psString.trim().equals("") == false) {
                answer = false;
            }
        }

        return answer;

    }

    /**
     * Check whether the screen is ready.
     * 
     * @return 0 if not ready, 1 if loaded some screen but not done, 2 if done
     */
    public int isReady() {
        int ready = this.NOT_READY;

        // The non-blank shortcut reports LOADED before the timeout ends; it is cleared again on
        // every reset.
        if (System.currentTimeMillis() >= this.getTimeToWaitTo() || isLoadedNonBlankScreen() == true) {
            ready = this.LOADED;
        }

        if (ready == this.LOADED) {
            // session is loaded, we must check the oia status
            int oiaStatus = session.GetOIA().GetStatusFlags();

            // until the failsafe mark is passed, the oia status decides
            // whether the screen is ready
            if (System.currentTimeMillis() < (this.getTimeStartedWaiting() + timeToWaitOIA)) {
                // This differs from the other syncs: only the 0x40 bit is tested here, where they
                // test 0x60.
                if ((oiaStatus & 0x180) != 0) {
                    // this is a failure
                    ready = this.READY;
                } else if ((oiaStatus & 0x40) == 0) {
                    ready = this.READY;
                }
            }
        }

        return ready;
    }

    /**
     * This method is used to process a PSEvent.
     * 
     * @param e
     *            The PSEvent to process
     */
    public void processPSEvent(ECLPSEvent e) {
        if (checkForShortcut == true) {
            // we are checking for a shortcut check. is the screen
            // loading?
            if (blankPS(1, psSize) == false) {
                // if the updated area starts inside the screen, then this
                // shortcut is triggered
                this.setPSStart(e.GetStart());
                this.setPSEnd(e.GetEnd());
                // The update must start inside the presentation space and have a non-empty range;
                // the blank-screen check alone is not enough.
                if (this.getPSStart() < psSize
                        && this.getPSEnd() >= this.getPSStart()) {
                    // load the screen shortcut. the session has been
                    // updated
                    this.setLoadedNonBlankScreen(true);
                }

            }
        }
    }

    /**
     * Reset the session start time.
     */
    public void reset() {
        // The parent reset runs first so that the wait times restart before the shortcut state is
        // rearmed.
        super.reset();
        if (this.session.GetPS() != null) {
            this.checkForShortcut = true;
            this.psSize = this.session.GetPS().GetSize();
            // Start is set to the size and end to 0, so the range check fails until an event
            // supplies real bounds.
            this.setPSStart(psSize);
            this.setPSEnd(0);

        }
        // Cleared even when there is no presentation space, so a new wait never inherits the
        // shortcut.
        this.setLoadedNonBlankScreen(false);

    }

    /**
     * The run method for the new thread.
     */
    public void run() {
        reset();
        while (true) {
            try {

                // killed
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

    /**
     * Returns the last position changed in the PS.
     * 
     * @return Returns the last position changed in the PS.
     */
    public int getPSEnd() {
        return psEnd;
    }

    /**
     * Returns the associated session's PS size.
     * 
     * @return Returns the associated session's PS size.
     */
    public int getPSSize() {
        return psSize;
    }

    /**
     * Returns the first position changed in the PS.
     * 
     * @return Returns the first position changed in the PS.
     */
    public int getPSStart() {
        return psStart;
    }

    /**
     * Sets the last position changed in the PS.
     * 
     * @param psEnd
     *            The last position changed in the PS.
     */
    public void setPSEnd(int psEnd) {
        this.psEnd = psEnd;
    }

    /**
     * Sets the associated session's PS size.
     * 
     * @param psSize
     *            The associated session's PS size.
     */
    public void setPSSize(int psSize) {
        this.psSize = psSize;
    }

    /**
     * Sets the first position changed in the PS.
     * 
     * @param psStart
     *            The first position changed in the PS.
     */
    public void setPSStart(int psStart) {
        this.psStart = psStart;
    }

    /**
     * Get whether the screen is loaded with a non blank screen.
     * 
     * @return True if the screen is loaded with a non blank screen
     */
    public boolean isLoadedNonBlankScreen() {
        return loadedNonBlankScreen;
    }

    /**
     * Set whether the screen is loaded with a non blank screen.
     * 
     * @param loadedNonBlankScreen
     *            True if the screen is loaded with a non blank screen.
     */
    public void setLoadedNonBlankScreen(boolean loadedNonBlankScreen) {
        this.loadedNonBlankScreen = loadedNonBlankScreen;
    }

}
