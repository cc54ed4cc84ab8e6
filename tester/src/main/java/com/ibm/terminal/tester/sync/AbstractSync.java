package com.ibm.terminal.tester.sync;

import com.ibm.eNetwork.ECL.ECLErr;
import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.ECL.ECLSession;
import com.ibm.eNetwork.ECL.event.ECLPSEvent;
import com.ibm.eNetwork.ECL.event.ECLPSListener;
import com.ibm.eNetwork.beans.HOD.event.OIAEvent;
import com.ibm.eNetwork.beans.HOD.event.OIAListener;
import com.ibm.eNetwork.beans.HOD.event.SendKeyEvent;
import com.ibm.eNetwork.beans.HOD.event.SendKeyListener;
import com.ibm.terminal.tester.common.properties.TerminalPreferences;

/**
 * <p>
 * This class is the abstract definition of the classes used to synchronize
 * terminals. Implementing classes should implement processPSEvent so
 * that both the simple and rfc enhanced 3270 synchronization objects can use
 * the same synchronization code.
 * </p>
 */
public abstract class AbstractSync implements ECLPSListener, OIAListener,
        Runnable, SendKeyListener {

    /**
     * Return this if the terminal is ready.
     */
    public static final int READY = 2;

    /**
     * Return this if the terminal is not ready.
     */
    public static final int NOT_READY = 0;

    /**
     * Return this if the terminal is loaded but oia is not ready.
     */
    public static final int LOADED = 1;

    /**
     * The time to wait initially for the terminal to load.
     */
    protected long timeToWaitOriginal = 1200;

    /**
     * The time to wait for OIA status, as a failsafe mechanism
     */
    protected long timeToWaitOIA = 300000;

    /**
     * The polling interval for checking if a terminal has been loaded.
     */
    protected long pollingInterval = 100;

    /**
     * The time when waiting started.
     */
    private long timeStartedWaiting = 0;

    /**
     * Time the last PS Event was fired.
     */
    private long timeLastPSEvent = 0;

    /**
     * The time at which we stop waiting
     */
    private long timeToWaitTo = 0;

    /**
     * Should this thread stop.
     */
    protected boolean stop = false;

    /**
     * The lock to use around all shared values.
     */
    protected static Object lock = new Object();

    /**
     * The session object.
     */
    protected ECLSession session = null;
    
    public static final String COPYRIGHT = "5724-J07 (C) Copyright Example Vendor 2004 All rights reserved.";
    
    /**
     * Returns the time to wait to.
     * 
     * @return Returns the time to wait to.
     */
    public long getTimeToWaitTo() {
        return timeToWaitTo;
    }

    /**
     * Sets the time at which to stop waiting
     * 
     * @param timeToWaitTo
     *            The time ready.
     */
    public void setTimeToWaitTo(long timeToWaitTo) {
        this.timeToWaitTo = timeToWaitTo;
    }
    
    /**
     * Get the time of the last PSEvent.
     * 
     * @return The time of the psevent
     */
    public long getTimeLastPSEvent() {
        return timeLastPSEvent;
    }

    /**
     * Get the time when waiting started.
     * 
     * @return The time started waiting
     */
    public long getTimeStartedWaiting() {
        return timeStartedWaiting;
    }

    /**
     * 
     * Set the time of the last PS Event.
     * 
     * @param timeLastPSEvent
     *            The time of the last psevent
     */
    public void setTimeLastPSEvent(long timeLastPSEvent) {
        this.timeLastPSEvent = timeLastPSEvent;
    }

    /**
     * Set the time when waiting started.
     * 
     * @param timeStartedWaiting
     *            The time when waiting started
     */
    public void setTimeStartedWaiting(long timeStartedWaiting) {
        this.timeStartedWaiting = timeStartedWaiting;
    }

    /**
     * This method is used to process a PSEvent. It is only called for
     * PSEvents of type 1.
     * 
     * @param e
     *            The PSEvent to process
     */
    public abstract void processPSEvent(ECLPSEvent e);

    /**
     * Is the terminal ready.
     * 
     * @return NOT_READY, LOADED or READY
     */
    public abstract int isReady();

    /**
     * Called when a psevent is fired
     * 
     * @param e
     *            The event.
     */
    public void PSNotifyEvent(ECLPSEvent e) {
        // Only type 1 events are handled; all others are ignored and leave no timestamp.
        if (e.GetType() == 1) {
            // set the time of the psevent so we can keep a synchronized time
            // with other threads
            setTimeLastPSEvent(System.currentTimeMillis());
            // The timestamp is set first so that processPSEvent reads this event's time;
            // BasicTimingSync compares it with its midway point.
            processPSEvent(e);
        }
    }

    /**
     * Event fired when an OIA event is fired.
     * 
     * @param e
     *            The event
     */
    public void OIAEvent(OIAEvent e) {
        // do nothing normally
        return;
    }

    /**
     * called when a PSStop notify is fired.
     * 
     * @param eclps
     *            the presentation space
     * @param reason
     *            the reason
     */
    public void PSNotifyStop(ECLPS eclps, int reason) {
        // do nothing normally
        return;
    }

    /**
     * called when a PS error is fired
     * 
     * @param eclps
     *            the presentation space
     * @param error
     *            the error
     */
    public void PSNotifyError(ECLPS eclps, ECLErr error) {
        // do nothing normally.
        return;
    }

    /**
     * Processes stop requests.
     */
    public void stop() {
        // This only sets a flag. The run loops test it between sleeps, so stopping takes up to one
        // polling interval.
        this.stop = true;
    }

    /**
     * Create a synchronization object. Used simply to get basic information.
     * 
     * @param session
     *            The session
     * @param prefs
     *            The user preferences.
     */
    public AbstractSync(ECLSession session, TerminalPreferences prefs) {
        // get the user preferences
        this.timeToWaitOriginal = Integer.parseInt(prefs
                .getProperty(TerminalPreferences.TIMEOUT));
        // Each preference must parse as an int of milliseconds; a missing or non-numeric value
        // throws NumberFormatException and no sync object is built.
        this.timeToWaitOIA = Integer.parseInt(prefs
                .getProperty(TerminalPreferences.OIA_TIMEOUT));
        // Used directly as the Thread.sleep argument, so a negative value throws inside run, which
        // catches only InterruptedException.
        this.pollingInterval = Integer.parseInt(prefs
                .getProperty(TerminalPreferences.POLLING_INTERVAL));

        this.session = session;
    }

    /**
     * Handle SendKeys
     * 
     * @param e
     *            The event.
     */
    public void sendKeys(SendKeyEvent e) {

        // The mnemonics are read from the presentation space on every event, not cached.
        String[] mnemonics = this.session.GetPS().GetSendKeyMnemonics();

        for (int i = 0; i < mnemonics.length; i++) {
            // Only an exact, case-sensitive match with one mnemonic restarts the wait; any other
            // key string leaves the timer alone.
            if (mnemonics[i].equals(e.getKeys())) {
                reset();
                break;
            }

        }
    }

    /**
     * Reset the waiting time.
     */
    public void reset() {
        // The lock is static, so every sync object in the process shares it; the start and end
        // times are updated together under it.
        synchronized (lock) {
            setTimeStartedWaiting(System.currentTimeMillis());
            // Example: started at 10000 with a wait of 1200, the wait ends at 11200.
            setTimeToWaitTo(getTimeStartedWaiting() + timeToWaitOriginal);
        }
    }

}
