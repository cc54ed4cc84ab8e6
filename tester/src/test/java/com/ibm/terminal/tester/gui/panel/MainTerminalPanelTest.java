package com.ibm.terminal.tester.gui.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.ibm.terminal.tester.OpenFiles.isOpen;

import com.ibm.eNetwork.HOD.common.CodePage;

import com.ibm.eNetwork.beans.HOD.FileTransfer;
import com.ibm.eNetwork.beans.HOD.KeyPad;
import com.ibm.eNetwork.beans.HOD.Screen;
import com.ibm.eNetwork.beans.HOD.Session;
import com.ibm.terminal.tester.common.help.JavaTerminalHelp;
import com.ibm.terminal.tester.common.properties.ConnectionProperties;
import com.ibm.terminal.tester.gui.dialog.ConnectionDetailsDialog;
import com.ibm.terminal.tester.gui.dialog.PreferenceDialog;
import com.ibm.terminal.tester.gui.misc.CodePageComboData;
import com.ibm.terminal.tester.gui.misc.JTableAdvancedProperties;
import com.ibm.terminal.tester.gui.misc.ScreenSizeComboData;
import com.ibm.terminal.tester.gui.misc.TerminalTesterToolBar;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import javax.help.HelpSet;
import javax.help.Map;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runners.MethodSorters;

/**
 * Runs the tester as main starts it, in the surefire working folder (a copy of run/ with its
 * preferences.ini and help set) and with user.home in a temporary folder, and drives it through
 * its own buttons and dialogs. Modal dialogs are answered from this thread.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MainTerminalPanelTest {

	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	static File home;
	static JFrame frame;
	static MainTerminalPanel main;
	static BasicConnectionPanel basic;

	static File userPrefs(File home) {
		return new File(home, "IBM/Extension for Terminal Applications/userprefs.ini");
	}

	@BeforeClass
	public static void start() throws Exception {
		home = tmp.newFolder("home");
		userPrefs(home).getParentFile().mkdirs();
		Files.writeString(userPrefs(home).toPath(), "frame.width=700\nframe.height=650\n");
		System.setProperty("user.home", home.getPath());
		MainTerminalPanel.main(new String[0]);
		frame = (JFrame) waitFor(w -> w instanceof TFrame);
		main = find(frame, MainTerminalPanel.class).get(0);
		basic = find(frame, BasicConnectionPanel.class).get(0);
	}

	@AfterClass
	public static void hide() throws Exception {
		// hidden, not disposed: disposing the frame ends the program
		edt(() -> frame.setVisible(false));
	}

	// ---------------------------------------------------------------- helpers

	static <T> List<T> find(Component c, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(c))
			found.add(type.cast(c));
		if (c instanceof JMenuBar || !(c instanceof Container))
			return found;
		for (Component child : ((Container) c).getComponents())
			found.addAll(find(child, type));
		return found;
	}

	static AbstractButton button(Container c, String textOrCommand) {
		for (AbstractButton b : find(c, AbstractButton.class))
			if (textOrCommand.equals(b.getText()) || textOrCommand.equals(b.getActionCommand()))
				return b;
		throw new AssertionError("no button " + textOrCommand);
	}

	static Window waitFor(Predicate<Window> p) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows())
				if (w.isShowing() && p.test(w))
					return w;
			Thread.sleep(50);
		}
		throw new AssertionError("window not shown");
	}

	static void edt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	/** Clicks on the event thread without waiting, as a modal dialog may open; await the latch. */
	static CountDownLatch click(AbstractButton b) {
		CountDownLatch done = new CountDownLatch(1);
		SwingUtilities.invokeLater(() -> {
			try {
				b.doClick(0);
			} finally {
				done.countDown();
			}
		});
		return done;
	}

	static void await(CountDownLatch l) throws InterruptedException {
		assertTrue("action did not return", l.await(10, TimeUnit.SECONDS));
	}

	/** Waits for a message box, checks its text and answers it. */
	static void answer(String message, int option) throws Exception {
		Window w = waitFor(x -> !find(x, JOptionPane.class).isEmpty());
		JOptionPane pane = find(w, JOptionPane.class).get(0);
		assertEquals(message, pane.getMessage());
		edt(() -> pane.setValue(option));
	}

	/** Waits for a file chooser and approves the given file. */
	static void choose(File f) throws Exception {
		Window w = waitFor(x -> !find(x, JFileChooser.class).isEmpty());
		JFileChooser chooser = find(w, JFileChooser.class).get(0);
		edt(() -> {
			chooser.setSelectedFile(f);
			chooser.approveSelection();
		});
	}

	static String text(String key) {
		return java.util.ResourceBundle.getBundle("com.ibm.terminal.tester.common.bundle.Resources").getString(key);
	}

	static Properties load(File f) throws Exception {
		Properties p = new Properties();
		try (FileInputStream in = new FileInputStream(f)) {
			p.load(in);
		}
		return p;
	}

	// ---------------------------------------------------------------- jobs

	/** The main window, its menus, tool bar and panels, at the stored size. */
	@Test
	public void t01_windowOpensWithMenusToolBarAndPanels() throws Exception {
		assertEquals(new Dimension(700, 650), frame.getSize());
		JMenuBar bar = frame.getJMenuBar();
		assertEquals(3, bar.getMenuCount());
		assertEquals("File", bar.getMenu(0).getText());
		assertEquals("Session", bar.getMenu(1).getText());
		assertEquals("Help", bar.getMenu(2).getText());
		assertEquals(6, bar.getMenu(0).getItemCount());
		TerminalTesterToolBar toolBar = find(frame, TerminalTesterToolBar.class).get(0);
		assertEquals(1, find(toolBar, FileTransfer.class).size());
		assertNotNull(toolBar.getConnectButton().getIcon());
		assertFalse(toolBar.getDisconnectButton().isEnabled());
		assertTrue(basic.isShowing());
		assertTrue(button(main, "Advanced...").isShowing());
		assertTrue(button(main, "Help").isShowing());
		TerminalPanel terminal = find(frame, TerminalPanel.class).get(0);
		assertTrue(find(terminal, KeyPad.class).get(0).isShowing());
		assertFalse(terminal.isConnected());
	}

	/** Each terminal type brings its code page and screen size lists and marks the work unsaved. */
	@Test
	public void t02_terminalTypeSwitchesListsAndMarksUnsaved() throws Exception {
		for (int i = 0; i < basic.cbTermType.getItemCount(); i++) {
			final int index = i;
			edt(() -> basic.cbTermType.setSelectedIndex(index));
			int type = basic.cbTermType.getType();
			if (type == ConnectionProperties.VT) {
				assertSame(basic.cbVTCodePage, basic.cbCurrCodePage);
				assertSame(basic.cbVTScreenSize, basic.cbCurrScreenSize);
			} else if (type == ConnectionProperties.FIFTY_TWO_FIFTY) {
				assertSame(basic.cb5250CodePage, basic.cbCurrCodePage);
				assertSame(basic.cb5250ScreenSize, basic.cbCurrScreenSize);
			} else {
				assertSame(basic.cb3270CodePage, basic.cbCurrCodePage);
				assertSame(basic.cb3270ScreenSize, basic.cbCurrScreenSize);
			}
			assertTrue(basic.cbCurrCodePage.isShowing() && basic.cbCurrScreenSize.isShowing());
			assertEquals(type == ConnectionProperties.THIRTY_TWO_SEVENTY_ENHANCED, basic.tfLUPool.isEnabled());
			assertEquals(type == ConnectionProperties.FIFTY_TWO_FIFTY, basic.tfWorkstationID.isEnabled());
		}
		assertEquals(text("VTUTF8"), basic.cbTermType.getSelectedItem());
		assertEquals("1208", basic.getConnProp().getCodePage());
		// DEC Multinational heads the VT list once, with its code page number
		edt(() -> basic.cbVTCodePage.setSelectedIndex(0));
		assertEquals("1100", basic.getConnProp().getCodePage());
		for (int i = 1; i < basic.cbVTCodePage.getItemCount(); i++)
			assertFalse("KEY_DEC_MULT".equals(((CodePageComboData) basic.cbVTCodePage.getItemAt(i)).getKey()));
		// the custom screen size entry of the 3270 list opens the custom size field
		edt(() -> basic.cbTermType.setSelectedItem(text("TN3270")));
		edt(() -> basic.cb3270ScreenSize.setSelectedIndex(basic.cb3270ScreenSize.getItemCount() - 1));
		assertTrue(basic.tfAltScreenSize.isEnabled() && basic.getConnProp().getCustomized());
		// a panel built from saved properties shows their code page, screen size and custom size
		ConnectionProperties saved = new ConnectionProperties();
		saved.setCodePage("273");
		saved.setCodePageKey("KEY_GERMANY");
		saved.setScreenSize(4);
		saved.setAltScreenSize("30x90");
		BasicConnectionPanel[] built = new BasicConnectionPanel[1];
		edt(() -> built[0] = new BasicConnectionPanel(saved));
		assertEquals("KEY_GERMANY", ((CodePageComboData) built[0].cbCurrCodePage.getSelectedItem()).getKey());
		assertEquals("4", ((ScreenSizeComboData) built[0].cbCurrScreenSize.getSelectedItem()).getKey());
		assertTrue(built[0].tfAltScreenSize.isEnabled());
		// properties over a defaults table of a VT session take a code page
		Properties vtDefaults = new Properties();
		vtDefaults.setProperty("sessionType", "3");
		ConnectionProperties overDefaults = new ConnectionProperties(vtDefaults);
		overDefaults.setCodePage("1100");
		assertEquals(ConnectionProperties.VTDEFAULT, overDefaults.getVTTerminalType());
		// the edits are unsaved: New asks first; No drops them
		CountDownLatch done = click(button(main, "New"));
		answer(java.text.MessageFormat.format(text("SAVE_CHANGES_MSG"), text("newfile")), JOptionPane.NO_OPTION);
		await(done);
		assertEquals(ConnectionProperties.THIRTY_TWO_SEVENTY, basic.getConnProp().getSessionType());
	}

	/** The advanced table shows the defaults; Default, Revert, OK and Cancel act on the copy. */
	@Test
	public void t03_advancedDialogDefaultsRevertOkCancel() throws Exception {
		ConnectionDetailsDialog d = openAdvanced();
		JTableAdvancedProperties table = find(d, JTableAdvancedProperties.class).get(0);
		Properties defaults = Session.defaults();
		defaults.putAll(Screen.defaults());
		assertTrue(table.getRowCount() > 0);
		edt(() -> button(d, "All").doClick(0));
		assertEquals(table.getRowCount(), table.getSelectedRowCount());
		for (int r = 0; r < table.getRowCount(); r++)
			assertEquals(defaults.getProperty((String) table.getValueAt(r, 0)), table.getValueAt(r, 1));
		// a screen property the new configuration does not hold: Default and Revert give its default
		int fontSize = 0;
		while (!"fontSize".equals(table.getValueAt(fontSize, 0)))
			fontSize++;
		final int row = fontSize;
		String key = "fontSize", dflt = Screen.defaults().getProperty(key);
		edt(() -> {
			table.setValueAt("changed", row, 1);
			table.setRowSelectionInterval(row, row);
			button(d, "Default").doClick(0);
		});
		assertEquals(dflt, table.getValueAt(row, 1));
		edt(() -> {
			table.setValueAt("changed", row, 1);
			table.setRowSelectionInterval(row, row);
			button(d, "Revert").doClick(0);
		});
		assertEquals(dflt, table.getValueAt(row, 1));
		edt(() -> table.setValueAt("kept", row, 1));
		edt(() -> button(d, "OK").doClick(0));
		await(advancedClosed);
		assertEquals("kept", basic.getConnProp().getProperty(key));
		ConnectionDetailsDialog d2 = openAdvanced();
		JTableAdvancedProperties table2 = find(d2, JTableAdvancedProperties.class).get(0);
		assertEquals("kept", table2.getValueAt(row, 1));
		edt(() -> table2.setValueAt("dropped", row, 1));
		edt(() -> button(d2, "Cancel").doClick(0));
		await(advancedClosed);
		assertEquals("kept", basic.getConnProp().getProperty(key));
	}

	static CountDownLatch advancedClosed;

	static ConnectionDetailsDialog openAdvanced() throws Exception {
		advancedClosed = click(button(main, "Advanced..."));
		return (ConnectionDetailsDialog) waitFor(w -> w instanceof ConnectionDetailsDialog);
	}

	/** Save As adds the extension and asks before replacing; Open reads it back; the combo lists it; a failed Open keeps the file in use; a cancelled save keeps the work. */
	@Test
	public void t04_saveAsOpenAndCombo() throws Exception {
		edt(() -> basic.tfHostServer.setText("t4host"));
		File saved = new File(home, "t4" + text("extension"));
		CountDownLatch done = click(button(main, "Save As"));
		choose(new File(home, "t4"));
		await(done);
		assertEquals("t4host", load(saved).getProperty("host"));
		done = click(button(main, "Save As"));
		choose(saved);
		answer(text("save.error.overwrite"), JOptionPane.YES_OPTION);
		await(done);
		await(click(button(main, "New")));
		assertEquals("", basic.tfHostServer.getText());
		done = click(button(main, "Open"));
		choose(saved);
		await(done);
		assertEquals("t4host", basic.tfHostServer.getText());
		JComboBox combo = find(main, JComboBox.class).get(0);
		assertEquals(saved.getName(), combo.getSelectedItem());
		assertTrue(frame.getTitle().endsWith(saved.getName()));
		assertFalse(isOpen(saved));
		// a file that cannot be loaded leaves the one in use: Save writes its own values back
		File bad = new File(home, "bad" + text("extension"));
		Files.writeString(bad.toPath(), "host=\\u00zz\n");
		done = click(button(main, "Open"));
		choose(bad);
		await(done);
		await(click(button(main, "Save")));
		assertEquals("t4host", load(saved).getProperty("host"));
		// a VT file without a code page opens with the VT one of the locale, also over a VT form
		File vt = new File(home, "vt" + text("extension"));
		Files.writeString(vt.toPath(), "sessionType=3\n");
		for (int i = 0; i < 2; i++) {
			done = click(button(main, "Open"));
			choose(vt);
			await(done);
			assertEquals(CodePage.getLocaleBasedCodePage("3"), basic.getConnProp().getCodePage());
		}
		// Yes to saving new work, then Cancel in Save As: the work stays
		await(click(button(main, "New")));
		edt(() -> basic.tfHostServer.setText("unsaved"));
		done = click(button(main, "New"));
		answer(java.text.MessageFormat.format(text("SAVE_CHANGES_MSG"), text("newfile")), JOptionPane.YES_OPTION);
		Window w = waitFor(x -> !find(x, JFileChooser.class).isEmpty());
		edt(() -> find(w, JFileChooser.class).get(0).cancelSelection());
		await(done);
		assertEquals("unsaved", basic.tfHostServer.getText());
	}

	/** OK refuses a negative time and a missing folder, then stores both preference files. */
	@Test
	public void t05_preferencesChecksAndStores() throws Exception {
		File folder = tmp.newFolder("configs");
		new File(folder, "other" + text("extension")).createNewFile();
		CountDownLatch done = click(button(main, "Preferences"));
		PreferenceDialog d = (PreferenceDialog) waitFor(w -> w instanceof PreferenceDialog);
		List<JTextField> fields = find(d, JTextField.class); // ttw, oiatimeout, polling, minttw, folder
		edt(() -> fields.get(0).setText("-5"));
		click(button(d, "Ok"));
		answer(java.text.MessageFormat.format(text("pref.error.badnum"), Integer.toString(Integer.MAX_VALUE)), JOptionPane.OK_OPTION);
		edt(() -> {
			fields.get(0).setText("1500");
			fields.get(4).setText(new File(folder, "missing").getPath());
		});
		click(button(d, "Ok"));
		answer(text("pref.error.badfolder"), JOptionPane.OK_OPTION);
		edt(() -> fields.get(4).setText(folder.getPath()));
		click(button(d, "Ok"));
		await(done);
		Properties user = load(userPrefs(home));
		assertEquals("1500", user.getProperty("ttw"));
		assertEquals(folder.getPath(), user.getProperty("folder"));
		assertEquals("help", load(new File("preferences.ini")).getProperty("extension.location"));
		assertEquals("1500", find(frame, TerminalPanel.class).get(0).getPreferences().getProperty("ttw"));
		JComboBox combo = find(main, JComboBox.class).get(0);
		assertEquals("other" + text("extension"), combo.getItemAt(0));
	}

	/** The help broker comes from the shipped help set, and the Help button and F1 show it. */
	@Test
	public void t11_helpBrokerFromShippedHelpSet() throws Exception {
		HelpSet hs = JavaTerminalHelp.FTEHelpBroker.getHelpSet();
		assertEquals(new File("help/FTE.hs").getCanonicalFile(), new File(hs.getHelpSetURL().getFile()).getCanonicalFile());
		for (String id : new String[] { "Basic connection properties", "Advanced Connection Settings window",
				"IBM Extension for Terminal Based Applications preferences", "Keyboard Remap window" })
			assertEquals(new File("help/index.html").getCanonicalFile(),
					new File(hs.getCombinedMap().getURLFromID(Map.ID.create(id, hs)).getFile()).getCanonicalFile());
		edt(() -> button(main, "Help").doClick(0));
		assertTrue(JavaTerminalHelp.FTEHelpBroker.isDisplayed());
		assertEquals("Basic connection properties", JavaTerminalHelp.FTEHelpBroker.getCurrentID().id);
		JavaTerminalHelp.FTEHelpBroker.setCurrentID("Keyboard Remap window");
		JavaTerminalHelp.FTEHelpBroker.setDisplayed(false);
		// F1 in a field of the connection form shows the same topic
		edt(() -> basic.tfPort.dispatchEvent(new KeyEvent(basic.tfPort, KeyEvent.KEY_RELEASED,
				System.currentTimeMillis(), 0, KeyEvent.VK_F1, KeyEvent.CHAR_UNDEFINED)));
		assertTrue(JavaTerminalHelp.FTEHelpBroker.isDisplayed());
		assertEquals("Basic connection properties", JavaTerminalHelp.FTEHelpBroker.getCurrentID().id);
		JavaTerminalHelp.FTEHelpBroker.setDisplayed(false);
		// a folder without a help set: the user is told and start returns
		File none = tmp.newFolder("nohelp");
		FutureTask<Void> started = new FutureTask<Void>(() -> JavaTerminalHelp.start(main, none.getPath()), null);
		new Thread(started).start();
		answer("Java Help System not found", JOptionPane.OK_OPTION);
		started.get(10, TimeUnit.SECONDS);
		// a language without a help set of its own gets the English one
		Locale locale = Locale.getDefault();
		Locale.setDefault(Locale.GERMAN);
		try {
			JavaTerminalHelp.start(main, "help");
		} finally {
			Locale.setDefault(locale);
		}
		assertNotSame(hs, JavaTerminalHelp.FTEHelpBroker.getHelpSet());
		assertEquals(new File("help/FTE.hs").getCanonicalFile(),
				new File(JavaTerminalHelp.FTEHelpBroker.getHelpSet().getHelpSetURL().getFile()).getCanonicalFile());
	}

	/** Closing the window saves its size, then the program ends (in its own JVM). */
	@Test
	public void t12_closingSavesWindowSize() throws Exception {
		File dir = tmp.newFolder("run12"), home12 = tmp.newFolder("home12");
		Files.copy(Path.of("preferences.ini"), dir.toPath().resolve("preferences.ini"));
		Files.createSymbolicLink(dir.toPath().resolve("help"), Path.of("help").toAbsolutePath());
		Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-Duser.home=" + home12, "-cp", System.getProperty("java.class.path"), CloseDriver.class.getName())
				.directory(dir).inheritIO().start();
		assertTrue(p.waitFor(60, TimeUnit.SECONDS));
		assertEquals(0, p.exitValue());
		Properties user = load(userPrefs(home12));
		assertEquals("640", user.getProperty("frame.width"));
		assertEquals("480", user.getProperty("frame.height"));
	}

	/** Starts the tester, resizes its window and closes it as the window manager would. */
	public static class CloseDriver {
		public static void main(String[] args) throws Exception {
			MainTerminalPanel.main(args);
			Frame f = (Frame) waitFor(w -> w instanceof TFrame);
			edt(() -> {
				f.setSize(640, 480);
				f.dispatchEvent(new WindowEvent(f, WindowEvent.WINDOW_CLOSING));
			});
			Thread.sleep(30000);
			System.exit(3);
		}
	}
}
