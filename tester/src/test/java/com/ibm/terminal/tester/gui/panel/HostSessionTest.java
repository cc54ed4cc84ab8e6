package com.ibm.terminal.tester.gui.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static com.ibm.terminal.tester.OpenFiles.isOpen;

import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.beans.HOD.ColorRemap;
import com.ibm.eNetwork.beans.HOD.ScreenText;
import com.ibm.eNetwork.beans.HOD.Terminal;
import com.ibm.terminal.tester.sync.AbstractSync;

import host.HostStandIn;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.FixMethodOrder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.Timeout;
import org.junit.runners.MethodSorters;

/**
 * The tester as main starts it, connected to the host stand-in on a free local port,
 * driven through its own buttons, dialogs and the terminal's key listeners.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class HostSessionTest {

    /**
     * One folder for the whole class, since the frame and the host live across all tests.
     */
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    /** A connect that hangs on a dialog holds the panel's lock: fail instead of waiting. */
    @Rule
    public Timeout timeout = Timeout.seconds(60);

    /**
     * Expected dialog texts come from the same bundle the application uses, so they follow the
     * default locale.
     */
    static final ResourceBundle RES = ResourceBundle.getBundle("com.ibm.terminal.tester.common.bundle.Resources");
    static HostStandIn host;
    static int port;
    static Window frame;
    static BasicConnectionPanel basic;

    @BeforeClass
    public static void start() throws Exception {
        File home = tmp.newFolder("home");
        File prefs = new File(home, "IBM/Extension for Terminal Applications/userprefs.ini");
        prefs.getParentFile().mkdirs();
        // The preferences file is written and user.home pointed at it before main runs, so the
        // application starts with these values; folder uses forward slashes on every platform.
        Files.writeString(prefs.toPath(), "ttw=300\nminttw=100\npolling=20\nfolder=" + home.getPath().replace('\\', '/') + "\n");
        System.setProperty("user.home", home.getPath());
        File s1 = tmp.newFile("first.txt"), s2 = tmp.newFile("second.txt");
        Files.writeString(s1.toPath(), "FIRST SCREEN\nName ______\nCode ____\n");
        Files.writeString(s2.toPath(), "SECOND SCREEN\n");
        host = new HostStandIn(0, s1.getPath(), s2.getPath());
        host.setDelay(300);
        // start returns the port the host listens on, which the tests type into the port field.
        port = host.start();
        // Windows open before main are remembered, so only the newly shown TFrame is taken as the
        // tester's frame.
        List<Window> before = Arrays.asList(Window.getWindows());
        MainTerminalPanel.main(new String[0]);
        frame = waitFor(() -> {
            for (Window w : Window.getWindows())
                if (w instanceof TFrame && w.isShowing() && !before.contains(w))
                    return w;
            return null;
        });
        basic = find(frame, BasicConnectionPanel.class).get(0);
    }

    @AfterClass
    public static void stop() throws Exception {
        host.stop();
        // hidden, not disposed: disposing the frame ends the program
        SwingUtilities.invokeAndWait(() -> frame.setVisible(false));
    }

    // ---------------------------------------------------------------- helpers

    static <T> List<T> find(Component c, Class<T> type) {
        // Depth-first search that includes c itself, so matches come in component-tree order and
        // get(0) is the first from the top.
        List<T> found = new ArrayList<T>();
        if (type.isInstance(c))
            found.add(type.cast(c));
        if (c instanceof Container)
            for (Component child : ((Container) c).getComponents())
                found.addAll(find(child, type));
        return found;
    }

    static AbstractButton button(Container c, String command) {
        // Buttons are matched by action command rather than label, so the lookup does not depend
        // on the locale.
        for (AbstractButton b : find(c, AbstractButton.class))
            if (command.equals(b.getActionCommand()))
                return b;
        throw new AssertionError("no button " + command);
    }

    static <T> T waitFor(Callable<T> c) throws Exception {
        // Polls every 50 ms up to 200 times, about 10 seconds; a Boolean false counts like null,
        // so conditions and lookups share this helper.
        for (int i = 0; i < 200; i++) {
            T t = c.call();
            if (t != null && !Boolean.FALSE.equals(t))
                return t;
            Thread.sleep(50);
        }
        throw new AssertionError("waited in vain");
    }

    static void edt(Runnable r) throws Exception {
        // Blocks until r has run on the event thread, so the caller sees its effects afterwards.
        SwingUtilities.invokeAndWait(r);
    }

    /** Clicks without waiting (a modal dialog may open). */
    static void click(AbstractButton b) {
        SwingUtilities.invokeLater(() -> b.doClick(0));
    }

    /** Waits for a dialog with a component of the type, returns it. */
    static <T> T dialogWith(Class<T> type) throws Exception {
        return waitFor(() -> {
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing() && !find(w, type).isEmpty())
                    return find(w, type).get(0);
            return null;
        });
    }

    /** Waits for a message box, closes it and returns its message. */
    static String message() throws Exception {
        JOptionPane pane = dialogWith(JOptionPane.class);
        String text = String.valueOf(pane.getMessage());
        // Disposing the dialog's window lets the queued click that opened it return.
        edt(() -> SwingUtilities.getWindowAncestor(pane).dispose());
        return text;
    }

    static Terminal terminal() {
        return find(frame, Terminal.class).get(0);
    }

    static TerminalPanel panel() {
        return find(frame, TerminalPanel.class).get(0);
    }

    static String screenText() throws Exception {
        ECLPS ps = terminal().getECLSession().GetPS();
        // The buffer is one longer than the presentation space; for 24 rows by 80 columns GetSize
        // is 1920, so 1921 chars.
        char[] buf = new char[ps.GetSize() + 1];
        ps.GetString(buf, buf.length);
        return new String(buf);
    }

    /** A key press (and the character it types) on the terminal, to its key listeners. */
    static void key(int code, char ch, int modifiers) throws Exception {
        Terminal t = terminal();
        edt(() -> {
            // Events go straight to the listeners instead of through the AWT queue, so the
            // terminal needs no focus; a key with a character gets KEY_TYPED after KEY_PRESSED,
            // while CHAR_UNDEFINED keys such as F2 or F5 send only the press.
            for (KeyListener l : t.getKeyListeners()) {
                l.keyPressed(new KeyEvent(t, KeyEvent.KEY_PRESSED, 0, modifiers, code, ch));
                if (ch != KeyEvent.CHAR_UNDEFINED)
                    l.keyTyped(new KeyEvent(t, KeyEvent.KEY_TYPED, 0, modifiers, KeyEvent.VK_UNDEFINED, ch));
            }
        });
    }

    static void type(String s) throws Exception {
        for (char c : s.toCharArray())
            key(KeyEvent.getExtendedKeyCodeForChar(c), c, 0);
    }

    static void connect() throws Exception {
        // The click is queued, and the wait ends once the first screen's title is on the terminal.
        click(button(frame, "Connect"));
        waitFor(() -> screenText().contains("FIRST SCREEN"));
    }

    static void disconnect() throws Exception {
        // Runs to completion on the event thread, since no dialog is expected here.
        edt(() -> button(frame, "Disconnect").doClick(0));
    }

    // ---------------------------------------------------------------- tests

    @Test
    public void t6a_connectChecksRefuseBadInput() throws Exception {
        // With host and port empty the first check fails; each later step fixes one field and
        // breaks another, so each message belongs to one check.
        click(button(frame, "Connect"));
        assertEquals(RES.getString("connection.error.nohostport"), message());
        edt(() -> {
            basic.tfHostServer.setText("localhost");
            // 70000 is above 65535, the highest TCP port.
            basic.getTfPort().setText("70000");
        });
        click(button(frame, "Connect"));
        assertEquals(RES.getString("connection.error.portrange"), message());
        edt(() -> {
            basic.getTfPort().setText(String.valueOf(port));
            basic.tfLUPool.setText("9LU");
        });
        click(button(frame, "Connect"));
        assertEquals(RES.getString("connection.error.desc"), message());
        edt(() -> {
            basic.tfLUPool.setText("");
            // The last screen-size entry needs tfAltScreenSize: left empty it gives missingnum,
            // and "24 by 80" gives badnum.
            basic.cbCurrScreenSize.setSelectedIndex(basic.cbCurrScreenSize.getItemCount() - 1);
        });
        click(button(frame, "Connect"));
        assertEquals(RES.getString("screen.error.missingnum"), message());
        edt(() -> basic.tfAltScreenSize.setText("24 by 80"));
        click(button(frame, "Connect"));
        assertEquals(RES.getString("screen.error.badnum"), message());
        // Restoring the first size leaves the form valid for the next test, and none of these
        // attempts started communication.
        edt(() -> basic.cbCurrScreenSize.setSelectedIndex(0));
        assertFalse(terminal().getSession().isCommStarted());
    }

    @Test
    public void t6b_portWithNoListenerGivesErrorDialog() throws Exception {
        int free;
        // Binding port 0 and closing the socket yields a port that was just free and is unlikely
        // to have a listener when the connect runs.
        try (ServerSocket s = new ServerSocket(0)) {
            free = s.getLocalPort();
        }
        int closed = free;
        edt(() -> basic.getTfPort().setText(String.valueOf(closed)));
        click(button(frame, "Connect"));
        assertEquals(RES.getString("connection.error.desc"), message());
        // After the failure both buttons must return to the disconnected state before the real
        // port is restored.
        waitFor(() -> button(frame, "Connect").isEnabled() && !button(frame, "Disconnect").isEnabled());
        edt(() -> basic.getTfPort().setText(String.valueOf(port)));
    }

    @Test
    public void t6c_connectShowsFirstScreenAndTogglesButtons() throws Exception {
        connect();
        assertTrue(terminal().getSession().isCommStarted());
        assertFalse(button(frame, "Connect").isEnabled());
        assertTrue(button(frame, "Disconnect").isEnabled());
    }

    @Test
    public void t7a_typingAndEnterBringSecondScreen() throws Exception {
        waitFor(() -> panel().isReady() == AbstractSync.READY);
        type("alice");
        // Tab moves to the next input field, so 42 lands in the Code field.
        key(KeyEvent.VK_TAB, '\t', 0);
        type("42");
        assertTrue(screenText().contains("Name alice"));
        key(KeyEvent.VK_ENTER, '\n', 0);
        // Right after Enter the panel must not be ready and the keyboard must be locked, until the
        // host's reply brings the second screen.
        assertNotEquals(AbstractSync.READY, panel().isReady());
        assertTrue(terminal().getECLSession().GetPS().isKeyboardLocked());
        waitFor(() -> screenText().contains("SECOND SCREEN"));
        waitFor(() -> panel().isReady() == AbstractSync.READY);
        // The host records the key and each field as row/column=value; Name starts at row 2,
        // column 6, after the five characters "Name ".
        assertEquals("enter 2/6=\"alice\" 3/6=\"42\"", host.getReceived().get(host.getReceived().size() - 1));
    }

    @Test
    public void t7b_isReadyPerSessionType() throws Exception {
        // Reflection reads the private sync field to check which timing class each session type
        // gets.
        Field sync = TerminalPanel.class.getDeclaredField("sync");
        sync.setAccessible(true);
        // terminal type list: 0 TN3270E, 2 TN5250, 3 VT
        int[] types = {0, 2, 3};
        String[] syncs = {"RFCEnhanced3270TimingSync", "Fast5250TimingSync", "BasicTimingSync"};
        for (int i = 0; i < types.length; i++) {
            // Disconnecting first gives each terminal type its own new connect.
            disconnect();
            int type = types[i];
            edt(() -> basic.cbTermType.setSelectedIndex(type));
            connect();
            assertEquals(syncs[i], sync.get(panel()).getClass().getSimpleName());
            waitFor(() -> panel().isReady() == AbstractSync.READY);
            // F2 sends a key with no character, and the panel must leave READY until the host
            // answers.
            key(KeyEvent.VK_F2, KeyEvent.CHAR_UNDEFINED, 0);
            assertNotEquals(syncs[i], AbstractSync.READY, panel().isReady());
            waitFor(() -> panel().isReady() == AbstractSync.READY);
        }
    }

    @Test
    public void t8_keyRemapLoadedFromFileChangesKeyAndSaves() throws Exception {
        // Reconnecting shows the first screen again, with the Name and Code fields the remapped
        // key fills.
        disconnect();
        connect();
        File remap = tmp.newFile("remap.properties");
        // The mapping makes F5 type bob, a tab and 7, so after F5 the Name and Code fields read
        // bob and 7.
        Files.writeString(remap.toPath(), "F5=bob[tab]7\n");
        click(button(frame, "KeyRemap"));
        // dialogWith finds the KeyRemap bean; its window ancestor is the dialog whose Load, Save
        // and Ok buttons are used below.
        JDialog dialog = (JDialog) SwingUtilities.getWindowAncestor(dialogWith(com.ibm.eNetwork.beans.HOD.KeyRemap.class));
        click(button(dialog, "Load"));
        JFileChooser chooser = dialogWith(JFileChooser.class);
        edt(() -> {
            chooser.setSelectedFile(remap);
            chooser.approveSelection();
        });
        File saved = new File(tmp.getRoot(), "saved");
        click(button(dialog, "Save"));
        JFileChooser saver = dialogWith(JFileChooser.class);
        edt(() -> {
            saver.setSelectedFile(saved);
            saver.approveSelection();
        });
        // The saved file name is the chosen name followed by the extension from the krextension
        // resource.
        File written = new File(saved.getPath() + RES.getString("krextension"));
        waitFor(() -> written.exists() && Files.readString(written.toPath()).contains("F5=bob[tab]7"));
        // An empty task on the event thread runs only after the work queued before it, so the save
        // is done before the open-file check.
        edt(() -> {});
        // The written file must not still be held open; isOpen reads /proc/self/fd, so this check
        // works only on Linux.
        assertFalse(isOpen(written));
        click(button(dialog, "Ok"));
        waitFor(() -> !dialog.isShowing());
        key(KeyEvent.VK_F5, KeyEvent.CHAR_UNDEFINED, 0);
        assertTrue(screenText().contains("Name bob"));
        assertTrue(screenText().contains("Code 7"));
    }

    @Test
    public void t9_colorRemapReachesTerminal() throws Exception {
        click(button(frame, "ColorRemap"));
        ColorRemap remap = dialogWith(ColorRemap.class);
        Color red = new Color(200, 10, 10);
        // The colour is set in the chooser only, with no Ok click, and the painted pixel below
        // must already show it.
        edt(() -> find(remap, JColorChooser.class).get(0).setColor(red));
        ScreenText text = find(terminal(), ScreenText.class).get(0);
        BufferedImage image = new BufferedImage(text.getWidth(), text.getHeight(), BufferedImage.TYPE_INT_RGB);
        edt(() -> {
            text.paint(image.getGraphics());
            SwingUtilities.getWindowAncestor(remap).dispose();
        });
        // The last pixel of the painted screen text must carry the chosen colour.
        assertEquals(red.getRGB(), image.getRGB(text.getWidth() - 1, text.getHeight() - 1));
    }

    @Test
    public void tA_printScreenOutputsTheRows() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // System.out is swapped for a buffer around the click and restored in finally, so a
        // failure cannot leave output captured.
        System.setOut(new PrintStream(printed, true));
        try {
            edt(() -> button(frame, "PrintScreen").doClick(0));
        } finally {
            System.setOut(out);
        }
        String[] rows = printed.toString().lines().toArray(String[]::new);
        // 24 lines are expected, one per screen row, with the first screen still showing bob from
        // the remap test.
        assertEquals(24, rows.length);
        assertEquals("FIRST SCREEN", rows[0]);
        assertEquals("Name bob", rows[1]);
    }

    @Test
    public void tB_disconnect() throws Exception {
        // Runs last by name order, so the session ends disconnected before stop shuts down the
        // host.
        disconnect();
        assertFalse(terminal().getSession().isCommStarted());
        assertTrue(button(frame, "Connect").isEnabled());
        assertFalse(button(frame, "Disconnect").isEnabled());
    }
}
