/*
 * Checks how JavaSystemUtilities finds the install and its plug-in jars. Each test writes a
 * properties file into a temporary install folder. run then starts a new JVM with INSTALL_DIR and
 * ECLIPSE_DIR set in its environment, and main there prints each lookup as a key=value line.
 * Warnings and errors from the Debugging callback appear between those lines. The tests match the
 * captured text, so the order of the println calls in main is part of what they check.
 */
package com.ibm.terminal.tester.common.service;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The utilities read the environment, so each case runs main below in a child JVM given one. */
public class JavaSystemUtilitiesTest
{
	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	public static void main(String[] args)
	{
		// Debug messages are dropped, so only warnings and errors appear among the printed values.
		JavaSystemUtilities.Debugging d = new JavaSystemUtilities.Debugging() {
			public void debug(String msg) {}
			public void warning(String msg) { System.out.println("warning: " + msg); }
			public void error(String msg) { System.out.println("error: " + msg); }
		};
		System.out.println("valid=" + JavaSystemUtilities.validInstall(d));
		System.out.println("eclipse=" + JavaSystemUtilities.getEclipseDir());
		System.out.println("core=" + JavaSystemUtilities.getCoreJar(d));
		// The tests expect 8.2.1 here when the core jar is found, and an empty value when it is
		// not.
		System.out.println("version=" + JavaSystemUtilities.getCoreJarVersion(null));
		System.out.println("sap=" + JavaSystemUtilities.getSapJar(d));
		System.out.println("siebel=" + JavaSystemUtilities.getSiebelJar(d));
	}

	private static String run(File install, File eclipse) throws Exception
	{
		// Only the code locations of the class under test and of this test class go on the child's
		// classpath, enough for the child to run main.
		String cp = new File(JavaSystemUtilities.class.getProtectionDomain().getCodeSource().getLocation().toURI())
			+ File.pathSeparator + new File(JavaSystemUtilitiesTest.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		ProcessBuilder pb = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
			"-cp", cp, JavaSystemUtilitiesTest.class.getName()).redirectErrorStream(true);
		Map<String, String> env = pb.environment();
		env.put(JavaSystemUtilities.INSTALL_DIR, install.getPath());
		env.put(JavaSystemUtilities.ECLIPSE_DIR, eclipse.getPath());
		Process p = pb.start();
		// All output is read before waitFor, so the child cannot block on a full pipe.
		String out = new String(p.getInputStream().readAllBytes());
		// The output is the assertion message, so a child that exits with an error shows what it
		// printed.
		assertEquals(out, 0, p.waitFor());
		return out;
	}

	@Test
	public void findsTheInstallAndItsPluginJars() throws Exception
	{
		File install = tmp.newFolder("rft"), eclipse = tmp.newFolder("eclipse");
		// Neither jar is created on disk: the utilities see only the paths listed in the
		// properties file, and the expected version 8.2.1 matches the core file name.
		File core = new File(eclipse, "plugins/com.rational.test.ft.core_8.2.1.v2010.jar");
		File sap = new File(eclipse, "plugins/com.rational.test.ft.sap_8.2.1.jar");
		Files.writeString(new File(install, JavaSystemUtilities.PROP_FILE_NAME).toPath(),
			"com.rational.test.ft.core=" + core.getPath() + "\ncom.rational.test.ft.sap=" + sap.getPath() + "\n");
		String out = run(install, eclipse);
		assertTrue(out, out.startsWith("valid=true\neclipse=" + eclipse.getPath() + "\ncore=" + core.getPath()
			+ "\nversion=8.2.1\nsap=" + sap.getPath() + "\n"));
		// the Siebel plug-in is not in the properties file
		assertTrue(out, out.endsWith("error: No com.rational.test.ft.siebel plugin located\nsiebel=null\n"));
	}

	@Test
	public void aPluginFolderIsReportedAndGivesNoJar() throws Exception
	{
		File install = tmp.newFolder("rft"), eclipse = tmp.newFolder("eclipse");
		File core = new File(eclipse, "plugins/com.rational.test.ft.core_8.2.1");
		// Here the listed core path is a real directory, which must be reported as not a jar.
		core.mkdirs();
		Files.writeString(new File(install, JavaSystemUtilities.PROP_FILE_NAME).toPath(),
			"com.rational.test.ft.core=" + core.getPath() + "\n");
		String out = run(install, eclipse);
		assertTrue(out, out.contains("error: Internal Error - plugin not a jar: com.rational.test.ft.core\ncore=null\nversion=\n"));
	}

	@Test
	public void aMissingInstallFolderIsReportedAndGivesNoJars() throws Exception
	{
		// The install folder is never created, so validInstall fails and each plug-in lookup finds
		// nothing.
		File install = new File(tmp.getRoot(), "gone");
		String out = run(install, tmp.newFolder("eclipse"));
		assertTrue(out, out.startsWith("error: RFT Install Directory does not exist: " + install.getPath() + "\nvalid=false\n"));
		assertTrue(out, out.contains("error: No com.rational.test.ft.core plugin located\ncore=null\nversion=\n"));
	}
}
