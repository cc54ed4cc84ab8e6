package com.ibm.terminal.tester.common.help;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Label;
import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;

@SuppressWarnings("unchecked")
/**
 *	This class provides an interface to eclipse help without actually linking
 *	to eclipse libraries.  Eclipse help is used only if the relavent eclipse jars
 *	are found on the classpath, otherwise Java help is used if available.
 *	This is accomplished by looking up classes and methods at run time.
 */
public class TerminalHelp {


	// Following are definitions of classes and methods from the
	// org.eclipse.help.standalone.Help package.
	static Class helpClass = null;
	static Object help = null;
	static Method start = null;
	static Method stop = null;
	static Method display = null;
	static Method displayTopic = null;

	static Method displayContext = null;

	// helper class definitions
	static Class stringClass = null;
	static Class stringArrayClass = null;
	/**
	 * Set true only once a Help instance is built and started; each failure path in start sets it
	 * false.
	 */
	static boolean helpReady = false;

    private static ResourceBundle myResources = ResourceBundle.getBundle("com.ibm.terminal.tester.common.bundle.Resources", Locale.getDefault());
	public static final String COPYRIGHT =
		"5724-J07 (C) Copyright IBM Corp. 2004,2005 All rights reserved.";
	/**
	 * 
	 * @return true if the eclipceHelp system is set up and operatioal
	 */
	public static boolean eclipseHelpReady() {
		return helpReady;
	}

	/**
	 * Start the help using either eclipse or java help
	 * @param eclipseHelpPath The path where eclipse help files are located
	 * @param javaHelpPath  The path wheere the java help files are located
	 * @param parentComponent The component that,will be used for the help
	 */
	public static void start(String eclipseHelpPath, String javaHelpPath,Component parentComponent) {
		File helpFile = new File(eclipseHelpPath);
		
		// for ease in compact source code, use arrayConstructor to determine
		// which of the two Help constructors is being used

		boolean arrayConstructor = true;
		Constructor helpConstructor = null;
		// get all the classes needed for reflection

		try {
			// Eclipse help is tried first; Java help is used only when this class is missing.
			helpClass = Class.forName("org.eclipse.help.standalone.Help");
			stringClass = Class.forName("java.lang.String");
			stringArrayClass = new String[] {}.getClass();
		} catch (ClassNotFoundException e1) {
			try{
				// Only the presence of CSH is checked here; JavaTerminalHelp.start does the setup,
				// and helpReady keeps its value.
				helpClass = Class.forName("javax.help.CSH");
				JavaTerminalHelp.start(parentComponent, javaHelpPath);
				return;
			}
			catch (ClassNotFoundException e2) {
		         JOptionPane.showMessageDialog (parentComponent, myResources.getString("help.error.class_not_found"), myResources.getString("help.error.title"), JOptionPane.ERROR_MESSAGE);
				e1.printStackTrace();
				helpReady = false;
				return;
			}
		}

		// get appropriate constructor
		try {
			// The String[] constructor takes command-line style options; the single-String one is
			// the fallback and gets only the path.
			helpConstructor = helpClass.getConstructor(stringArrayClass);
		} catch (NoSuchMethodException e1) {
			try {
				helpConstructor = helpClass.getConstructor(stringClass);
				arrayConstructor = false;
			} catch (Exception e2) {
		         JOptionPane.showMessageDialog (parentComponent, myResources.getString("help.error.construct.failed"), myResources.getString("help.error.title"), JOptionPane.ERROR_MESSAGE);
				e2.printStackTrace ();	
				helpReady=false;
				return;
			}
		}
		
		// get methods now that Help constructor succeded
		try {
			start = helpClass.getMethod("start");
			stop = helpClass.getMethod("shutdown");
			display = helpClass.getMethod("displayHelp");
			displayTopic = helpClass.getMethod("displayHelp", new Class[] { stringClass});
		} catch (Exception e) {
			JOptionPane.showMessageDialog(parentComponent, myResources.getString("help.error.construct.failed"), myResources.getString("help.error.title"), JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
			helpReady=false;
			return;
		}

		// start help
		try {
			if (arrayConstructor) {
				// eclipse help path information will vary depending on the
				// install locaion.
				help = helpConstructor.newInstance(new Object[] { new String[] {
		
							"-eclipsehome",
							helpFile.getParent(),
							"-data",
							helpFile.getParent() + File.separatorChar + "workspace",
							"-noexec",
							"-debug",
							"-consolelog"}
				});
			} else {
				help = helpConstructor.newInstance(helpFile.getPath());
			}
			// A null argument list works for a no-argument method, since invoke treats it as
			// empty.
			start.invoke(help, null);

		} catch (Exception e) {
			JOptionPane.showMessageDialog(parentComponent, myResources.getString("help.error.construct.failed"), myResources.getString("help.error.title"), JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
			helpReady=false;
			return;
		}

		helpReady = true;
	}

	public static void stop() {

		try {
			// Help is still null if start failed before construction or took the Java help path.
			if (help != null) {
				stop.invoke(help, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Display all of the help topics
	 */
	public static void display(Component parentComponent) {
		// Runs on its own thread, so the caller returns without waiting for help to appear.
		new DisplayHelp(parentComponent).start();
	}

	/**
	 * Display the indicated topic
	 */
	public static void display(String topic, Component parentComponent) {
		new DisplayHelp(parentComponent, topic).start();
	}

	/**
	 * Calls the reflected display method; a null topic means show all topics.
	 */
	private static class DisplayHelp extends Thread {
		private String topic = null;		private Component parentComponent;
		public DisplayHelp(Component parentComponent) {
			super();
			this.parentComponent = parentComponent;
		}

		public DisplayHelp(Component parentComponent, String topic) {
			super();
			this.parentComponent = parentComponent;
			this.topic = topic;
		}

		public void run() {
			try {
				if (topic != null) {
					// Varargs invoke passes the topic as the single String argument.
					displayTopic.invoke(help, topic);
				} else {
					display.invoke(help, null);
				}
			} catch (Exception e) {
				JOptionPane.showMessageDialog (parentComponent, myResources.getString("help.error.invoke.failed"), myResources.getString("help.error.title"), JOptionPane.ERROR_MESSAGE);
				e.printStackTrace();
			}
		}

		public String getTopic() {
			return topic;
		}

		public void setTopic(String topic) {
			this.topic = topic;
		}
	}

	/**
	 * Builds and shows a non-modal dialog holding a label and a progress bar, returning it so
	 * closeDialog can dispose it.
	 */
	protected static JDialog displayDialog(Component parentComponent, String title, String text) {
		JDialog dialog;
		dialog = new JDialog(TerminalHelp.getFrame(parentComponent));
		dialog.setTitle(title);
		JProgressBar progressBar = new JProgressBar();
		dialog.getContentPane().setLayout(new BoxLayout(dialog.getContentPane(), BoxLayout.Y_AXIS));
		dialog.getContentPane().add(new Label(text));
		dialog.getContentPane().add(progressBar);
		dialog.pack();
		dialog.setVisible(true);
		return dialog;
	}

	/**
	 * Does nothing for null or for a dialog already disposed, since isDisplayable is false after
	 * dispose.
	 */
	protected static void closeDialog(JDialog dialog) {
		if (dialog != null) {
			if (dialog.isDisplayable()) {
				dialog.setVisible(false);
				dialog.dispose();
			}
		}
	}

	/**
	 * Find the Frame that contains the given component.
	 * 
	 * @param component
	 *            The component whose container we are looking for.
	 */
	protected static Frame getFrame(java.awt.Component component) {
		// Starts from the parent, so the component itself is never returned even if it is a Frame.
		java.awt.Component temp = component;
		do {
			temp = temp.getParent();
		} while (!(temp instanceof Frame));

		return (Frame) temp;

	}

}
