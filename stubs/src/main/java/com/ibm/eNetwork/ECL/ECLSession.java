// Stand-in for the emulator library's session (not available); written from its callers in this project.
package com.ibm.eNetwork.ECL;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A session with a host: its presentation space, its OIA, and the TCP connection to the host
 * stand-in (see host.HostStandIn for the wire format). The beans in com.ibm.eNetwork.beans.HOD
 * make and drive it.
 */
public class ECLSession {

    public static final String SESSION_ON = "true";

    private final ECLPS ps;
    private final ECLOIA oia = new ECLOIA();
    private volatile Socket socket;
    private PrintWriter out;
    private volatile ChangeListener changeListener;

    /** Made by the Session bean. */
    public ECLSession() {
        ps = new ECLPS(this);
    }

    public ECLPS GetPS() {
        return ps;
    }

    public ECLOIA GetOIA() {
        return oia;
    }

    /** Told of every change of the presentation space, the OIA or the connection (internal). */
    public void setChangeListener(ChangeListener l) {
        changeListener = l;
    }

    void changed(Object what) {
        ChangeListener l = changeListener;
        if (l != null) {
            l.stateChanged(new ChangeEvent(what));
        }
    }

    /** Sets the screen size (clearing the screen when it changes), session type and code page. */
    public void configure(int rows, int cols, String sessionType, String codePage) {
        if (rows != ps.GetSizeRows() || cols != ps.GetSizeCols()) {
            ps.resize(rows, cols);
        }
        ps.setType(sessionType, codePage);
        changed(ps);
    }

    public boolean isConnected() {
        Socket s = socket;
        return s != null && !s.isClosed();
    }

    /**
     * Connects to the host and greets it with one line (terminal type, names, screen size); the
     * host's screens then arrive on a reader thread.
     */
    public synchronized void connect(String host, int port, int timeoutMillis, String hello) throws IOException {
        disconnect();
        Socket s = new Socket();
        try {
            s.connect(new InetSocketAddress(host, port), timeoutMillis);
        } catch (IOException | IllegalArgumentException e) {
            s.close();
            throw e instanceof IOException ? (IOException) e : new IOException(e.getMessage());
        }
        out = new PrintWriter(new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8), true);
        out.println("HELLO " + hello);
        BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
        socket = s;
        oia.set(ECLOIA.READY_FLAGS | ECLOIA.WAIT_FLAGS, 1);
        changed(oia);
        Thread reader = new Thread(() -> read(s, in), "host reader " + host + ":" + port);
        reader.setDaemon(true);
        reader.start();
        changed(this);
    }

    /** Closes the connection; the screen is cleared and the OIA no longer shows a host. */
    public synchronized void disconnect() {
        Socket s = socket;
        socket = null;
        if (s != null) {
            try {
                s.close();
            } catch (IOException e) {
                // closed anyway
            }
            oia.set(0, 0);
            ps.resize(ps.GetSizeRows(), ps.GetSizeCols());
            ps.stopped(0);
            changed(oia);
            changed(this);
        }
    }

    private void read(Socket s, BufferedReader in) {
        try {
            String line;
            List<String> rows = new ArrayList<String>();
            List<Object[]> fields = new ArrayList<Object[]>();
            int cursor = 1;
            while ((line = in.readLine()) != null) {
                if (line.startsWith("SCREEN")) {
                    rows.clear();
                    fields.clear();
                    cursor = 1;
                } else if (line.startsWith("ROW ")) {
                    rows.add(line.substring(4));
                } else if (line.startsWith("FIELD ")) {
                    String[] p = line.split(" ", 4);
                    fields.add(new Object[] {Integer.valueOf(p[1]), Integer.valueOf(p[2]), p.length > 3 ? p[3] : ""});
                } else if (line.startsWith("CURSOR ")) {
                    cursor = Integer.parseInt(line.substring(7).trim());
                } else if (line.equals("END")) {
                    oia.set(ECLOIA.READY_FLAGS, 0);
                    ps.load(rows, fields, cursor);
                    changed(oia);
                    changed(ps);
                }
            }
        } catch (IOException | RuntimeException e) {
            // treated as a broken connection below
        }
        synchronized (this) {
            if (socket == s) {
                // the host went away: communication check
                socket = null;
                try {
                    s.close();
                } catch (IOException e) {
                    // closed anyway
                }
                oia.set(ECLOIA.COMM_CHECK, 2);
                ps.stopped(1);
                changed(oia);
                changed(this);
            }
        }
    }

    /** Sends an AID with the cursor and the modified fields; the keyboard locks until the answer. */
    synchronized void sendAid(String aid, int cursor, List<String> fields) {
        if (!isConnected()) {
            return;
        }
        oia.set(ECLOIA.READY_FLAGS | ECLOIA.WAIT_FLAGS, 1);
        changed(oia);
        StringBuilder b = new StringBuilder("AID " + aid + " " + cursor + "\n");
        for (String f : fields) {
            b.append("FIELD ").append(f).append('\n');
        }
        b.append("END");
        out.println(b);
    }
}
