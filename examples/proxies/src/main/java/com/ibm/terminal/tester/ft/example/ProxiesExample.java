/*
 * Drives the terminal tester in one process the way a functional-testing tool would. It writes two
 * screen files and starts a HostStandIn with port 0, then connects to whatever port start returns.
 * It registers which proxy class serves which program class, launches the tester's window and
 * connects it as a 3270 session. It walks the proxy tree from the frame proxy down to the
 * terminal, screen, field and OIA proxies, printing recognition properties and test data, and
 * plays back a setText, clicks and a recorded click. Under the event monitor it sends Enter and
 * waits for the menu, then reconnects as VT with the VT row property set and prints row data.
 */
package com.ibm.terminal.tester.ft.example;

import com.ibm.terminal.tester.common.properties.ConnectionProperties;
import com.ibm.terminal.tester.ft.FieldProxy;
import com.ibm.terminal.tester.ft.OIAProxy;
import com.ibm.terminal.tester.ft.RowProxy;
import com.ibm.terminal.tester.ft.ScreenProxy;
import com.ibm.terminal.tester.ft.TerminalFrameProxy;
import com.ibm.terminal.tester.ft.TerminalProxy;
import com.ibm.terminal.tester.gui.panel.BasicConnectionPanel;
import com.ibm.terminal.tester.gui.panel.MainTerminalPanel;
import com.ibm.terminal.tester.gui.panel.TFrame;
import com.rational.test.ft.domain.IMouseActionInfo;
import com.rational.test.ft.domain.IMouseEventInfo;
import com.rational.test.ft.domain.ProxyTestObject;
import com.rational.test.ft.domain.java.JavaProxy;
import com.rational.test.ft.script.Cell;
import com.rational.test.ft.script.Column;
import com.rational.test.ft.script.Index;
import com.rational.test.ft.script.Row;
import com.rational.test.ft.script.Subitem;
import com.rational.test.ft.script.Text;
import com.rational.test.ft.sys.MethodSpecification;
import com.rational.test.ft.vp.ITestData;
import com.rational.test.ft.vp.ITestDataElementList;
import com.rational.test.ft.vp.impl.TestDataList;

import host.HostStandIn;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Hashtable;
import java.util.TreeMap;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

/**
 * Does the functional-testing tool's part for the proxies of ft, and no more: starts the host
 * stand-in (on a free port, with the screens below) and the tester, connects, builds
 * TerminalFrameProxy for the TFrame and prints what the proxies give; plays back a setText and
 * clicks, waits on the event monitor after an Enter; then connects a VT session with the VT row
 * option on and prints its row data. Run it in the folder that holds the tester's preferences.ini.
 */
public class ProxiesExample {

	/**
	 * The host gets this logon file before the menu file. The later lookups by Text "User:" and
	 * "Password:" and the click at row 4, column 14 all aim at these lines.
	 */
	static final String[] LOGON = {
		" DEMO HOST - SIGN ON",
		"",
		" User:     ________",
		" Password: ________",
		"",
		" Type your user and password, then press Enter." };

	/**
	 * The leading blank puts "MAIN MENU" in columns 2 to 10 of row 1, the same span later passed
	 * to waitForChange.
	 */
	static final String[] MENU = {
		" MAIN MENU",
		"",
		" 1. Orders    2. Stock    3. Sign off",
		"",
		" Option: __" };

	public static void main(String[] args) throws Exception {
		// The screen files go in a fresh temporary folder, and the host is given their paths.
		File dir = Files.createTempDirectory("screens").toFile();
		HostStandIn host = new HostStandIn(0, write(dir, "logon.txt", LOGON), write(dir, "menu.txt", MENU));
		// The delay is set before start. The OIA state printed right after Enter is read while the
		// host is still answering.
		host.setDelay(700);
		int port = host.start();

		// The tool's customization: which proxy serves which class of the program.
		JavaProxy.setProxyClass("com.ibm.terminal.tester.gui.panel.TFrame", "com.ibm.terminal.tester.ft.TerminalFrameProxy");
		JavaProxy.setProxyClass("com.ibm.terminal.tester.gui.panel.TerminalPanel", "com.ibm.terminal.tester.ft.TerminalPanelProxy");
		JavaProxy.setProxyClass("com.ibm.eNetwork.beans.HOD.Terminal", "com.ibm.terminal.tester.ft.TerminalProxy");

		// main returns nothing, so the frame is found afterwards by polling the open windows.
		MainTerminalPanel.main(new String[0]);
		TFrame frame = waitForFrame();
		connect(frame, port, ConnectionProperties.THIRTY_TWO_SEVENTY);

		// The cast holds only because TFrame was registered above with TerminalFrameProxy.
		TerminalFrameProxy frameProxy = (TerminalFrameProxy) JavaProxy.proxyFor(frame);
		// Proxies are read only after this wait, so the screen already has fields. waitReady gives
		// up without an error after about ten seconds.
		waitReady(frameProxy);
		System.out.println("== P1 frame: " + frameProxy.getTestObjectClassName());
		print("recognition properties", sorted(frameProxy.getRecognitionProperties()));
		System.out.println("ready flags: " + frameProxy.getScriptCommandFlags());

		TerminalProxy terminal = (TerminalProxy) find(frameProxy, TerminalProxy.class);
		System.out.println("== P2 terminal: " + terminal.getDescriptiveName() + ", ready flags "
				+ terminal.getScriptCommandFlags() + ", parent " + terminal.getParent().getClass().getSimpleName()
				+ ", " + terminal.getProperties().size() + " properties");
		ProxyTestObject[] children = terminal.getChildren();
		for (int i = 0; i < children.length; i++)
			System.out.println("child " + i + ": " + children[i].getClass().getSimpleName() + " \""
					+ children[i].getDescriptiveName() + "\"");

		// This code relies on the order of the children: the screen comes first and the OIA
		// second.
		ScreenProxy screen = (ScreenProxy) children[0];
		System.out.println("== P3 screen: " + screen.getDescriptiveName());
		Hashtable recognition = screen.getRecognitionProperties();
		// The whole text plane is replaced by its length in the table that is printed, so the
		// output stays short.
		recognition.put(".textPlane", "(" + ((String) recognition.get(".textPlane")).length() + " characters)");
		print("recognition properties", sorted(recognition));
		System.out.println("test data types: " + sorted(screen.getTestDataTypes()));
		printList("all fields", screen.getTestData("AllFieldsTest"));
		printList("non-static fields", screen.getTestData("NonStaticFieldsTest"));
		printList("field properties", screen.getTestData("AllFieldsPropsDep"));

		FieldProxy user = (FieldProxy) screen.getSubitem(new Text("User:"));
		System.out.println("Text \"User:\" is " + user.getDescriptiveName());
		// Index counts fields from 0, so this is the second field on the logon screen.
		FieldProxy input = (FieldProxy) screen.getSubitem(new Index(1));
		System.out.println("== P4 " + input.getDescriptiveName() + " (Index 1), role " + input.getRole());
		print("properties", sorted(input.getProperties()));
		System.out.println("text VP: " + input.getTestData("text"));

		OIAProxy oia = (OIAProxy) children[1];
		System.out.println("== P7 " + oia.getDescriptiveName() + " state VP: " + oia.getTestData("OiaState"));

		System.out.println("== playback");
		// The first argument of the returned method specification is overwritten before invoke, so
		// the recorded command plays back with new text.
		MethodSpecification setText = input.getDataDrivableCommand();
		System.out.println("data-driven command: " + setText);
		setText.getArguments()[0] = "ALICE";
		setText.invoke();
		System.out.println("after setText(\"ALICE\"): text VP " + input.getTestData("text") + ", modified "
				+ input.getProperties().get("modified"));
		for (Subitem s : new Subitem[] {new Cell(new Row(4), new Column(14)), new Text("Password:")}) {
			Rectangle r = screen.getScreenRectangle(s);
			MethodSpecification.proxyMethod(screen, "click", new Object[] {s}).invoke();
			// The pause lets the click move the cursor before cursorRow and cursorCol are read.
			Thread.sleep(300);
			System.out.println("click(" + s + ") at " + r.x + "," + r.y + " " + r.width + "x" + r.height
					+ ": cursor now row " + screen.getProperties().get("cursorRow") + ", column "
					+ screen.getProperties().get("cursorCol"));
		}
		// The click is recorded at the centre of the cell's rectangle, for example x + width / 2.
		Rectangle label = screen.getScreenRectangle(new Cell(new Row(3), new Column(3)));
		System.out.println("recording a click on row 3, column 3: "
				+ record(screen, label.x + label.width / 2, label.y + label.height / 2));

		System.out.println("== P1 event monitor");
		// The monitor is started before Enter is sent, so the change to the menu screen can be
		// seen by the wait below.
		frameProxy.startEventMonitor();
		terminal.getTerminal().getECLSession().GetPS().SendKeys("[enter]");
		System.out.println("Enter sent; while the host works, OIA state VP: " + oia.getTestData("OiaState"));
		System.out.println("waitForChange(1,2,1,10,\"MAIN MENU\"): " + frameProxy.waitForChange(1, 2, 1, 10, "MAIN MENU"));
		System.out.println("checkForChange(1,2,1,10,\"SIGN ON\"): " + frameProxy.checkForChange(1, 2, 1, 10, "SIGN ON"));
		System.out.println("host received: " + host.getReceived());
		Thread.sleep(300);
		System.out.println("OIA state VP after: " + oia.getTestData("OiaState"));
		frameProxy.stopEventMonitor();

		System.out.println("== P3 VT session, rational.test.ft.fte.playback.vt_row_vp=true");
		// The property is set before reconnecting, so the new VT screen proxy offers row data.
		System.setProperty("rational.test.ft.fte.playback.vt_row_vp", "true");
		// click picks only enabled buttons, so Connect is available again only after Disconnect.
		click(frame, "Disconnect");
		connect(frame, port, ConnectionProperties.VT);
		waitReady(frameProxy);
		// The terminal is found again because the reconnection builds a new session.
		terminal = (TerminalProxy) find(frameProxy, TerminalProxy.class);
		ScreenProxy vt = (ScreenProxy) terminal.getChildren()[0];
		System.out.println("test data types: " + vt.getTestDataTypes());
		printList("row data", vt.getTestData("text"));
		RowProxy row = (RowProxy) vt.getSubitem(new Text("Password:"));
		System.out.println("Text \"Password:\" is " + row.getDescriptiveName() + ", text VP " + row.getTestData("text"));
		// System.exit ends the process, which the open Swing window would otherwise keep running.
		System.exit(0);
	}

	/**
	 * Returns the file's path string, which is the form the host's constructor takes.
	 */
	static String write(File dir, String name, String[] lines) throws Exception {
		File f = new File(dir, name);
		Files.write(f.toPath(), java.util.Arrays.asList(lines));
		return f.getPath();
	}

	/**
	 * This loops without limit if no TFrame is ever shown.
	 */
	static TFrame waitForFrame() throws InterruptedException {
		while (true) {
			for (Window w : Window.getWindows())
				if (w instanceof TFrame && w.isShowing())
					return (TFrame) w;
			Thread.sleep(100);
		}
	}

	/** Fills in the host, port and session type, and clicks Connect. */
	static void connect(TFrame frame, int port, int sessionType) throws Exception {
		// find takes the first match and throws IndexOutOfBoundsException when the frame holds
		// none.
		BasicConnectionPanel basic = find(frame, BasicConnectionPanel.class);
		ConnectionProperties cp = basic.getConnProp();
		cp.setHost("localhost");
		cp.setPort(port);
		cp.setSessionType(sessionType);
		// The edited properties are handed back to the panel on the event thread, so the panel
		// shows the new host, port and type before Connect is pressed.
		SwingUtilities.invokeAndWait(() -> basic.setConnProp(cp));
		click(frame, "Connect");
	}

	/**
	 * Clicks the first enabled button whose action command matches. invokeAndWait returns only
	 * after the button's action has run.
	 */
	static void click(TFrame frame, String command) throws Exception {
		for (AbstractButton b : all(frame, AbstractButton.class))
			if (command.equals(b.getActionCommand()) && b.isEnabled()) {
				SwingUtilities.invokeAndWait(() -> b.doClick());
				return;
			}
		throw new IllegalStateException("no button " + command);
	}

	/** Waits, as the tool does before it plays back, until the frame reports ready (0) with a screen shown. */
	static void waitReady(TerminalFrameProxy frameProxy) throws Exception {
		// The loop makes at most 100 tries, 100 ms apart, and returns silently if the frame never
		// becomes ready.
		for (int i = 0; i < 100; i++) {
			TerminalProxy t = (TerminalProxy) find(frameProxy, TerminalProxy.class);
			// The null check guards the dereference. The frame counts as ready only when its ready
			// flags are 0 and the presentation space has at least one field.
			if (frameProxy.getScriptCommandFlags().getReady() == 0 && t != null
					&& t.getTerminal().getECLSession().GetPS().GetFieldList().GetFieldCount() > 0)
				return;
			Thread.sleep(100);
		}
	}

	/** Records a click at a screen point as the tool would, and returns the method recorded. */
	static MethodSpecification record(ScreenProxy screen, int x, int y) {
		// The one-element array carries the result out of the anonymous class. It stays null if
		// the proxy never calls setActionMethodSpecification.
		MethodSpecification[] recorded = new MethodSpecification[1];
		screen.processSingleMouseEvent(new IMouseActionInfo() {
			public boolean isDrag() { return false; }
			public int getEventState() { return 0; }
			public int getEventCount() { return 1; }
			public IMouseEventInfo getEventInfo(int index) {
				return new IMouseEventInfo() {
					public int getX() { return x; }
					public int getY() { return y; }
				};
			}
			public void setActionMethodSpecification(MethodSpecification spec) { recorded[0] = spec; }
		});
		return recorded[0];
	}

	/**
	 * The search is depth-first and checks p itself first, so the first match in preorder is
	 * returned. Null children are skipped.
	 */
	static ProxyTestObject find(ProxyTestObject p, Class type) {
		if (type.isInstance(p))
			return p;
		for (ProxyTestObject child : p.getChildren()) {
			ProxyTestObject found = child == null ? null : find(child, type);
			if (found != null)
				return found;
		}
		return null;
	}

	static <T> T find(Component c, Class<T> type) {
		return all(c, type).get(0);
	}

	/**
	 * The list holds c itself, if it matches, followed by matches in its child containers, in
	 * preorder.
	 */
	static <T> java.util.List<T> all(Component c, Class<T> type) {
		java.util.List<T> found = new java.util.ArrayList<T>();
		if (type.isInstance(c))
			found.add(type.cast(c));
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents())
				found.addAll(all(child, type));
		return found;
	}

	/**
	 * The TreeMap sorts the output by key, which needs keys that can be compared with each other.
	 */
	static TreeMap sorted(Hashtable h) {
		return new TreeMap(h);
	}

	static void print(String title, TreeMap map) {
		System.out.println(title + ":");
		for (Object key : map.keySet())
			System.out.println("  " + key + " = " + map.get(key));
	}

	/** Prints a list of test data one element a line, texts quoted with their trailing blanks cut. */
	static void printList(String title, ITestData data) {
		// The cast assumes every test data passed in is a TestDataList.
		ITestDataElementList elements = ((TestDataList) data).getElements();
		System.out.println(title + " (" + elements.getLength() + "):");
		for (int i = 0; i < elements.getLength(); i++) {
			Object e = elements.getElement(i).getElement();
			// Strings are quoted with trailing whitespace cut. For example " User:     ________
			// " prints as " User:     ________".
			System.out.println("  " + (e instanceof String ? "\"" + ((String) e).replaceAll("\\s+$", "") + "\"" : e));
		}
	}
}
