/*
 * Tests the frame, terminal, screen, field, row, character and OIA proxies against a live tester
 * window. start launches a HostStandIn with four screens, points user.home at a temporary folder
 * and registers the proxy classes. It then runs the tester's main, finds its TFrame, records what
 * the blank screen reports and connects as 3270. The static fields are shared by every test, and
 * connect reassigns terminal and screen. The Enter keys sent in t5 and t7 move the host from logon
 * through menu and orders to done, so the order of the tests matters. The helpers search Swing and
 * proxy trees, click buttons, unpack test data lists and read the OIA state.
 */
package com.ibm.terminal.tester.ft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.eNetwork.ECL.ECLField;
import com.ibm.eNetwork.ECL.ECLFieldList;
import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.terminal.tester.common.properties.ConnectionProperties;
import com.ibm.terminal.tester.ft.value.TerminalColor;
import com.ibm.terminal.tester.ft.value.TerminalColorValue;
import com.ibm.terminal.tester.gui.panel.BasicConnectionPanel;
import com.ibm.terminal.tester.gui.panel.MainTerminalPanel;
import com.ibm.terminal.tester.gui.panel.TFrame;
import com.ibm.terminal.tester.gui.panel.TerminalPanel;
import com.rational.test.ft.SubitemNotFoundException;
import com.rational.test.ft.domain.IMouseActionInfo;
import com.rational.test.ft.domain.IMouseEventInfo;
import com.rational.test.ft.domain.ProxyTestObject;
import com.rational.test.ft.domain.java.JavaProxy;
import com.rational.test.ft.script.Cell;
import com.rational.test.ft.script.Column;
import com.rational.test.ft.script.Index;
import com.rational.test.ft.script.Row;
import com.rational.test.ft.script.Text;
import com.rational.test.ft.sys.MethodSpecification;
import com.rational.test.ft.value.managers.IPersistIn;
import com.rational.test.ft.value.managers.IPersistInNamed;
import com.rational.test.ft.value.managers.IPersistOut;
import com.rational.test.ft.vp.ITestData;
import com.rational.test.ft.vp.ITestDataElementList;
import com.rational.test.ft.vp.impl.TestData;
import com.rational.test.ft.vp.impl.TestDataElement;
import com.rational.test.ft.vp.impl.TestDataElementList;
import com.rational.test.ft.vp.impl.TestDataList;
import com.rational.test.ft.vp.impl.TestDataProperties;
import com.rational.test.ft.vp.impl.TestDataText;

import host.HostStandIn;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runners.MethodSorters;

/**
 * The proxies as a test tool uses them: the tester runs as main starts it (in a copy of
 * tester/run), connected to the host stand-in on a free port with the screens written here,
 * and TerminalFrameProxy is built for its TFrame. The tests run in name order: the Enter keys of
 * t5 and t7 move the host on through the screens.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ProxiesTest {

	/**
	 * As a class rule, the folder holds the screen files and the home folder for the whole class
	 * and is removed after the last test.
	 */
	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	static TFrame frame;
	static int port;
	static TerminalFrameProxy frameProxy;
	static TerminalProxy terminal;
	static ScreenProxy screen;
	/**
	 * Holds either a two-element list, the field count and the subitem at row 2, column 3, or the
	 * RuntimeException that reading them threw. t1 expects [0, null].
	 */
	static Object fieldsBeforeConnect;

	@BeforeClass
	public static void start() throws Exception {
		// The host is given the four screens in order, and each Enter moves it on to the next one.
		HostStandIn host = new HostStandIn(0, screen("logon", " DEMO HOST - SIGN ON", "", " User:     ________",
				" Password: ________"), screen("menu", " MAIN MENU"), screen("orders", " ORDERS"), screen("done", " DONE"));
		host.setDelay(400);
		port = host.start();
		// user.home is redirected before the tester's main runs.
		System.setProperty("user.home", tmp.newFolder("home").getPath());
		JavaProxy.setProxyClass(TFrame.class.getName(), TerminalFrameProxy.class.getName());
		JavaProxy.setProxyClass(TerminalPanel.class.getName(), TerminalPanelProxy.class.getName());
		JavaProxy.setProxyClass("com.ibm.eNetwork.beans.HOD.Terminal", TerminalProxy.class.getName());
		MainTerminalPanel.main(new String[0]);
		// Polls for up to ten seconds, 100 ms apart. If no TFrame shows, frame stays null and
		// proxyFor is called with null.
		for (int i = 0; frame == null && i < 100; i++, Thread.sleep(100))
			for (Window w : Window.getWindows())
				if (w instanceof TFrame && w.isShowing())
					frame = (TFrame) w;
		frameProxy = (TerminalFrameProxy) JavaProxy.proxyFor(frame);
		try {
			// Read before connect, while the terminal still shows its blank screen.
			ScreenProxy blank = (ScreenProxy) find(frameProxy, TerminalProxy.class).getChildren()[0];
			fieldsBeforeConnect = Arrays.asList(blank.getRecognitionProperties().get(".fieldCount"),
					blank.getSubitem(new Cell(new Row(2), new Column(3))));
		} catch (RuntimeException e) {
			fieldsBeforeConnect = e;
		}
		connect(ConnectionProperties.THIRTY_TWO_SEVENTY);
	}

	static String screen(String name, String... lines) throws Exception {
		File f = tmp.newFile(name + ".txt");
		Files.write(f.toPath(), Arrays.asList(lines));
		return f.getPath();
	}

	/** Connects as a user does (host, port, type, Connect) and waits as the tool does until the frame is ready. */
	static void connect(int sessionType) throws Exception {
		// get(0) throws if the frame has no basic connection panel.
		BasicConnectionPanel basic = all(frame, BasicConnectionPanel.class).get(0);
		ConnectionProperties cp = basic.getConnProp();
		cp.setHost("localhost");
		cp.setPort(port);
		cp.setSessionType(sessionType);
		SwingUtilities.invokeAndWait(() -> basic.setConnProp(cp));
		click("Connect");
		// The terminal is found again on each pass, because a reconnect builds a new one. The loop
		// stops after 100 tries even if the frame is never ready, and screen is then taken from
		// the last terminal found.
		for (int i = 0; i < 100; i++, Thread.sleep(100)) {
			terminal = find(frameProxy, TerminalProxy.class);
			if (frameProxy.getScriptCommandFlags().getReady() == 0 && ps().GetFieldList().GetFieldCount() > 0)
				break;
		}
		// children[0] is the screen proxy and children[1] the OIA proxy, as t1 checks.
		screen = (ScreenProxy) terminal.getChildren()[0];
	}

	static void click(String command) throws Exception {
		for (AbstractButton b : all(frame, AbstractButton.class))
			if (command.equals(b.getActionCommand()) && b.isEnabled()) {
				// invokeAndWait returns only once the button's action has run on the event thread.
				SwingUtilities.invokeAndWait(() -> b.doClick());
				return;
			}
		fail("no button " + command);
	}

	/**
	 * This reads the current terminal, so it follows a reconnect.
	 */
	static ECLPS ps() {
		return terminal.getTerminal().getECLSession().GetPS();
	}

	/**
	 * Depth-first and preorder, skipping null children. Returns null when nothing matches.
	 */
	static <T> T find(ProxyTestObject p, Class<T> type) {
		if (type.isInstance(p))
			return type.cast(p);
		for (ProxyTestObject child : p.getChildren()) {
			T found = child == null ? null : find(child, type);
			if (found != null)
				return found;
		}
		return null;
	}

	/**
	 * The list holds c itself, if it matches, followed by matches in its children, in preorder.
	 */
	static <T> List<T> all(Component c, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(c))
			found.add(type.cast(c));
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents())
				found.addAll(all(child, type));
		return found;
	}

	/**
	 * Keeps only the element values, in order. The masked flags are dropped.
	 */
	static List<Object> values(ITestData data) {
		ITestDataElementList elements = ((TestDataList) data).getElements();
		List<Object> values = new ArrayList<Object>();
		for (int i = 0; i < elements.getLength(); i++)
			values.add(elements.getElement(i).getElement());
		return values;
	}

	static Object oiaInhibited() {
		// Both casts assume the OIA's OiaState data is a TestData holding TestDataProperties.
		TestData data = (TestData) terminal.getChildren()[1].getTestData("OiaState");
		return ((TestDataProperties) data.getData()).getProperties().getProperty("Inhibited").getValue();
	}

	// ---------------------------------------------------------------- the jobs

	@Test
	public void t1_terminalChildrenPropertiesReady() {
		// the screen before the host's first one: no fields, no field at a cell
		assertEquals(Arrays.asList(0, null), fieldsBeforeConnect);
		ProxyTestObject[] children = terminal.getChildren();
		assertTrue(children[0] instanceof ScreenProxy);
		assertTrue(children[1] instanceof OIAProxy);
		// The terminal's parent is the proxy registered for TerminalPanel.
		assertTrue(terminal.getParent() instanceof TerminalPanelProxy);
		assertEquals(0, terminal.getScriptCommandFlags().getReady());
		// Each property name on a 3270 session must be free of "vt", compared without case.
		for (Object key : terminal.getProperties().keySet())
			assertFalse((String) key, ((String) key).toLowerCase().contains("vt"));
	}

	@Test
	public void t2_screenDataSubitemsAndClicks() throws Exception {
		// The expected values come straight from the presentation space's field list in screen
		// order. Unprotected fields are also collected as the inputs.
		List<String> fields = new ArrayList<String>(), inputs = new ArrayList<String>();
		ECLFieldList list = ps().GetFieldList();
		for (ECLField f = list.GetFirstField(); f != null; f = list.GetNextField(f)) {
			fields.add(f.getString());
			if (!f.IsProtected())
				inputs.add(f.getString());
		}
		// The logon screen's field list holds five fields, two of them inputs.
		assertEquals(5, fields.size());
		assertEquals(fields, values(screen.getTestData("AllFieldsTest")));
		assertEquals(inputs, values(screen.getTestData("NonStaticFieldsTest")));
		assertEquals(5, screen.getRecognitionProperties().get(".fieldCount"));
		assertEquals(2, screen.getRecognitionProperties().get(".inputFields"));
		// weights answer a name read at run time, not only the literal itself
		assertEquals(40, screen.getRecognitionPropertyWeight(new String(".fieldCount")));
		// an update keeps each element's masked flag
		ITestData masked = new TestDataList(new TestDataElementList(new Object[] {new TestDataElement("x", true),
				new TestDataElement("y", false)}));
		// The result holds the screen's current input texts, while each masked flag is taken from
		// the list passed in.
		ITestDataElementList updated = ((TestDataList) screen.updateTestData("NonStaticFieldsTest", masked)).getElements();
		assertEquals(inputs, values(new TestDataList(updated)));
		assertTrue(updated.getElement(0).getMasked());
		assertFalse(updated.getElement(1).getMasked());
		// the all-fields update keeps the protected fields, each with the flag at its position
		Object[] five = new Object[fields.size()];
		for (int i = 0; i < five.length; i++)
			five[i] = new TestDataElement("x", i % 2 == 0);
		updated = ((TestDataList) screen.updateTestData("AllFieldsTest", new TestDataList(new TestDataElementList(five)))).getElements();
		assertEquals(fields, values(new TestDataList(updated)));
		for (int i = 0; i < five.length; i++)
			assertEquals(i % 2 == 0, updated.getElement(i).getMasked());

		FieldProxy password = (FieldProxy) screen.getSubitem(new Text("Password:"));
		assertTrue(((String) password.getProperty("text")).trim().endsWith("Password:"));
		try {
			screen.getSubitem(new Text("NOT ON THE SCREEN"));
			fail();
		} catch (SubitemNotFoundException e) {
			// expected
		}
		// the cell where the user field starts, the field, and a click recorded there, on a screen
		// 79 pixels wider than a whole number of 9-pixel columns
		SwingUtilities.invokeAndWait(() -> {
			// The frame's width changes by 799 minus the screen's width. For example, a 760-pixel
			// screen grows the frame by 39 pixels.
			frame.setSize(frame.getWidth() + 799 - screen.getScreenRectangle().width, frame.getHeight());
			frame.validate();
		});
		assertEquals(799, screen.getScreenRectangle().width);
		// The cell where the user field starts. Its top-left corner must equal the field proxy's
		// rectangle origin.
		Rectangle cell = screen.getScreenRectangle(new Cell(new Row(3), new Column(12)));
		assertEquals(((FieldProxy) screen.getSubitem(new Index(1))).getScreenRectangle().getLocation(), cell.getLocation());
		// A click at the cell's centre records as a click on the cell itself.
		assertEquals("click(atCell(atRow(3), atColumn(12)))", record(cell.x + cell.width / 2, cell.y + cell.height / 2).toString());
		Rectangle label = screen.getScreenRectangle(new Cell(new Row(3), new Column(3)));
		// A click on the label text records with a Text argument rather than a cell.
		assertTrue(record(label.x + label.width / 2, label.y + label.height / 2).getArguments()[0] instanceof Text);
		assertEquals(3, screen.getProperties().get("cursorRow"));
		assertEquals(12, screen.getProperties().get("cursorCol"));
	}

	static MethodSpecification record(int x, int y) {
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

	@Test
	public void t3_fieldSetTextVpColoursCharacters() throws Exception {
		FieldProxy user = (FieldProxy) screen.getSubitem(new Index(1));
		assertEquals("Field at row 3, column 12", user.getDescriptiveName());
		assertEquals("Text", user.getRole());
		MethodSpecification setText = user.getDataDrivableCommand();
		setText.getArguments()[0] = "BOB";
		setText.invoke();
		// The field is eight characters wide, so "BOB" is read back padded with five blanks.
		assertEquals("BOB     ", ((TestDataText) user.getTestData("text")).getText());
		assertEquals(Boolean.TRUE, user.getProperties().get("modified"));
		assertEquals(Boolean.TRUE, user.getProperty("underline"));
		assertEquals("Green", user.getProperty("foreground").toString());
		Enumeration chars = user.getChildrenEnumeration();
		CharacterProxy b = (CharacterProxy) chars.nextElement();
		assertEquals("B", ((TestDataText) b.getTestData("text")).getText());
		assertEquals(new TerminalColor(10, false), b.getProperty("foreground"));
		// new String is used to avoid a match against the literal itself.
		assertEquals(60, user.getRecognitionPropertyWeight(new String(".startRow")));
		assertEquals(60, b.getRecognitionPropertyWeight(new String(".position")));
		FieldProxy label = (FieldProxy) screen.getSubitem(new Index(0));
		// The protected label field offers no data-drivable command.
		assertNull(label.getDataDrivableCommand());
		// a write the terminal refuses fails its playback
		try {
			// invoke reports the refused write by wrapping its failure in
			// InvocationTargetException.
			MethodSpecification.proxyMethod(label, "setText", new Object[] {"X"}).invoke();
			fail();
		} catch (InvocationTargetException e) {
			// expected
		}
		// the rows of a field of 171 characters, the last one shorter, with their properties
		ECLField labelField = (ECLField) label.getObject();
		// 171 is more than twice 80, so the field runs over at least three screen rows.
		assertEquals(171, labelField.GetLength());
		String rows = "", texts = "";
		for (Enumeration e = new FieldProxy.RowProxyEnumerator(label, labelField, 80); e.hasMoreElements();) {
			RowProxy row = (RowProxy) e.nextElement();
			// Each row proxy's char property equals its text. Joining the rows' texts must rebuild
			// the field's whole string.
			assertEquals(row.getText(), row.getProperties().get("char"));
			rows += row.getText();
		}
		// RowEnumerator yields the row texts directly, which must rebuild the same string.
		for (Enumeration e = new FieldProxy.RowEnumerator(labelField); e.hasMoreElements();)
			texts += e.nextElement();
		assertEquals(labelField.getString(), rows);
		assertEquals(labelField.getString(), texts);
	}

	@Test
	public void t5_oiaAndReadyFlagsWhileTheHostAnswersAndAfter() throws Exception {
		assertEquals("INHIBIT_NOTINHIBITED", oiaInhibited());
		ps().SendKeys("[enter]");
		// Read straight after Enter, while the host's delay keeps the keyboard inhibited and the
		// ready flags nonzero.
		assertEquals("INHIBIT_SYSTEMWAIT", oiaInhibited());
		assertNotEquals(0, terminal.getScriptCommandFlags().getReady());
		// Each of the two waits allows up to five seconds, 100 ms apart, before its assertion.
		for (int i = 0; i < 50 && !"INHIBIT_NOTINHIBITED".equals(oiaInhibited()); i++)
			Thread.sleep(100);
		assertEquals("INHIBIT_NOTINHIBITED", oiaInhibited());
		for (int i = 0; i < 50 && terminal.getScriptCommandFlags().getReady() != 0; i++)
			Thread.sleep(100);
		assertEquals(0, terminal.getScriptCommandFlags().getReady());
		assertEquals(50, terminal.getChildren()[1].getRecognitionPropertyWeight(new String(".testObjectState")));
	}

	@Test
	public void t6_colorPersistedOutAndInComparesEqual() {
		// Covers persisting a colour out and reading it back, by position and by name. compare
		// gives 100 for an equal colour and 0 when the number or the flag differs or the value is
		// null.
		TerminalColorValue manager = new TerminalColorValue();
		TerminalColor red = new TerminalColor(12, true);
		// LinkedHashMap keeps the write order, so reading by index returns the values in the order
		// persistOut wrote them.
		Map<String, Object> written = new LinkedHashMap<String, Object>();
		manager.persistOut(red, new IPersistOut() {
			public void write(String name, int value) { written.put(name, value); }
			public void write(String name, boolean value) { written.put(name, value); }
		}, null);
		List<Object> order = new ArrayList<Object>(written.values());
		Object byOrder = manager.persistIn(new IPersistIn() {
			public int readInt(int i) { return (Integer) order.get(i); }
			public boolean readBoolean(int i) { return (Boolean) order.get(i); }
		}, null);
		Object byName = manager.persistIn(new IPersistInNamed() {
			public int readInt(String name) { return (Integer) written.get(name); }
			public boolean readBoolean(String name) { return (Boolean) written.get(name); }
		}, null);
		assertEquals(100, manager.compare(byOrder, red, null));
		assertEquals(100, manager.compare(red, byName, null));
		assertEquals(100, manager.compare(manager.createValue(red), red, null));
		assertEquals(0, manager.compare(new TerminalColor(10, true), red, null));
		assertEquals(0, manager.compare(new TerminalColor(12, false), red, null));
		assertEquals(0, manager.compare(red, null, null));
		assertEquals("Red", red.toString());
	}

	@Test(timeout = 20000)
	public void t7_frameRecognitionReadyAndEventMonitor() throws Exception {
		assertEquals(frame.getTitle(), frameProxy.getRecognitionProperties().get(".captionText"));
		// ready only once the terminal has the focus (or after half a second without it)
		TerminalPanel panel = (TerminalPanel) terminal.getParent().getObject();
		// Moves focus to the connection panel and waits up to two seconds for the terminal to lose
		// it, after which the ready flags read 16.
		SwingUtilities.invokeAndWait(() -> all(frame, BasicConnectionPanel.class).get(0).requestFocus());
		for (int i = 0; i < 20 && panel.isTerminalFocusOwner(); i++)
			Thread.sleep(100);
		assertEquals(16, frameProxy.getScriptCommandFlags().getReady());
		SwingUtilities.invokeAndWait(() -> panel.requestFocus());
		for (int i = 0; i < 20 && !panel.isTerminalFocusOwner(); i++)
			Thread.sleep(100);
		assertEquals(0, frameProxy.getScriptCommandFlags().getReady());
		// The monitor starts before both Enters, so the ORDERS and DONE screens are both captured.
		frameProxy.startEventMonitor();
		ps().SendKeys("[enter]");
		// The leading blank puts "ORDERS" in columns 2 to 7 of row 1. t5's Enter already moved the
		// host to the menu, so this Enter brings up ORDERS.
		assertTrue(frameProxy.waitForChange(1, 2, 1, 7, "ORDERS"));
		ps().SendKeys("[enter]");
		assertTrue(frameProxy.waitForChange(1, 2, 1, 7, "DONE"));
		// the history keeps each screen as it was
		assertTrue(frameProxy.checkForChange(1, 2, 1, 7, "ORDERS"));
		// each wait has its whole timeout, however long ago an earlier one began
		Thread.sleep(600);
		long start = System.currentTimeMillis();
		// The search text never appears, so the call must wait out its own 500 ms. The upper bound
		// allows for slow machines.
		assertFalse(frameProxy.waitForChange(1, 2, 1, 7, "NEVER", 500));
		long waited = System.currentTimeMillis() - start;
		assertTrue(waited >= 500 && waited < 3000);
		// an interrupted wait has found nothing
		Thread waiter = Thread.currentThread();
		// Interrupts the test thread after 200 ms, in the middle of the 1000 ms wait below.
		Thread interrupter = new Thread(() -> {
			try {
				Thread.sleep(200);
				waiter.interrupt();
			} catch (InterruptedException e) {
				// nothing interrupts this thread
			}
		});
		interrupter.start();
		assertFalse(frameProxy.waitForChange(1, 2, 1, 7, "NEVER", 1000));
		interrupter.join();
		frameProxy.stopEventMonitor();
	}

	@Test
	public void t8_vtRowData() throws Exception {
		// The property is set before reconnecting, and the finally block clears it so later code
		// sees the default.
		System.setProperty("rational.test.ft.fte.playback.vt_row_vp", "true");
		try {
			// Disconnect comes first because click finds only enabled buttons, and Connect is
			// enabled only while disconnected.
			click("Disconnect");
			connect(ConnectionProperties.VT);
			assertEquals("3", screen.getConnectionType());
			assertEquals(40, screen.getRecognitionPropertyWeight(".rowCount"));
			assertEquals(20, screen.getRecognitionPropertyWeight(".lastRowText"));
			List<Object> rows = values(screen.getTestData("text"));
			assertEquals(ps().GetSizeRows(), rows.size());
			// Row 0's screen text " DEMO HOST - SIGN ON" gives the name "Row 0_DEMO HOST - SIGN
			// ON", without the leading blank.
			assertEquals("Row 0_DEMO HOST - SIGN ON", ((TestDataProperties) rows.get(0)).getName());
			assertEquals("Row 3_Password:", ((TestDataProperties) rows.get(3)).getName());
			RowProxy row = (RowProxy) screen.getSubitem(new Text("Password:"));
			assertEquals("Row 3", row.getDescriptiveName());
			assertEquals("Password:", ((TestDataText) row.getTestData("text")).getText());
			// each row has its own rectangle wherever the pointer is, and the row at a point is that row
			Rectangle bounds = row.getScreenRectangle(), all = screen.getScreenRectangle();
			// Each row is height / rows pixels tall, with integer division. For example, 480
			// pixels over 24 rows gives 20, so row 3 starts 60 pixels down.
			assertEquals(all.y + 3 * (all.height / screen.getSizeRows()), bounds.y);
			Point centre = new Point(bounds.x + bounds.width / 2, bounds.y + bounds.height / 2);
			// The centre of row 3 must lie outside row 0, while getChildAtPoint must return row 3
			// for it.
			assertFalse(((RowProxy) screen.getSubitem(new Index(0))).isPointInObject(centre));
			assertEquals("Row 3", ((RowProxy) screen.getChildAtPoint(centre)).getDescriptiveName());
			Enumeration chars = row.getChildrenEnumeration();
			// Skips the leading blank of " Password:", so the next character is "P".
			chars.nextElement();
			CharacterProxy p = (CharacterProxy) chars.nextElement();
			assertEquals("P", ((TestDataText) p.getTestData("text")).getText());
			assertNotEquals(new TerminalColor(0, false), p.getProperties().get("foreground"));
		} finally {
			System.clearProperty("rational.test.ft.fte.playback.vt_row_vp");
		}
	}
}
