package com.ibm.terminal.tester.sync;

import com.ibm.eNetwork.ECL.ECLSession;
import com.ibm.terminal.tester.common.properties.TerminalPreferences;

import java.util.Properties;

/**
 * Provides the correct Synchronization object based on session type and
 * whether the session is TN enhanced.
 * 
 */
public class SyncFactory {

    public static final String COPYRIGHT = "5724-J07 (C) Copyright Example Vendor 2004 All rights reserved.";
    
    /**
     * The factory method
     * 
     * @return A reference to a Synchronizable object
     */
    public static AbstractSync getSync(Properties props, ECLSession eclsession,
            TerminalPreferences prefs) {
        // sessionType must be present, or equals throws NullPointerException. TNEnhanced is read
        // only when sessionType is "1", and every unmatched type gets BasicTimingSync.
        if (props.getProperty("sessionType").equals("1")
                && props.getProperty("TNEnhanced").equals(
                        ECLSession.SESSION_ON)) {
            return new RFCEnhanced3270TimingSync(eclsession, prefs);
        } else if (props.getProperty("sessionType").equals("2")) {
            return new Fast5250TimingSync(eclsession, prefs);
        } else {
            return new BasicTimingSync(eclsession, prefs);
        }

    }

}
