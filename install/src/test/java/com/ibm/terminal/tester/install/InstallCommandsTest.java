/*
 * Checks the install command classes by calling each one's main with paths inside a per-test
 * temporary folder, then asserting on the files left behind or the text printed. The write, lines
 * and text helpers create and read back UTF-8 files, and printed captures standard output while a
 * command runs. Tests share only the fixed XML strings, because the folder rule gives each test a
 * fresh, empty root.
 */
package com.ibm.terminal.tester.install;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Runs each install command through its main on files made in a temporary folder. */
public class InstallCommandsTest
{
	/**
	 * JUnit creates this folder before each test and deletes it afterwards, so no file carries
	 * over between tests.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static final String TERMINAL_APP = "\t\t<Application L=\".Application\">\n"
			+ "\t\t\t<Name>Extension for Terminal Applications</Name>\n";

	/**
	 * Files.write truncates an existing file by default, so this also replaces a fixture that is
	 * already there.
	 */
	private File write(String name, String text) throws IOException
	{
		File f = new File(tmp.getRoot(), name);
		Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return f;
	}

	private static List<String> lines(File f) throws IOException
	{
		return Files.readAllLines(f.toPath(), StandardCharsets.UTF_8);
	}

	private static String text(File f) throws IOException
	{
		// readAllLines drops line ends, so the lines are rejoined with a newline and one is added
		// at the end; whole-file comparisons therefore use newline endings.
		return String.join("\n", lines(f)) + "\n";
	}

	private static String printed(Runnable command)
	{
		// The old stream is kept so the finally block can restore it even if the command throws;
		// otherwise later output would go to the discarded buffer.
		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		try {
			command.run();
		} finally {
			System.setOut(old);
		}
		// Trimming removes the line end after the printed value, so callers compare only the path
		// or NOT_FOUND.
		return out.toString().trim();
	}

	// Replaces the file; helpws.location loses its RFT/customization tail; CWP2JP converts paths.
	@Test
	public void createFileWritesLinesAndConvertsOnlyInCwp2jpMode() throws IOException
	{
		File f = write("a.properties", "old line\n");
		// Worked case: C:\x\RFT\customization loses its tail, its backslashes become slashes and
		// its colon is escaped, giving C\:/x.
		FteCreateFile.main(new String[] { f.getPath(), "CWP2JP",
				"helpws.location=C:\\x\\RFT\\customization", "dir=D:\\p\\q" });
		assertEquals(Arrays.asList("helpws.location=C\\:/x", "dir=D\\:/p/q"), lines(f));

		// In asis mode D:\p is written unchanged, but the customization tail is still trimmed.
		FteCreateFile.main(new String[] { f.getPath(), "asis",
				"helpws.location=/opt/x/RFT/customization", "dir=D:\\p" });
		assertEquals(Arrays.asList("helpws.location=/opt/x", "dir=D:\\p"), lines(f));
	}

	// Appends to what is there; the mode word is matched ignoring case.
	@Test
	public void appendToFileKeepsOldLines() throws IOException
	{
		File f = write("b.properties", "first\n");
		// Lowercase cwp2jp still converts; the asis line that follows keeps its backslashes.
		FteAppendToFile.main(new String[] { f.getPath(), "cwp2jp", "x=E:\\z" });
		FteAppendToFile.main(new String[] { f.getPath(), "asis", "y=E:\\z" });
		assertEquals(Arrays.asList("first", "x=E\\:/z", "y=E:\\z"), lines(f));
	}

	// A new file with the two-line header, every line converted.
	@Test
	public void createPrefsFileWritesHeaderAndConvertedLines() throws IOException
	{
		File f = write("rft.prefs", "old line\n");
		FteCreatePrefsFile.main(new String[] { f.getPath(),
				"helpws.location=C:\\x\\RFT\\customization", "a=B:\\c" });
		// The old line is gone, which shows the file was replaced rather than appended to.
		assertEquals(Arrays.asList("# IBM Rational Functional Tester preferences", "# ",
				"helpws.location=C\\:/x", "a=B\\:/c"), lines(f));
	}

	// Converts the paths itself, then appends them.
	@Test
	public void updateHelpAppendsConvertedPaths() throws IOException
	{
		File f = write("help.ini", "old\n");
		// The path is converted even though the mode is asis.
		FteUpdateHelp.main(new String[] { f.getPath(), "asis", "x=C:\\a\\b" });
		assertEquals(Arrays.asList("old", "x=C\\:/a/b"), lines(f));
	}

	// Prints the match (deeper levels searched, wildcard, excluded names skipped), else NOT_FOUND.
	@Test
	public void findFilePrintsWhatItFound() throws IOException
	{
		File root = tmp.newFolder("plugins");
		// The jar sits one level below the root, so a match here shows subfolders are searched.
		File jar = new File(tmp.newFolder("plugins", "sub"), "commons-io-2.6.jar");
		jar.createNewFile();
		// This name also matches the wildcard, so only the third argument below keeps it from
		// being printed.
		new File(root, "org.eclipse.help.base.nl1_4.jar").createNewFile();
		File help = new File(root, "org.eclipse.help.base_4.jar");
		help.createNewFile();
		String r = root.getPath();

		assertEquals(jar.getAbsolutePath(),
				printed(() -> FteFindFile.main(new String[] { r, "commons-io-*.jar" })));
		assertEquals(help.getAbsolutePath(), printed(() -> FteFindFile.main(
				new String[] { r, "org.eclipse.help.base*.jar", "org.eclipse.help.base.nl" })));
		assertEquals("NOT_FOUND", printed(() -> FteFindFile.main(new String[] { r, "missing.jar" })));
	}

	// Writes the Application entry with the plug-in folders FteFindFile found.
	@Test
	public void createConfigWritesApplicationEntry() throws IOException
	{
		File plugins = tmp.newFolder("plugins");
		File fte = tmp.newFolder("plugins", "com.ibm.test.terminal_1.0");
		File hod = tmp.newFolder("plugins", "com.ibm.eNetwork.beans.HOD_2");
		File hasslite = tmp.newFolder("plugins", "com.ibm.etools.hasslite_3");
		File habeans = new File(plugins, "habeansnlv2.jar");
		File help = new File(plugins, "org.eclipse.help.base_4.jar");
		File io = new File(plugins, "commons-io-2.6.jar");
		for (File f : new File[] { habeans, help, io })
			f.createNewFile();
		// Neither output nor install folder is created; only their paths are passed.
		String out = new File(tmp.getRoot(), "out").getPath();
		String inst = new File(tmp.getRoot(), "inst").getPath();

		// Argument order is output folder, install folder, then plug-ins folder.
		FteCreateConfig.main(new String[] { out, inst, plugins.getPath() });

		// The expected name is joined with a literal backslash, not File.separator.
		String cfg = text(new File(out + "\\FTE_configurations.rftcfg"));
		// Classpath entries are joined with the platform path separator, while jars inside plug-in
		// folders use File.separator.
		String sep = File.pathSeparator;
		// The entry is indented five tabs, deeper than the two-tab TERMINAL_APP fixture.
		assertTrue(cfg, cfg.startsWith("\t\t\t\t\t<Application L=\".Application\">\n"
				+ "\t\t\t\t\t\t<Name>Extension for Terminal Applications</Name>\n"));
		assertTrue(cfg, cfg.contains("<Path>" + inst + "\\jdk\\bin</Path>"));
		// Expected classpath order: bootstrap jar, Terminal jar, the HOD and hasslite jars
		// interleaved with the three loose jars, then four bare jar names.
		assertTrue(cfg, cfg.contains(" -classpath \"" + inst + "\\FunctionalTester\\bin\\rational_ft_bootstrap.jar"
				+ sep + fte.getAbsolutePath() + File.separator + "TerminalTester.jar"
				+ sep + habeans.getAbsolutePath() + sep + help.getAbsolutePath()
				+ sep + hod.getAbsolutePath() + File.separator + "hatrace2.jar" + sep + io.getAbsolutePath()
				+ sep + hasslite.getAbsolutePath() + File.separator + "hasslite.jar"
				+ sep + "icons.jar" + sep + "ITLMToolkit.jar" + sep + "jhall.jar" + sep + "jlog.jar\" "
				+ "com.ibm.terminal.tester.gui.panel.MainTerminalPanel</Args>"));
		assertTrue(cfg, cfg.endsWith("<WorkingDir>" + fte.getAbsolutePath() + "</WorkingDir>\n\t\t\t\t\t</Application>\n"));
	}

	/**
	 * Holds an Other entry followed by the Terminal entry marked Kind old.
	 */
	private static final String CONFIG = "<Config>\n\t<ApplicationList>\n"
			+ "\t\t<Application L=\".Application\">\n\t\t\t<Name>Other</Name>\n\t\t</Application>\n"
			+ TERMINAL_APP + "\t\t\t<Kind>old</Kind>\n\t\t</Application>\n"
			+ "\t</ApplicationList>\n</Config>\n";

	/**
	 * Prefix of CONFIG up to the Terminal entry; both expected results below start with it.
	 */
	private static final String OTHER_ONLY = "<Config>\n\t<ApplicationList>\n"
			+ "\t\t<Application L=\".Application\">\n\t\t\t<Name>Other</Name>\n\t\t</Application>\n";

	// The old Terminal entry is replaced by the fragment (which is then deleted), or only removed.
	@Test
	public void updateConfigMergesAndCleansUp() throws IOException
	{
		File cfg = write("FTE.rftcfg", CONFIG);
		File fragment = write("fragment.txt", TERMINAL_APP + "\t\t\t<Kind>new</Kind>\n\t\t</Application>\n");
		FteUpdateConfig.main(new String[] { cfg.getPath(), fragment.getPath() });
		// The new entry lands just before the closing ApplicationList tag, after Other.
		assertEquals(OTHER_ONLY + TERMINAL_APP + "\t\t\t<Kind>new</Kind>\n\t\t</Application>\n"
				+ "\t</ApplicationList>\n</Config>\n", text(cfg));
		assertFalse(fragment.exists());
		// No temporary .new file is left beside the config.
		assertFalse(new File(cfg.getPath() + ".new").exists());

		// CLEANUP in place of a fragment path removes the Terminal entry without adding one.
		FteUpdateConfig.main(new String[] { cfg.getPath(), "CLEANUP" });
		assertEquals(OTHER_ONLY + "\t</ApplicationList>\n</Config>\n", text(cfg));
	}

	// Without the </ApplicationList> marker nothing is replaced or deleted.
	@Test
	public void updateConfigKeepsOriginalWithoutMarker() throws IOException
	{
		// The entry is present, but the closing ApplicationList tag is not.
		String noMarker = "<Config>\n" + TERMINAL_APP + "\t\t</Application>\n</Config>\n";
		File cfg = write("FTE.rftcfg", noMarker);
		File fragment = write("fragment.txt", TERMINAL_APP + "\t\t</Application>\n");
		FteUpdateConfig.main(new String[] { cfg.getPath(), fragment.getPath() });
		assertEquals(noMarker, text(cfg));
		// The fragment survives, unlike the merge case where it is deleted.
		assertTrue(fragment.exists());
	}

	// The five recognition sections go in after each <Name>Java</Name> line, in place.
	@Test
	public void updateCustInsertsRecognitionSectionsAfterJava() throws IOException
	{
		File cust = write("cust.rftcfg", "<Cust>\n  <Name>Java</Name>\n  <Name>Other</Name>\n</Cust>\n");
		FteUpdateCust.main(new String[] { cust.getPath() });
		List<String> l = lines(cust);
		// The inserted block starts on the line right after the Java line and uses tab
		// indentation, whatever the source indentation.
		assertEquals(Arrays.asList("<Cust>", "  <Name>Java</Name>", "\t\t\t\t<Obj L=\".RecognitionAttributes\">",
				"\t\t\t\t\t<ObjectClassName>com.ibm.terminal.tester.gui.panel.TFrame</ObjectClassName>"), l.subList(0, 4));
		// The block's last line comes right before the Other line, so nothing is inserted after
		// Other.
		assertEquals(Arrays.asList("\t\t\t\t</Obj>", "  <Name>Other</Name>", "</Cust>"), l.subList(l.size() - 3, l.size()));
		assertEquals(5, l.stream().filter(s -> s.contains("<ObjectClassName>")).count());
		// 4 original lines plus 107 inserted lines give 111.
		assertEquals(111, l.size());
		assertFalse(new File(cust.getPath() + ".new").exists());
	}

	// Files and whole folder trees go; a missing path is passed over.
	@Test
	public void deleteFilesRemovesTrees() throws IOException
	{
		// Creates d/e, so deleting d must also remove the nested folder and its file y.
		File dir = tmp.newFolder("d", "e");
		new File(dir, "y").createNewFile();
		File file = write("g", "x");
		FteDeleteFiles.main(new String[] { new File(tmp.getRoot(), "d").getPath(),
				new File(tmp.getRoot(), "missing").getPath(), file.getPath() });
		// An empty root shows the missing path in the middle did not stop deletion of the file
		// after it.
		assertEquals(0, tmp.getRoot().list().length);
	}
}
