// Stand-in for the emulator library's session bean (not available); written from its callers in this project.
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.ECL.ECLSession;
import com.ibm.eNetwork.HOD.common.CodePage;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.io.IOException;
import java.util.Properties;

/**
 * The session properties of a terminal and its connection. Properties honoured: host, port,
 * sessionType ("1" 3270, "2" 5250, "3" VT), TNEnhanced, LUName, workstationID, VTID (sent to the
 * host when connecting), codePage (the presentation space's code page, also sent), screenSize (a
 * size code, 17 for altScreenSize "rows x cols"), connectTimeout (milliseconds).
 */
public class Session {

    /** Rows and columns of each screen size code. */
    private static final int[][] SIZES = {
        {2, 24, 80}, {3, 32, 80}, {4, 43, 80}, {5, 27, 132}, {6, 24, 132}, {7, 36, 80}, {8, 36, 132},
        {9, 48, 80}, {10, 48, 132}, {11, 72, 80}, {12, 72, 132}, {13, 144, 80}, {14, 144, 132},
    };

    static final String CUSTOM_SIZE = "17";

    private final ECLSession eclSession;
    private final Properties props = defaults();

    Session(ECLSession eclSession) {
        this.eclSession = eclSession;
        apply(props);
    }

    /** The properties this session honours, with their defaults. */
    public static Properties defaults() {
        Properties p = new Properties();
        p.setProperty("host", "");
        p.setProperty("port", "23");
        p.setProperty("sessionType", "1");
        p.setProperty("TNEnhanced", "false");
        p.setProperty("LUName", "");
        p.setProperty("workstationID", "");
        p.setProperty("VTID", "vt420");
        p.setProperty("codePage", CodePage.getLocaleBasedCodePage("1"));
        p.setProperty("screenSize", "2");
        p.setProperty("altScreenSize", "");
        p.setProperty("connectTimeout", "10000");
        return p;
    }

    /** Empty, or 1 to 8 letters, digits, @, # or $, not starting with a digit. */
    public static boolean isValidLUName(String name) {
        return name == null || name.matches("([A-Za-z@#$][A-Za-z0-9@#$]{0,7})?");
    }

    /** Empty, or 1 to 10 letters, digits, @, #, $ or _, not starting with a digit or _. */
    public static boolean isValidWorkstationID(String id) {
        return id == null || id.matches("([A-Za-z@#$][A-Za-z0-9@#$_]{0,9})?");
    }

    public String getSessionType() {
        return props.getProperty("sessionType");
    }

    public String getScreenSize() {
        return props.getProperty("screenSize");
    }

    /** True while the terminal is connected to its host. */
    public boolean isCommStarted() {
        return eclSession.isConnected();
    }

    /** The values of p for the honoured properties, over the current ones; vetoes a bad value. */
    Properties check(Properties p) throws PropertyVetoException {
        Properties next = merged(props, p);
        veto(this, props, next, "port", next.getProperty("port").matches("\\d{1,5}"));
        veto(this, props, next, "connectTimeout", next.getProperty("connectTimeout").matches("\\d{1,9}"));
        veto(this, props, next, "sessionType", next.getProperty("sessionType").matches("[123]"));
        veto(this, props, next, "TNEnhanced", next.getProperty("TNEnhanced").matches("(?i)true|false"));
        veto(this, props, next, "screenSize", size(next.getProperty("screenSize"), "24x80") != null);
        veto(this, props, next, "altScreenSize", !CUSTOM_SIZE.equals(next.getProperty("screenSize"))
                || size(CUSTOM_SIZE, next.getProperty("altScreenSize")) != null);
        return next;
    }

    /** The values of p for the keys of current, over current's values. */
    static Properties merged(Properties current, Properties p) {
        Properties next = new Properties();
        next.putAll(current);
        for (String key : current.stringPropertyNames()) {
            String v = p.getProperty(key);
            if (v != null) {
                next.setProperty(key, v.trim());
            }
        }
        return next;
    }

    /** Vetoes the change of key from its current value to its next one unless ok. */
    static void veto(Object source, Properties current, Properties next, String key, boolean ok) throws PropertyVetoException {
        if (!ok) {
            PropertyChangeEvent e = new PropertyChangeEvent(source, key, current.getProperty(key), next.getProperty(key));
            throw new PropertyVetoException("Bad value for " + key + ": " + next.getProperty(key), e);
        }
    }

    /** Rows and columns of a size code (custom: "rows x cols", 1 to 255 each), or null. */
    private static int[] size(String code, String custom) {
        if (CUSTOM_SIZE.equals(code)) {
            String[] rc = custom.trim().split("\\s*[xX]\\s*");
            if (rc.length == 2 && rc[0].matches("\\d{1,3}") && rc[1].matches("\\d{1,3}")) {
                int r = Integer.parseInt(rc[0]), c = Integer.parseInt(rc[1]);
                return r > 0 && c > 0 && r < 256 && c < 256 ? new int[] {r, c} : null;
            }
            return null;
        }
        for (int[] s : SIZES) {
            if (String.valueOf(s[0]).equals(code)) {
                return new int[] {s[1], s[2]};
            }
        }
        return null;
    }

    /** Takes checked properties; the presentation space gets their size, type and code page. */
    void apply(Properties checked) {
        props.putAll(checked);
        int[] rc = size(props.getProperty("screenSize"), props.getProperty("altScreenSize"));
        eclSession.configure(rc[0], rc[1], getSessionType(), props.getProperty("codePage"));
    }

    /** Connects to host and port, telling the host what terminal this is. */
    void connect() throws IOException {
        String hello = "sessionType=" + getSessionType()
                + " TNEnhanced=" + props.getProperty("TNEnhanced")
                + " LUName=" + props.getProperty("LUName")
                + " workstationID=" + props.getProperty("workstationID")
                + " VTID=" + props.getProperty("VTID")
                + " codePage=" + props.getProperty("codePage")
                + " rows=" + eclSession.GetPS().GetSizeRows()
                + " cols=" + eclSession.GetPS().GetSizeCols();
        eclSession.connect(props.getProperty("host"), Integer.parseInt(props.getProperty("port")),
                Integer.parseInt(props.getProperty("connectTimeout")), hello);
    }
}
