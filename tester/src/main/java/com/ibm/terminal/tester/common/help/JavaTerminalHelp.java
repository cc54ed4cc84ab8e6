package com.ibm.terminal.tester.common.help;

import com.ibm.terminal.tester.gui.panel.MainTerminalPanel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Locale;
import java.util.Vector;

import javax.help.CSH;
import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

public class JavaTerminalHelp {
	private int WIDTH = 800;
	private int HEIGHT = 800;
	private Font helpFont = new Font(null,Font.BOLD,12);
	/**
	 * Static, so each call to start replaces the broker seen by other code.
	 */
	public static HelpBroker FTEHelpBroker = null;

	/**
	 * Set up the Java help for the given panel
	 * 
	 * @param parentComponent
	 * @param helpDir String directory of the help set files
	 *
	 */
	public static void start(Component parentComponent, String helpDir){
		// The cast requires a MainTerminalPanel; any other component throws ClassCastException.
		MainTerminalPanel mPanel = (MainTerminalPanel) parentComponent;
		new JavaTerminalHelp(mPanel, helpDir);
	}
	/**
	 * Create the help broker and attach it to the panel's help menu and help button
	 * 
	 */
	JavaTerminalHelp(MainTerminalPanel mPanel, String helpDir){
		String helpTopic=null;
		String helpSetPath = helpDir + File.separator + "FTE.hs";		
		Dimension helpDefaultSize = new Dimension(WIDTH, HEIGHT);
		//
		// Choose the help set for the default language
		Locale defaultLocale = Locale.getDefault();
		// Japanese picks its own help set; English and every other language keep the English one.
		// Only the language code is compared, so the region is ignored.
		if (defaultLocale.getLanguage().equals(new Locale("en","","").getLanguage())){
			helpSetPath = helpDir + File.separator + "FTE.hs";
		}else{
			if(defaultLocale.getLanguage().equals(new Locale("ja","","").getLanguage())){
				helpSetPath = helpDir + File.separator + "FTE_ja.hs";
			}	
		}
		HelpSet helpSet = getHelpset(helpSetPath);
		// Without a help set the user has been told, and the Help controls get no Java help.
		if (helpSet == null)
			return;
		FTEHelpBroker = helpSet.createHelpBroker();
		FTEHelpBroker.setSize(helpDefaultSize);
		FTEHelpBroker.setFont(helpFont);
		//
		// Add help for Help menu in menubar
		JMenuItem helpItem = mPanel.getMenuBar().getJavaHelpMenu();
		helpItem.addActionListener(new CSH.DisplayHelpFromSource(FTEHelpBroker));
		//
		// Set the help topic of the Help menu item
		helpTopic = "Introduction to the IBM Rational Functional Tester Extension for Terminal Based Applications";
		// The topic string is used as the help ID, so it must match a map ID in the help set.
		FTEHelpBroker.enableHelpOnButton(helpItem, helpTopic, null);
		//
		// add help for help button
		JButton mHelpButton = mPanel.getJavaHelpButton();
		FTEHelpBroker.enableHelpOnButton(mHelpButton, "Basic connection properties",null);
	}

	/**
	 * Determines the help set to display.
	 */
	private HelpSet getHelpset(String helpSetPath) {
		java.net.URL	hsURL = null;
		String    		hsName = null;
		String     helpDir=null;
		HelpSet		    hs = null;
		ClassLoader loader = null;
		
		loader = getClass().getClassLoader();
		
		File helpFile = new File(helpSetPath);
		hsName = helpFile.getName();
		// Only the directory goes on the loader path; the file name is then looked up through that
		// loader.
		helpDir = helpFile.getParent().concat(File.separator);
		/*
		 * Build a file URL for loading resources from helpDir
		 */
		helpDir = new String("file:" + helpDir);
		URL[] helpClassPaths = createURLFromString(helpDir);
		try {
			// A child of this class's loader, so help files in the directory are found as
			// resources; if it cannot be made, the class's own loader is kept.
			loader = URLClassLoader.newInstance(helpClassPaths, loader);
		}catch(java.lang.NoClassDefFoundError e1){
			// Keep the default class loader
		}catch(java.lang.NoSuchMethodError e2){
			// Keep the default class loader
		}
		/*
		* Determine the help set to display and find it.
		*/
		hsURL = HelpSet.findHelpSet(loader, hsName, "", Locale.getDefault());
		// Null means no variant of the name was found for the default locale.
		if (hsURL == null) {
			JOptionPane.showMessageDialog(null,"Java Help System not found" ,"Error",JOptionPane.ERROR_MESSAGE);
			return hs;
		}
		try {
			hs = new HelpSet(loader, hsURL);
		} catch (Exception ee) {
			/*
			* Catch any errors that might occur.
			 */
			JOptionPane.showMessageDialog(null,"HelpSet not found" ,"Error",JOptionPane.ERROR_MESSAGE);
			return hs;
		}
		return hs;
	}
	
	/**
	 * Create URL array from a String
	 */
	private static URL[] createURLFromString(String path){
		
		URL url = null;
		URL[] urls;
		Vector tmpVector = new Vector();
		
		try{
			// Yields at most one URL; a malformed path shows a dialog and returns null rather than
			// an empty array.
			url = new URL(path);
			tmpVector.addElement(url);
		}catch(Exception e){
			JOptionPane.showMessageDialog(null,"Can not create URL for Java Help" ,"Error",JOptionPane.ERROR_MESSAGE);
			return null;
		}
		urls = new URL[tmpVector.size()];
		tmpVector.copyInto(urls);
		
		return urls;
	}
	
}
