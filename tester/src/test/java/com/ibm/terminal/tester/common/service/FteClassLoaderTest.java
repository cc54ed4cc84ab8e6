/*
 * Checks FteClassLoader against classes compiled while the test runs. build writes a small
 * fteprobe class whose toString reads its own .txt resource; the first test packs one copy into a
 * jar and leaves another in a folder. It loads from both locations in the order given, then
 * prepends the folder and expects the shared same.txt to come from it. The second test feeds a
 * plain text file and an unparseable class. Search order shows through same.txt, which both
 * locations hold with different contents.
 */
package com.ibm.terminal.tester.common.service;

import static org.junit.Assert.*;
import static com.ibm.terminal.tester.OpenFiles.isOpen;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import javax.tools.ToolProvider;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FteClassLoaderTest
{
	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	/** Compiles fteprobe.name (whose toString reads its own resource) into dir, with resources. */
	private File build(File dir, String name, String text) throws Exception
	{
		// The source goes into its own new folder, so the output in dir holds only the compiled
		// class and the two resources written next.
		File src = new File(tmp.newFolder(), name + ".java");
		Files.writeString(src.toPath(), "package fteprobe; public class " + name + " { public String toString() {"
			+ " try (java.io.InputStream in = getClass().getResourceAsStream(\"" + name + ".txt\")) {"
			+ " return new String(in.readAllBytes()) + \" \" + getClass().getResource(\"" + name + ".txt\"); }"
			+ " catch (java.io.IOException e) { return e.toString(); } } }");
		// The compiler's run returns 0 on success, and null streams send its diagnostics to the
		// standard streams; getSystemJavaCompiler gives null when no compiler is present.
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", dir.getPath(), src.getPath()));
		Files.writeString(new File(dir, "fteprobe/" + name + ".txt").toPath(), text);
		// same.txt holds the class name, so a lookup of this shared name shows which location
		// answered.
		Files.writeString(new File(dir, "fteprobe/same.txt").toPath(), name);
		return dir;
	}

	private static String text(InputStream in) throws Exception
	{
		// try (in) closes the stream after reading, so reading resource text leaves no handle
		// open.
		try (in) { return new String(in.readAllBytes()); }
	}

	@Test
	public void loadsClassesAndResourcesFromAJarAndAFolderInOrder() throws Exception
	{
		File classes = build(tmp.newFolder(), "InJar", "jar text");
		File jar = tmp.newFile("probe.jar");
		try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar)))
		{
			// Only these three entries go into the jar, so the class's resource lookup resolves
			// inside the jar and gives a jar: URL.
			for (String entry : new String[] {"fteprobe/InJar.class", "fteprobe/InJar.txt", "fteprobe/same.txt"})
			{
				out.putNextEntry(new JarEntry(entry));
				out.write(Files.readAllBytes(new File(classes, entry).toPath()));
			}
		}
		File dir = build(tmp.newFolder(), "InDir", "dir text");

		// After append the search order is the jar first, then dir.
		FteClassLoader loader = new FteClassLoader(new String[] {jar.getPath()});
		loader.append(new String[] {dir.getPath()});
		Class<?> inJar = loader.loadClass("fteprobe.InJar");
		assertSame(loader, inJar.getClassLoader());
		// toString returns the resource text followed by its URL, so the prefix checks both where
		// the resource came from and that it resolved through this loader.
		assertTrue(inJar.getDeclaredConstructor().newInstance().toString().startsWith("jar text jar:"));
		assertTrue(loader.loadClass("fteprobe.InDir").getDeclaredConstructor().newInstance().toString().startsWith("dir text file:"));
		assertEquals("jar text", text(loader.getResource("fteprobe/InJar.txt").openStream()));
		assertEquals("dir text", new String(loader.readFile("fteprobe/InDir.txt")));
		assertNotNull(loader.getResource("fteprobe/InDir.txt"));
		// readFile must release the file after reading; isOpen reads /proc/self/fd, so this check
		// is meaningful only on Linux.
		assertFalse(isOpen(new File(dir, "fteprobe/InDir.txt")));
		// With the jar searched first, its copy of same.txt, which says InJar, wins.
		assertEquals("InJar", text(loader.getResourceAsStream("fteprobe/same.txt")));

		// Putting dir ahead of the jar must change which same.txt both getResourceAsStream and
		// readFile return.
		loader.prepend(new String[] {dir.getPath()});
		assertEquals("InDir", text(loader.getResourceAsStream("fteprobe/same.txt")));
		assertEquals("InDir", new String(loader.readFile("fteprobe/same.txt")));
	}

	@Test
	public void rejectsOtherFilesAndReportsClassesItCannotDefine() throws Exception
	{
		File notes = tmp.newFile("notes.txt");
		// A path that is neither a folder nor a zip or jar is refused by the constructor with an
		// Error, not an exception.
		try { new FteClassLoader(new String[] {notes.getPath()}); fail(); }
		catch (Error e) { assertTrue(e.getMessage(), e.getMessage().contains("must be zip or jar")); }

		File dir = tmp.newFolder();
		new File(dir, "fteprobe").mkdir();
		Files.writeString(new File(dir, "fteprobe/Broken.class").toPath(), "not a class file");
		FteClassLoader loader = new FteClassLoader(new String[] {dir.getPath()});
		// A class file that cannot be defined and a class that is absent must both surface as
		// ClassNotFoundException carrying the class name.
		for (String name : new String[] {"fteprobe.Broken", "fteprobe.Missing"})
		{
			try { loader.loadClass(name); fail(name); }
			catch (ClassNotFoundException e) { assertEquals(name, e.getMessage()); }
		}
	}
}
