#!/bin/sh
# Starts the terminal tester (tester) in its run folder, which holds its preferences.ini, with
# the classes the build makes and JavaHelp from the local Maven repository.
cd "$(dirname "$0")/../../tester/run" || exit 1
exec java -cp "../target/classes:../../stubs/target/classes:${M2_REPO:-$HOME/.m2/repository}/javax/help/javahelp/2.0.05/javahelp-2.0.05.jar" \
	com.ibm.terminal.tester.gui.panel.MainTerminalPanel
