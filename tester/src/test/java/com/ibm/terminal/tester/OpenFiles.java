package com.ibm.terminal.tester;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

/** Tells whether this process holds a file open, from the links under /proc/self/fd (Linux). */
public class OpenFiles {

	public static boolean isOpen(File f) throws IOException {
		Path target = f.getCanonicalFile().toPath();
		for (File fd : new File("/proc/self/fd").listFiles()) {
			try {
				if (Files.readSymbolicLink(fd.toPath()).equals(target))
					return true;
			} catch (IOException closedMeanwhile) {
			}
		}
		return false;
	}
}
