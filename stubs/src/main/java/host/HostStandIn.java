// Stand-in for the host a terminal connects to (a 3270, 5250 or VT application on another machine, not available here).
package host;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A small host: it sends a terminal that connects its first screen, and for each AID key the
 * terminal sends (Enter, a PF or PA key, Clear) the next screen (staying on the last). It prints,
 * and keeps, what each AID brought: the key and the contents of the modified input fields.
 * <p>
 * Screen file: plain text, one line a row; a run of '_' is an input field, the rest is
 * protected text. Rows and columns beyond the terminal's size are cut, missing ones are blank.
 * <p>
 * Wire format (UTF-8 lines). Terminal to host: {@code HELLO key=value ...} (sessionType,
 * TNEnhanced, LUName, workstationID, VTID, codePage, rows, cols), then for each AID key
 * {@code AID <key> <cursor>}, a {@code FIELD <start> <text>} line per modified input field, and
 * {@code END}. Host to terminal: {@code SCREEN <rows> <cols>}, a {@code ROW <text>} line per row,
 * a {@code FIELD <start> <length> <flags>} line per field (flags: P protected, N numeric,
 * H high intensity, U underlined), {@code CURSOR <position>} and {@code END}. Positions are
 * 1-based, row by row.
 * <p>
 * Command: {@code java -cp stubs.jar host.HostStandIn [-delay ms] port screen-file...}
 */
public class HostStandIn {

    private final int port;
    private final List<List<String>> screens = new ArrayList<List<String>>();
    private final List<String> received = Collections.synchronizedList(new ArrayList<String>());
    private long delay;
    private ServerSocket server;

    /** A host on port (0 for any free port) with the screens of the given files. */
    public HostStandIn(int port, String... screenFiles) throws IOException {
        if (screenFiles.length == 0) {
            throw new IllegalArgumentException("No screen file");
        }
        this.port = port;
        for (String f : screenFiles) {
            screens.add(Files.readAllLines(Paths.get(f), StandardCharsets.UTF_8));
        }
    }

    /** Milliseconds the host works before it sends each screen. */
    public void setDelay(long delay) {
        this.delay = delay;
    }

    /** Starts listening; returns the port it listens on. */
    public int start() throws IOException {
        server = new ServerSocket(port);
        Thread t = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket s = server.accept();
                    Thread c = new Thread(() -> serve(s), "host stand-in " + s.getRemoteSocketAddress());
                    c.setDaemon(true);
                    c.start();
                } catch (IOException e) {
                    // closed
                }
            }
        }, "host stand-in on " + server.getLocalPort());
        t.setDaemon(true);
        t.start();
        return server.getLocalPort();
    }

    public void stop() throws IOException {
        server.close();
    }

    /** One line for each AID received: the key, then each modified field as row/col="text". */
    public List<String> getReceived() {
        synchronized (received) {
            return new ArrayList<String>(received);
        }
    }

    private void serve(Socket s) {
        try (Socket socket = s;
             BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
             PrintWriter out = new PrintWriter(new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8))) {
            int rows = 24, cols = 80, screen = 0;
            String line = in.readLine();
            if (line == null || !line.startsWith("HELLO")) {
                return;
            }
            for (String kv : line.substring(5).trim().split(" ")) {
                if (kv.startsWith("rows=")) {
                    rows = Integer.parseInt(kv.substring(5));
                } else if (kv.startsWith("cols=")) {
                    cols = Integer.parseInt(kv.substring(5));
                }
            }
            System.out.println("Host stand-in: terminal connected: " + line.substring(5).trim());
            send(out, screens.get(screen), rows, cols);
            StringBuilder aid = null;
            while ((line = in.readLine()) != null) {
                if (line.startsWith("AID ")) {
                    aid = new StringBuilder(line.split(" ")[1]);
                } else if (line.startsWith("FIELD ") && aid != null) {
                    String[] p = line.split(" ", 3);
                    int pos = Integer.parseInt(p[1]) - 1;
                    String text = p.length > 2 ? p[2].replaceAll("\\s+$", "") : "";
                    aid.append(' ').append(pos / cols + 1).append('/').append(pos % cols + 1).append("=\"").append(text).append('"');
                } else if (line.equals("END") && aid != null) {
                    received.add(aid.toString());
                    System.out.println("Host stand-in: received " + aid);
                    screen = Math.min(screen + 1, screens.size() - 1);
                    send(out, screens.get(screen), rows, cols);
                    aid = null;
                }
            }
        } catch (IOException | RuntimeException e) {
            System.out.println("Host stand-in: connection ended: " + e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Sends a screen laid out for rows x cols: text, fields, cursor on the first input field. */
    private void send(PrintWriter out, List<String> lines, int rows, int cols) throws InterruptedException {
        Thread.sleep(delay);
        StringBuilder b = new StringBuilder("SCREEN " + rows + " " + cols + "\n");
        List<String> fields = new ArrayList<String>();
        int cursor = 0, start = 1;
        boolean input = false;
        for (int r = 0; r < rows; r++) {
            String row = r < lines.size() ? lines.get(r) : "";
            StringBuilder text = new StringBuilder();
            for (int c = 0; c < cols; c++) {
                int pos = r * cols + c + 1;
                char ch = c < row.length() ? row.charAt(c) : ' ';
                // an input field ends at a row's end or where its run of '_' ends
                boolean in = ch == '_';
                if (pos > 1 && (in != input || (input && c == 0))) {
                    fields.add("FIELD " + start + " " + (pos - start) + (input ? " U" : " P"));
                    start = pos;
                }
                if (in && cursor == 0) {
                    cursor = pos;
                }
                input = in;
                text.append(in ? ' ' : ch);
            }
            b.append("ROW ").append(text).append('\n');
        }
        fields.add("FIELD " + start + " " + (rows * cols + 1 - start) + (input ? " U" : " P"));
        for (String f : fields) {
            b.append(f).append('\n');
        }
        b.append("CURSOR ").append(Math.max(cursor, 1)).append("\nEND");
        out.println(b);
        out.flush();
    }

    public static void main(String[] args) throws Exception {
        int a = 0;
        long delay = 0;
        if (args.length > 1 && args[0].equals("-delay")) {
            delay = Long.parseLong(args[1]);
            a = 2;
        }
        if (args.length < a + 2) {
            System.err.println("Usage: java -cp stubs.jar host.HostStandIn [-delay ms] port screen-file...");
            System.exit(2);
        }
        String[] files = new String[args.length - a - 1];
        System.arraycopy(args, a + 1, files, 0, files.length);
        HostStandIn host = new HostStandIn(Integer.parseInt(args[a]), files);
        host.setDelay(delay);
        System.out.println("Host stand-in listening on port " + host.start() + " with " + files.length + " screen(s)");
        Thread.currentThread().join();
    }
}
