/*
 * Tests StartUI.run against an app configuration written to a temporary properties file whose path
 * is set in a system property. One test expects the command configured for app.name to run, and
 * waits for the marker file that command creates. The other configures only another app, then
 * collects the label texts of the error dialog and closes it. Each test clears the property
 * afterwards.
 */
package com.ibm.test.terminal;

import static org.junit.Assert.assertTrue;

import com.ibm.test.terminal.resource.TerminalTesterResources;
import com.rational.test.ft.script.ScriptUtilities;

import java.io.File;
import java.nio.file.Files;
import java.text.MessageFormat;

import org.eclipse.jface.action.Action;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** StartUI.run() starts the app named by app.name through the test tool, or shows the error dialog. */
public class StartUITest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final String appName = TerminalTesterResources.getString("app.name");

	@After
	public void clearApps()
	{
		// Cleared so one test's configuration cannot leak into later tests.
		System.clearProperty(ScriptUtilities.APPS);
	}

	private void configure(String lines) throws Exception
	{
		File apps = tmp.newFile("apps.properties");
		Files.writeString(apps.toPath(), lines);
		System.setProperty(ScriptUtilities.APPS, apps.getPath());
	}

	@Test
	public void runStartsTheConfiguredApp() throws Exception
	{
		File mark = new File(tmp.getRoot(), "started");
		configure(appName + "=touch " + mark.getAbsolutePath() + "\n");
		new StartUI().run(new Action("start") {});
		// Polls up to 100 times at 100 ms, so about ten seconds pass before the assertion fails.
		for (int i = 0; i < 100 && !mark.exists(); i++)
			Thread.sleep(100);
		assertTrue(mark.exists());
	}

	@Test
	public void runShowsTheErrorDialogWhenTheAppIsNotConfigured() throws Exception
	{
		configure("other=touch nothing\n");
		Display display = new Display();
		StringBuilder seen = new StringBuilder();
		// A 20-second deadline, after which every shell is closed so the test cannot hang.
		long end = System.currentTimeMillis() + 20000;
		// timerExec callbacks run on the display thread, so the closer fires only while run is
		// dispatching events.
		Runnable closer = new Runnable() {
			public void run() {
				for (Shell s : display.getShells())
					if (s.getText().equals(TerminalTesterResources.getString("title"))) {
						labels(s, seen);
						s.close();
						return;
					}
				// Reschedules itself every 100 ms until the titled shell appears or the deadline
				// passes.
				if (System.currentTimeMillis() > end)
					for (Shell s : display.getShells()) s.close();
				else
					display.timerExec(100, this);
			}
		};
		display.timerExec(100, closer);
		try {
			new StartUI().run(new Action("start") {});
		} finally {
			// Disposed in finally so a thrown run still releases the display.
			display.dispose();
		}
		String message = MessageFormat.format(TerminalTesterResources.getString("message"), appName);
		assertTrue(seen.toString(), seen.indexOf(message) >= 0 && seen.indexOf("not configured: " + appName) >= 0);
	}

	/**
	 * Walks the widget tree depth-first and appends each label text followed by '|'.
	 */
	private static void labels(Control c, StringBuilder out)
	{
		if (c instanceof Label)
			out.append(((Label) c).getText()).append('|');
		if (c instanceof Composite)
			for (Control child : ((Composite) c).getChildren())
				labels(child, out);
	}
}
