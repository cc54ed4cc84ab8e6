/*
 * Builds the application's main window content and handles its commands: a toolbar, and a vertical
 * split pane with a connection-configuration area on top (a combo of saved connection files, the
 * basic connection panel, Advanced and Help buttons) above a terminal panel. Menu and toolbar
 * commands reach actionPerformed, which dispatches on the action command string to validate and
 * connect, disconnect, open, save or reset connection files, or show the preference, key remap and
 * color remap dialogs. The edited ConnectionProperties, the current file, the unsaved-changes flag
 * and the sorted set of known files are shared by all these paths. main must assign the static
 * frame before constructing the panel, because the constructor installs the menu bar on it.
 */
package com.ibm.terminal.tester.gui.panel;

import com.ibm.eNetwork.beans.HOD.ColorRemap;
import com.ibm.eNetwork.beans.HOD.FileTransfer;
import com.ibm.eNetwork.beans.HOD.HODPanelBean;
import com.ibm.eNetwork.beans.HOD.KeyRemap;
import com.ibm.eNetwork.beans.HOD.Session;
import com.ibm.terminal.tester.common.help.JavaTerminalHelp;
import com.ibm.terminal.tester.common.help.TerminalHelp;
import com.ibm.terminal.tester.common.itlm.ITLMManager;
import com.ibm.terminal.tester.common.properties.ConnectionProperties;
import com.ibm.terminal.tester.common.properties.TerminalPreferences;
import com.ibm.terminal.tester.gui.dialog.ConnectionDetailsDialog;
import com.ibm.terminal.tester.gui.dialog.PreferenceDialog;
import com.ibm.terminal.tester.gui.misc.Access;
import com.ibm.terminal.tester.gui.misc.ExtensionFileFilter;
import com.ibm.terminal.tester.gui.misc.MnemonicParser;
import com.ibm.terminal.tester.gui.misc.TerminalTesterMenuBar;
import com.ibm.terminal.tester.gui.misc.TerminalTesterToolBar;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.TreeSet;

import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * MainTerminalPanel is the main container of the Terminal application.
 * 
 * It holds a drop-down list for connection properties configurations, a panel
 * to take user connection inputs and a panel acting as a connected Terminal.
 * 
 */
public class MainTerminalPanel extends JPanel implements ActionListener,
		ItemListener, PropertyChangeListener, WindowListener {

	/**
	 * Top component is the configuration area and bottom is the terminal; fixButtonState moves the
	 * divider to 0 on connect and restores preferred sizes on disconnect.
	 */
	private JSplitPane splitPane;

	private GridBagPanel topPanel;

	private JLabel lConnConfig;

	/**
	 * Each item is a bare file name for a file directly in the preferences folder, or a full path
	 * for any other file, as built by populateCombo from connFilePaths.
	 */
	private JComboBox comboConnConfig;

	private JButton bDetails;

	private BasicConnectionPanel basicPanel;

	/**
	 * Replaced by a new TerminalPanel in actionPerformed when a VT session's terminal id changes
	 * between connects.
	 */
	private TerminalPanel bottomPanel;

	/**
	 * Source of the preferences folder, the recent-file list and the saved frame size; a new
	 * dialog replaces it each time Preferences is chosen.
	 */
	private PreferenceDialog dialogPrefs;

	/**
	 * Static and assigned only by main, which must happen before the constructor dereferences it.
	 */
	private static TFrame frame;

	private TerminalTesterMenuBar menuBar;

	private TerminalTesterToolBar toolBar;

	private JFileChooser jFileChooser;

	/**
	 * This panel is registered as its property change listener; every replacement removes the
	 * listener from the old object and adds it to the new one, so only the current properties mark
	 * work as unsaved.
	 */
	private ConnectionProperties currentConnProp;

	private ConnectionDetailsDialog dialogConnDetails;

	/**
	 * Set by any property change event or by OK in the details dialog, and cleared after a
	 * successful load, save or new; saveUnSavedWorkOption asks the user only while it is true.
	 */
	private boolean bHasChanged = false;

	/**
	 * Null for a configuration never saved or loaded, in which case Save falls through to the Save
	 * As chooser.
	 */
	private File currentFile = null;

	/**
	 * Canonical path strings ordered by ConnFileComparator, so files in the preferences folder are
	 * listed first; created on first use.
	 */
	private TreeSet connFilePaths = null;

 	private JButton javaHelpButton = null;
	/**
	 * Static so the anonymous button listeners in keyRemapSetup and the key remap dialog all act
	 * on the same bean.
	 */
	public static KeyRemap myKeyRemap;
	/**
	 * Holds the key remap properties last loaded or about to be saved by the key remap dialog
	 * buttons.
	 */
	public static Properties krProperties;
	private String dftFolder = System.getProperty("user.home");
	/**
	 * These key remap file fields are written and read by the Load and Save button listeners
	 * across chooser loop iterations.
	 */
	private File krFile;//store keyremap file name
	private String krFileName;
	private FileInputStream krInStr;
	private FileOutputStream krOutStr;
	/**
	 * Row of key remap dialog buttons; also serves as parent for that dialog's file chooser and
	 * messages.
	 */
	private GridBagPanel krPanel;
	/**
	 * Set by showHODBeanDialog before keyRemapSetup runs, so the OK and Cancel listeners can close
	 * it.
	 */
	private JDialog krDialog;
	/**
	 * Properties handed to the terminal at the last connect; compared with the next connect's
	 * properties to detect a changed VT terminal id.
	 */
	private ConnectionProperties oldcp = null;
	
	// HOD beans here
	public static FileTransfer fileXfer;

	public static ColorRemap myColorRemap;

	// End HOD bean
	
	// Resource bundle for internationalised messages
	private static ResourceBundle myResources = ResourceBundle.getBundle(
			"com.ibm.terminal.tester.common.bundle.Resources", Locale
					.getDefault());

	/**
	 * Copyright info.
	 */
	public static final String COPYRIGHT = "5724-J07 (C) Copyright IBM Corp. 2004, 2007 All rights reserved.";

	/**
	 * Construct an instance.
	 */
	public MainTerminalPanel() {
		super();

		try {
			// Set before any component is built so every widget here uses the system look and
			// feel; on failure the default stays and construction goes on.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Instantiate objects to be used for the H/OD beans.
		fileXfer = new FileTransfer();
		myColorRemap = new ColorRemap();
		myKeyRemap = new KeyRemap();
	
		this.setLayout(new BorderLayout());
		// MenuBar and toolbar are placed into frame and this
		menuBar = new TerminalTesterMenuBar(this);
		toolBar = new TerminalTesterToolBar(this);
		frame.setJMenuBar(menuBar);
		this.add(toolBar, BorderLayout.NORTH);
		// init objects
		currentConnProp = new ConnectionProperties();
		// Registered at once so that edits in the basic panel mark the configuration unsaved.
		currentConnProp.addPropertyChangeListener(this);
		topPanel = new GridBagPanel();
		lConnConfig = new JLabel(myResources.getString("CONNECTION_CONFIG"),
				SwingConstants.LEFT);
		// Created before initComboConnConfig, which reads the folder and recent-file properties
		// from it.
		dialogPrefs = new PreferenceDialog(frame);
		comboConnConfig = new JComboBox();
		// populateCombo reattaches the item listener, so from here on choosing an entry loads that
		// file.
		initComboConnConfig();
		comboConnConfig.setEnabled(true);
		lConnConfig.setLabelFor(comboConnConfig);
		bDetails = new JButton(MnemonicParser.getComponentText(myResources
				.getString("BUTTON_ADVANCED")));
		bDetails.setMnemonic(MnemonicParser.getComponentMnemonic(myResources
				.getString("BUTTON_ADVANCED")));
		bDetails.addActionListener(this);
		bDetails.setEnabled(true);

		JButton help = new JButton(MnemonicParser.getComponentText(myResources
				.getString("BUTTON_HELP")));
		help.setMnemonic(MnemonicParser.getComponentMnemonic(myResources
				.getString("BUTTON_HELP")));
		help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				// Nothing is shown when the help system is not ready.
				if (TerminalHelp.eclipseHelpReady()) {
	              TerminalHelp.display("/com.ibm.test.terminal.docs/topics/rxmlrft0011.htm", (Component)ae.getSource());
	            }
			}
		});
		help.setEnabled(true);
		javaHelpButton = help;

		basicPanel = new BasicConnectionPanel(currentConnProp);
		// Adding UI elements to top topPanel
		topPanel.setGBCinsets(5, 5, 5, 5);
		// The label and the combo sit in one row, the basic panel takes all extra width and height
		// (fill BOTH, weights 1 and 1), and the Advanced and Help buttons are anchored to the
		// east.
		topPanel.setGBC(GridBagConstraints.WEST, GridBagConstraints.NONE, 0, 0, 1, 1, 0, 0);
		topPanel.addComponent(lConnConfig);
		topPanel.setGBC(GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 1, 0, 1, GridBagConstraints.REMAINDER, 1, 0);
		topPanel.addComponent(comboConnConfig);
		topPanel.setGBC(GridBagConstraints.WEST, GridBagConstraints.BOTH, 0, 1, 1, GridBagConstraints.REMAINDER, 1, 1);
		topPanel.addComponent(basicPanel);
		topPanel.setGBC(GridBagConstraints.EAST, GridBagConstraints.NONE, 1, 2, 1, GridBagConstraints.RELATIVE, 1, 0);
		topPanel.addComponent(bDetails);
		topPanel.setGBC(GridBagConstraints.EAST, GridBagConstraints.NONE, 2, 2, 1, GridBagConstraints.REMAINDER, 0, 0);
		topPanel.addComponent(help);
		// Creating bottomPanel
		bottomPanel = new TerminalPanel();
		// Creating splitPane
		splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, topPanel,
				bottomPanel);
		splitPane.setOneTouchExpandable(true);
		// The divider at 275 matches the top panel's preferred height, and a resize weight of 0
		// gives all extra window height to the terminal.
		splitPane.setDividerLocation(275);
		splitPane.setDividerSize(10);
		splitPane.setResizeWeight(0.0);
		// Minimum sizes bound how far the divider can be dragged, and the preferred sizes are what
		// resetToPreferredSizes restores on disconnect.
		topPanel.setMinimumSize(new Dimension(520, 275));
		bottomPanel.setMinimumSize(new Dimension(520,400));	
		topPanel.setPreferredSize(new Dimension(520, 275));
		bottomPanel.setPreferredSize(new Dimension(520,400));
		/*
		 * Remove the split pane key bindings for moving the divider, so
		 * these keys are left to the terminal.
		 */
		InputMap splitMap = SwingUtilities.getUIInputMap(splitPane,
				JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		splitMap.remove(KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0, false));
		splitMap.remove(KeyStroke.getKeyStroke(KeyEvent.VK_F8, 0, false));
		splitMap.remove(KeyStroke.getKeyStroke(KeyEvent.VK_KP_DOWN,0, false));
		splitMap.remove(KeyStroke.getKeyStroke(KeyEvent.VK_KP_UP, 0, false));
		splitMap.remove(KeyStroke.getKeyStroke(KeyEvent.VK_KP_LEFT, 0, false));
		splitMap.remove(KeyStroke.getKeyStroke(KeyEvent.VK_KP_RIGHT, 0, false));
		splitMap.remove(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0, false));
		splitMap.remove(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0, false));
		splitMap.remove(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0, false));
		splitMap.remove(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0, false));

		// Installs the edited map as the split pane's UI input map for the focused-ancestor
		// condition.
		SwingUtilities.replaceUIInputMap(splitPane,
				JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, splitMap);

		this.add(splitPane);
		/* Set accessible description for objects */
		Access.setAccessibleDescription(comboConnConfig, "ACCESS_CONN_CONFIG");
		Access.setAccessibleDescription(bDetails, "ACCESS_DETAILS");
		this.getAccessibleContext().setAccessibleName(
		     myResources.getString("ACCESS_NAME_MAIN_TERM_PANEL"));
		// The terminal receives the stored preferences before any connection is made.
		bottomPanel.setPreferences(dialogPrefs.getUserProperties());
		// Starts in the disconnected state: Connect enabled, Disconnect disabled, focus in the
		// basic panel.
		fixButtonState(false);
	}
		
	/**
	 * Rebuilds connFilePaths from the recent-file preferences FILE0 to FILE9, keeping only entries
	 * whose files still exist, plus each regular file in the preferences folder accepted by the
	 * extension filter, then refills the combo and clears its selection. It is called at
	 * construction and again after the Preferences dialog, since the folder or recent list may
	 * have changed.
	 */
	private void initComboConnConfig() {
		String name;
		if (connFilePaths == null) {
			connFilePaths = new TreeSet(new ConnFileComparator());
		} else {
			connFilePaths.clear();
		}
		for (int i = 0; i < 10; i++) {
			name = dialogPrefs.getUserProperty(TerminalPreferences.FILE + i);
			if (name != null && new File(name).exists())
				connFilePaths.add(name);
		}
		File folder = new File(dialogPrefs
				.getUserProperty(TerminalPreferences.FOLDER));
		if (folder.isDirectory()) {
			File[] files = folder.listFiles(new ExtensionFileFilter(
					"extension"));
			if (files != null) {
				for (int i = 0; i < files.length; i++) {
					if (files[i].isFile()) {
						try {
							// Canonical form matches the canonical paths that
							// addFileToConnPropsCombo records in the recent list, so the contains
							// check sees one file once.
							name = files[i].getCanonicalPath();
							if (!connFilePaths.contains(name)) {
									connFilePaths.add(name);
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
		populateCombo();
		// The first addItem in populateCombo selects item 0 while the listener is detached;
		// clearing it here fires only a DESELECTED event, which itemStateChanged ignores, so no
		// file is loaded at start.
		comboConnConfig.setSelectedIndex(-1);
	}

	/**
	 * Method to handle button actions.
	 */
	public void actionPerformed(ActionEvent e) {
		
		// if Preferences is selected
		if (e.getActionCommand().equals("Preferences")) {
			// The preferences and the combo are read back after setVisible returns, because the
			// folder and recent files may have changed.
			Component owner = this;
			// Walks up to the enclosing JFrame. If there is none, owner ends up null and the dialog
			// gets no owner.
			while (!(owner instanceof JFrame)) {
				owner = owner.getParent();
				if (owner == null) {
					break;
				}
			}

			dialogPrefs = new PreferenceDialog((JFrame) owner);
			dialogPrefs.setLocationRelativeTo(this);
			dialogPrefs.setResizable(true);
			dialogPrefs.setVisible(true);
			bottomPanel.setPreferences(dialogPrefs.getUserProperties());
			initComboConnConfig();
			dialogPrefs.dispose();			
			return;
		}
		// If details button pushed
		if (e.getSource().equals(bDetails)) {

			Component owner = this;
			while (!(owner instanceof JFrame)) {
				owner = owner.getParent();
				if (owner == null) {
					break;
				}
			}
			dialogConnDetails = new ConnectionDetailsDialog((JFrame) owner);
			// The dialog edits a clone, so the listener is removed for that time; afterwards it is
			// attached to whichever object is current, the clone on OK or the original otherwise.
			currentConnProp.removePropertyChangeListener(this);
			dialogConnDetails.setClonedConnProps(currentConnProp);
			dialogConnDetails.setLocationRelativeTo(this);
			dialogConnDetails.setResizable(true);
			dialogConnDetails.setVisible(true);
			if (dialogConnDetails.getReturnValue() == JOptionPane.OK_OPTION) {
				// Edits made on the clone raised no events on this panel, so OK marks the work
				// unsaved explicitly.
				bHasChanged = true;
				currentConnProp = dialogConnDetails.getClonedConnProps();
				basicPanel.setConnProp(currentConnProp);
			}
			currentConnProp.addPropertyChangeListener(this);
			dialogConnDetails.dispose();	
			return;
		}
		// If Connect push buttom pushed
		if (e.getActionCommand().equals("Connect")) {
			
			// A port of -1 means no port was entered; focus goes to the port field in that case,
			// and otherwise to the basic panel for the missing host.
			if ((currentConnProp.getHost() == null)
					|| currentConnProp.getHost().equals("")
					|| currentConnProp.getPort() == -1) {
				JOptionPane
						.showMessageDialog(this, myResources
								.getString("connection.error.nohostport"),
								myResources
										.getString("connection.error.title"),
								JOptionPane.ERROR_MESSAGE);
				if (currentConnProp.getPort() == -1) {
					basicPanel.getTfPort().requestFocus();
				} else {
					basicPanel.requestFocus();
				}
				return;
			} else if (currentConnProp.getPort() <= 0
					|| currentConnProp.getPort() > 65535) {
				JOptionPane
						.showMessageDialog(this, myResources
								.getString("connection.error.portrange"),
								myResources
										.getString("connection.error.title"),
								JOptionPane.ERROR_MESSAGE);
				basicPanel.getTfPort().requestFocus();
				return;

			}
			// Check for a valid LU Name Pool, if not alert user
			else if (!Session.isValidLUName(currentConnProp.getLUPool())) {
				JOptionPane
						.showMessageDialog(this, myResources
								.getString("connection.error.desc"),
								myResources
										.getString("connection.error.title"),
								JOptionPane.ERROR_MESSAGE);
				basicPanel.getTfPort().requestFocus();
				return; // Check for a valid Workstation ID, if not alert user
			} else if (!Session.isValidWorkstationID(currentConnProp
					.getWorkstationID())) {
				JOptionPane
						.showMessageDialog(this, myResources
								.getString("connection.error.desc"),
								myResources
										.getString("connection.error.title"),
								JOptionPane.ERROR_MESSAGE);
				basicPanel.getTfPort().requestFocus();
				return;
			}
			// A customized screen needs a size text of one to three digits, an x or X, and one to
			// three digits, with optional spaces around the x; matches covers the whole string, so
			// "27 X 132" passes and "27*132" or "1000x80" fails.
			if (currentConnProp.getCustomized()) {
				// alert user if setting a screen by alternate size
				// without specifying alt size.
				if (currentConnProp.getAltScreenSize() == null
						|| currentConnProp.getAltScreenSize().equals("")) {
					JOptionPane
							.showMessageDialog(this,
									myResources.getString("screen.error.missingnum"),
									myResources.getString("screen.error.title"),
									JOptionPane.ERROR_MESSAGE);
					return;
				} else {
					String numbers = currentConnProp.getAltScreenSize();
					boolean isValid = numbers.matches("(\\d){1,3}(\\s)*[xX](\\s)*" +
										"(\\d){1,3}");
					if (!isValid) {
						JOptionPane
						.showMessageDialog(this,
								myResources.getString("screen.error.badnum"),
								myResources.getString("screen.error.title"),
								JOptionPane.ERROR_MESSAGE);
						return;
				}
					currentConnProp.setAltScreenSize(numbers);
				}

			}

			// Buttons flip to the connected state before connecting and are flipped back below
			// when the terminal reports no connection.
			fixButtonState(true);
			// oldcp is null before the first connect, so the terminal panel is only ever replaced
			// when both the previous and the new session are VT.
			if (oldcp != null && 
					oldcp.getSessionType() == ConnectionProperties.VT) {
				/*
				 * If the VT terminal id changed, create a new terminal panel
				 * and keep the user preferences and the minimum and preferred
				 * sizes of the old one.
				 */
				if (currentConnProp.getSessionType() == ConnectionProperties.VT) {
					if (!oldcp.getVT_ID().equals(currentConnProp.getVT_ID()) ||
							!oldcp.getVTID().equals(currentConnProp.getVTID())) {
						TerminalPreferences preferences = 
							new TerminalPreferences(bottomPanel.getPreferences());
						Dimension minimumSize = new Dimension(bottomPanel.getMinimumSize());
						Dimension preferredSize = new Dimension(bottomPanel.getPreferredSize());
						bottomPanel = new TerminalPanel(currentConnProp);
						bottomPanel.setPreferences(preferences);
						bottomPanel.setMinimumSize(minimumSize);
						bottomPanel.setPreferredSize(preferredSize);
						splitPane.setBottomComponent(bottomPanel);
					}
				}
			}
			// oldcp records what the terminal was given, which becomes the baseline for the VT id
			// comparison on the next connect.
			bottomPanel.setConnProps(currentConnProp);
			if (bottomPanel.getConnProps() == null) 
				oldcp = null;
			else 
				oldcp = (ConnectionProperties)bottomPanel.getConnProps().clone();
			try {
				bottomPanel.connect();
			} catch (PropertyVetoException pVE) {
				// The vetoed property's name fills the message; OK undoes that one change on the
				// current properties and refreshes the basic panel.
				Object[] args = { pVE.getPropertyChangeEvent()
						.getPropertyName() };
				int option = JOptionPane.showConfirmDialog(this, MessageFormat
						.format(myResources.getString("error.revert.error"),
								args), myResources
						.getString("error.revert.title"),
						JOptionPane.OK_CANCEL_OPTION, JOptionPane.ERROR_MESSAGE);
				if (option == JOptionPane.OK_OPTION) {
					currentConnProp.undoPropertyChangeEvent(pVE
							.getPropertyChangeEvent());
					basicPanel.setConnProp(currentConnProp);
				}
			}
			// Checked after every attempt, including a vetoed one, so the buttons always reflect
			// the real connection state.
			if (!bottomPanel.isConnected()) {
				fixButtonState(false);
			} else {
				fileXfer = new FileTransfer();
			}
		}
		// if Disconnect button pushed
		else if (e.getActionCommand().equals("Disconnect")) {
			// The terminal is disconnected before the buttons reset and the file transfer bean is
			// disposed.
			bottomPanel.disconnect();
			fixButtonState(false);
			disposeHODBeans();
		}
		// if open push button pushed
		else if (e.getActionCommand().equals("Open")) {
			loadFile(true, null);
		} else if (e.getActionCommand().equals("Save")) {
			// Save with no current file behaves as Save As and prompts for a name.
			if (currentFile != null)
				storeFile(false);
			else
				storeFile(true);
		} else if (e.getActionCommand().equals(// Code for Save As pushbutton
				"Save As")) {
			storeFile(true);
		} else if (e.getActionCommand().equals("New")) {
			newFile();
		} else if (e.getActionCommand().equals("Exit")) {
			// System.exit does not run windowClosing, so communication is stopped and the window
			// size saved here first.
			bottomPanel.getTerminal().stopCommunication();
			saveWindowSize();
			System.exit(0);
		} else if (e.getActionCommand().equals("Help")) {
			if (TerminalHelp.eclipseHelpReady()) {
              TerminalHelp.display("/com.ibm.test.terminal.docs/topics/cxmlrft0001.htm", this);
            }
		}
		
		else if (e.getActionCommand().equals("KeyRemap")) {
            // The title string also selects the key remap setup in showHODBeanDialog, so it must
            // be exactly "Keyboard Remap".
            showHODBeanDialog("Keyboard Remap", myKeyRemap);
		}
    
		else if (e.getActionCommand().equals("ColorRemap")) {
            showHODBeanDialog("Color Remap", myColorRemap);
		}

		else if (e.getActionCommand().equals("PrintScreen")) {
			bottomPanel.printScreen();
		}
	}

	/**
	 * Check if proposed host string is valid.
	 * 
	 * The IPv4 and host name patterns are defined but not applied, so every
	 * string is accepted.
	 * 
	 * @param testStr test string.
	 * @return always true.
	 */
	private boolean isValidHost(String testStr) {
		String ipv4Pattern = "^(\\d{1,2}|1\\d\\d|2[0-4]\\d|25[0-5])\\."
				+ "(\\d{1,2}|1\\d\\d|2[0-4]\\d|25[0-5])\\."
				+ "(\\d{1,2}|1\\d\\d|2[0-4]\\d|25[0-5])\\."
				+ "(\\d{1,2}|1\\d\\d|2[0-4]\\d|25[0-5])";
		String hostnamePattern = "^([a-zA-Z0-9]([a-zA-Z0-9\\-]{0,61}"
				+ "[a-zA-Z0-9])?\\.)+[a-zA-Z]{2,6}$";
		return true;
	}

	/**
	 * Perform action when combo item selected.
	 * 
	 * @param e the item event
	 */
	public void itemStateChanged(ItemEvent e) {
		// since there are two item events per selection,
		// only react to the selection event
		if (e.getStateChange() == ItemEvent.SELECTED) {
			// The item is a bare name or a full path; loadFile joins a relative name to the
			// preferences folder.
			loadFile(false, (String) comboConnConfig.getSelectedItem());
		}
	}

	/**
	 * Detect any change to connection properties.
	 * 
	 * @param evt the property change event
	 */
	public void propertyChange(PropertyChangeEvent evt) {		
		// Every event, whatever the property, marks the configuration unsaved.
		bHasChanged = true;
	}

	/**
	 * Dispose the HOD beans.
	 */
	public void disposeHODBeans() {
		// Only the file transfer bean is disposed; the remap beans stay in their static fields.
		fileXfer.dispose();
	}

	/**
	 * Launch the terminal application.
	 * 
	 * @param args arguments.
	 */
	public static void main(String[] args) {
		// Application visual initialization
		frame = new TFrame(myResources.getString("title"));
		// Disposing on close makes windowClosing then windowClosed fire once the listener is added
		// below, and windowClosed ends the process.
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		MainTerminalPanel mp = new MainTerminalPanel();
		frame.getContentPane().add(mp, BorderLayout.CENTER);
		try {
			// Any failure in loading the icon is ignored and the default icon stays.
			frame.setIconImage((new ImageIcon(MainTerminalPanel.class
					.getResource("/icons/terminal.gif"))).getImage());
		} catch (Exception ex) {
		}
		// pack gives the default size, then saved width and height override it one at a time; a
		// missing or unparsable value throws NumberFormatException and that dimension keeps the
		// packed value, so width "900" with no height gives 900 by the packed height.
		frame.pack();
		Dimension d = frame.getSize();
		try {
			d.width = Integer.parseInt(mp.dialogPrefs
					.getUserProperty(TerminalPreferences.FRAME_WIDTH));
		} catch (NumberFormatException e) {
			d.width = d.width;
		}
		try {
			d.height = Integer.parseInt(mp.dialogPrefs
					.getUserProperty(TerminalPreferences.FRAME_HEIGHT));
		} catch (NumberFormatException e) {
			d.height = d.height;
		}
		frame.setSize(d);
		frame.setVisible(true);
		mp.basicPanel.requestFocus();

		// Added after the frame is shown, so window events before that point are not handled here.
		frame.addWindowListener(mp);
		// Help starts with the help and extension locations from the preferences.
		TerminalHelp.start(mp.dialogPrefs.getProperty(TerminalPreferences.HELP_LOCATION), mp.dialogPrefs
				.getProperty(TerminalPreferences.EXTENSION_LOCATION), mp);
		// start the ITLM manager
		ITLMManager.start();
	}

	/**
	 * Load a new file.
	 * 
	 * @param bRequest true if options have to be provided to the user first,
	 * of false if file is provided.
	 * @param fileName file name.
	 */
	private void loadFile(boolean bRequest, String fileName) {
		File f = null;
		// A null or empty name leaves f null, which is what the chooser branch expects.
		if (fileName != null && !fileName.equals("")) {
			f = new File(fileName);
		}
		FileInputStream fis = null;
		// On Cancel the combo selection goes back to the current file, because choosing another
		// combo entry may be what called this load.
		if (saveUnSavedWorkOption() == JOptionPane.CANCEL_OPTION) {
			try {
				if (currentFile != null) {
					addFileToConnPropsCombo(currentFile.getCanonicalPath());
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			return;
		}
		if (bRequest) {
			// The chooser opens in the preferences folder and repeats until a readable file is
			// chosen or the user cancels; an unreadable choice shows an error and sets option back
			// to -1.
			initJFileChooser(new File(dialogPrefs
					.getUserProperty(TerminalPreferences.FOLDER)), "extension");
			int option = -1;
		    while (option == -1) {
		      option = jFileChooser.showOpenDialog(this);
		      if (option == JFileChooser.APPROVE_OPTION) {
		        f = jFileChooser.getSelectedFile();
		      } else if (option == JFileChooser.CANCEL_OPTION) {
		        return;
		      }
		      try {
		    	  fis = new FileInputStream(f);
		      }catch (FileNotFoundException e) {
					JOptionPane.showMessageDialog(this, myResources
							.getString("open.error.nofile"), myResources
							.getString("open.error.title"),
							JOptionPane.ERROR_MESSAGE);
					e.printStackTrace();
					option = -1;
					fis = null;
				}
		    }
		} else if (!f.isAbsolute()) {
			// A relative combo entry, such as a bare name shown for a folder file, resolves to
			// that name inside the preferences folder.
			f = new File(dialogPrefs
					.getUserProperty(TerminalPreferences.FOLDER), f.getName());
		}
		try {
			if (fis == null) {
				fis = new FileInputStream(f);
			}
			// The file is read first, so a failed load leaves the properties in use. The old
			// properties then stop reporting to this panel; the listener is attached only after
			// load, so reading a file never marks the work unsaved.
			ConnectionProperties loaded = new ConnectionProperties();
			try (FileInputStream in = fis) {
				loaded.load(in);
			}
			currentConnProp.removePropertyChangeListener(this);
			currentConnProp = loaded;
			currentConnProp.addPropertyChangeListener(this);
			basicPanel.setConnProp(currentConnProp);
			currentFile = f;
			bHasChanged = false;
			// The canonical path keeps the set entry and the combo selection in the same form as
			// those built from the folder listing.
			addFileToConnPropsCombo(f.getCanonicalPath());
			frame.setTitle(myResources.getString("title") + " -- "
					+ f.getName());
		} catch (FileNotFoundException e) {
			// On either failure the current properties stay in use and the combo is pointed back
			// at the current file.
			JOptionPane.showMessageDialog(this, myResources
					.getString("open.error.nofile"), myResources
					.getString("open.error.title"), JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
			try {
				if (currentFile != null) {
					addFileToConnPropsCombo(currentFile.getCanonicalPath());
				}
			} catch (IOException ioE) {
				ioE.printStackTrace();
			}
		} catch (IOException e) {
			JOptionPane.showMessageDialog(this, myResources
					.getString("open.error.invalid"), myResources
					.getString("open.error.title"), JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
			try {
				if (currentFile != null) {
					addFileToConnPropsCombo(currentFile.getCanonicalPath());
				}
			} catch (IOException ioE) {
				ioE.printStackTrace();
			}
		}
	}

	/**
	 * Create a new file and set all connection properties to default.
	 */
	private void newFile() {
		// Same cancel handling as loadFile: the combo returns to the current file and nothing
		// changes.
		if (saveUnSavedWorkOption() == JOptionPane.CANCEL_OPTION) {
			try {
				if (currentFile != null) {
					addFileToConnPropsCombo(currentFile.getCanonicalPath());
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			return;
		}
		currentFile = null;
		// The listener moves to the fresh default properties so the old object can no longer mark
		// work unsaved.
		currentConnProp.removePropertyChangeListener(this);
		currentConnProp = new ConnectionProperties();
		basicPanel.setConnProp(currentConnProp);
		currentConnProp.addPropertyChangeListener(this);
		bHasChanged = false;
		// Detaching the listener keeps the cleared selection from reaching itemStateChanged.
		comboConnConfig.removeItemListener(this);
		comboConnConfig.setSelectedIndex(-1);
		comboConnConfig.addItemListener(this);
		frame.setTitle(myResources.getString("title"));
	}

	/**
	 * Save connection properties to file.
	 * 
	 * @param bRequest true if file name has to be provided by user,
	 * otherwise false if current file must be reused.
	 */
	private void storeFile(boolean bRequest) {
		File f = null;
		FileOutputStream fos = null;
		// Save As opens with the current file preselected when there is one, otherwise in the
		// preferences folder.
		if (bRequest) {
			if (currentFile != null) {
				initJFileChooser(currentFile, "extension");
			} else {
				initJFileChooser(new File(dialogPrefs
						.getUserProperty(TerminalPreferences.FOLDER)),
						"extension");
			}
			int option = -1;
			while (option == -1) {
				option = jFileChooser.showSaveDialog(this);
				if (option == JFileChooser.APPROVE_OPTION) {
					f = jFileChooser.getSelectedFile();
					// check for valid extension
					if (bRequest
							&& !(new ExtensionFileFilter("extension").hasExtension(f,
									myResources.getString("extension")))) {
						// A chosen name without the configured extension gets it appended; a
						// chosen name "prod" becomes "prod" followed by the bundle's extension
						// text.
						f = new File(f.getPath() + myResources.getString("extension"));
					}
					try {
						f = f.getCanonicalFile();
						// Declining the overwrite prompt sets option to -1 and shows the chooser
						// again.
						if (f.exists()) {
							if (JOptionPane.showConfirmDialog(this, myResources
									.getString("save.error.overwrite"), myResources
									.getString("save.error.title"),
									JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE)
									!= JOptionPane.YES_OPTION) {
								option = -1;
								continue;
							} else {
								// Any value other than -1 ends the loop; YES_OPTION and
								// APPROVE_OPTION are both 0.
								option = JOptionPane.YES_OPTION;
							}
						}
						fos = new FileOutputStream(f);
					} catch (FileNotFoundException e) {
						JOptionPane.showMessageDialog(this, myResources
								.getString("save.error.nofile"), myResources
								.getString("save.error.title"),
								JOptionPane.ERROR_MESSAGE);
						option = -1;
						fos = null;
					} catch (IOException e) {
						JOptionPane.showMessageDialog(this, myResources
								.getString("save.error.invalid"), myResources
								.getString("save.error.title"),
								JOptionPane.ERROR_MESSAGE);
						option = -1;
						fos = null;
					}
				} else if (option == JFileChooser.CANCEL_OPTION) {
					return;
				}
			}
		} else {
			// Plain Save reuses the current file; its stream is opened in the block below.
			f = currentFile;
		}
		try {
			if (fos == null) {
				f = f.getCanonicalFile();
				fos = new FileOutputStream(f);
			}
			// try-with-resources closes the stream even when store throws.
			try (FileOutputStream out = fos) {
				currentConnProp.store(out, myResources.getString("file.header"));
			}
			// State changes only after a successful write, so a failed or cancelled save leaves
			// bHasChanged true, which saveUnSavedWorkOption relies on.
			currentFile = f;
			bHasChanged = false;
			addFileToConnPropsCombo(f.getCanonicalPath());
			frame.setTitle(myResources.getString("title") + " -- "
					+ f.getName());
		} catch (FileNotFoundException e) {
			JOptionPane.showMessageDialog(this, myResources
					.getString("save.error.nofile"), myResources
					.getString("save.error.title"),
					JOptionPane.ERROR_MESSAGE);
		} catch (IOException e) {
			JOptionPane.showMessageDialog(this, myResources
					.getString("save.error.invalid"), myResources
					.getString("save.error.title"),
					JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Orders the path strings in connFilePaths; a TreeSet treats two paths that compare as 0 as
	 * one entry, so this ordering also decides duplicates.
	 */
	private class ConnFileComparator implements Comparator {
		/**
		 * Compare two files.
		 * A file in the preferences folder sorts before a file outside it.
		 * If 2 files are in that folder, or neither are, they are
		 * ordered lexicographically by their paths.
		 * @param o1 first file
		 * @param o2	second file
		 * @return  differential comparison integer result
		 */
		public int compare(Object o1, Object o2) {
			String s1 = (String)o1;
			String s2 = (String)o2;
			
			File f1 = new File(s1);
			File f2 = new File(s2);
			
			File f = null;
			
			try {
				// An unset FOLDER makes new File(null) throw NullPointerException, which falls
				// back to plain string order.
				f = new File(dialogPrefs
						.getUserProperty(TerminalPreferences.FOLDER));
			} catch (Exception e) {
				return s1.compareTo(s2);
			}
			
			if (f1.getParentFile().equals(f)) {
				if (f2.getParentFile().equals(f)) {
					return f1.getPath().compareTo(f2.getPath());
				}
				// Only the sign matters; with folder /cfg, "/cfg/b" before "/other/a" gives -100,
				// so the folder file sorts first even though its path is lexicographically larger.
				return -100;
			} else if (f2.getParentFile().equals(f)) {
				return 100;
			}
			return f1.getPath().compareTo(f2.getPath());
		}
	}
	
	/**
	 * Populate connection properties combo box.
	 */
	private void populateCombo() {
		// removeAllItems and the first addItem change the selection, which would load files if the
		// listener stayed attached.
		comboConnConfig.removeItemListener(this);
		comboConnConfig.removeAllItems();
		Iterator i = null;
		
		File f = null;
		f = new File(dialogPrefs
				.getUserProperty(TerminalPreferences.FOLDER));
		
		i = connFilePaths.iterator();
		while(i.hasNext()) {
			File ff = new File((String)i.next());
			// Bare names for folder files and full paths for others; addFileToConnPropsCombo and
			// loadFile depend on this same pair of forms.
			if (ff.getParentFile().equals(f) ) {
				comboConnConfig.addItem(ff.getName());
			} else {
				comboConnConfig.addItem(ff.toString());
			}
		}
	
		comboConnConfig.addItemListener(this);
	}

	/**
	 * Add a file to connection properties combo box.
	 * 
	 * @param path file name to add.
	 */
	private void addFileToConnPropsCombo(String path) {
		if (path != null && !path.equals("")) {
			if (connFilePaths == null)
				connFilePaths = new TreeSet(new ConnFileComparator());
			// The combo is rebuilt only for a path not already known; a known path just gets
			// selected.
			if (!connFilePaths.contains(path)) {
				connFilePaths.add(path);
				populateCombo();
			}
			
			// Each call moves the path into the recent list and writes the preferences file.
			dialogPrefs.addFileToRecent(path);

			dialogPrefs.storePrefsToFile();
			comboConnConfig.removeItemListener(this);
			File f = new File(path);
			// Chooses the same display form as populateCombo, so setSelectedItem finds an equal
			// string.
			if (f.getParentFile().equals(new File(dialogPrefs
					.getUserProperty(TerminalPreferences.FOLDER)))) {
				comboConnConfig.setSelectedItem(f.getName());
			} else {
				comboConnConfig.setSelectedItem(f.toString());
			}
			
			comboConnConfig.addItemListener(this);
		} else {
			// A null or empty path clears the selection instead.
			comboConnConfig.setSelectedIndex(-1);
		}
	}

	/**
	 * Propose to save unsaved properties.
	 * 
	 * @return JOptionPane.YES_OPTION, JOptionPane.NO_OPTION
	 * JOptionPane.CANCEL_OPTION.
	 */
	private int saveUnSavedWorkOption() {
		// NO is returned when nothing changed, so callers go on without a prompt.
		int option = JOptionPane.NO_OPTION;
		String s = null;
		if (bHasChanged) {
			if (currentFile == null) {
				s = myResources.getString("newfile");
			} else {
				try {
					s = currentFile.getCanonicalPath();
				} catch (IOException e) {
					s = myResources.getString("currentfile");
				}
			}
			Object[] args = { s };
			option = JOptionPane.showConfirmDialog(this, MessageFormat.format(
					myResources.getString("SAVE_CHANGES_MSG"), args),
					myResources.getString("SAVE_CHANGES_TITLE"),
					JOptionPane.YES_NO_CANCEL_OPTION,
					JOptionPane.WARNING_MESSAGE);
			if (option == JOptionPane.YES_OPTION) {
				// A never-saved configuration goes through Save As; otherwise the current file is
				// overwritten, including when its path could not be resolved and the fallback text
				// was shown.
				storeFile(s.equals(myResources.getString("newfile")));
				// A save that was cancelled or failed leaves the work unsaved, so the caller stops.
				if (bHasChanged)
					option = JOptionPane.CANCEL_OPTION;
			}
		}
		return option;
	}

	/**
	 * Toggle button activation while connect and disconnect.
	 * 
	 * Allow to disconnect and inhibit connection when a connection is
	 * alive, and the opposite when no active connection. 
	 * 
	 * @param connected if true indicates that the current state is connected.
	 */
	private void fixButtonState(boolean connected) {
		// Divider at 0 gives the whole height to the terminal; on disconnect resetToPreferredSizes
		// brings back the 275-pixel configuration area.
		if (connected) {
			toolBar.getConnectButton().setEnabled(false);
			menuBar.getConnectMenu().setEnabled(false);
			toolBar.getDisconnectButton().setEnabled(true);
			menuBar.getDisconnectMenu().setEnabled(true);
			splitPane.setDividerLocation(0);
			bottomPanel.requestFocus();
		} else {
			toolBar.getConnectButton().setEnabled(true);
			menuBar.getConnectMenu().setEnabled(true);
			toolBar.getDisconnectButton().setEnabled(false);
			menuBar.getDisconnectMenu().setEnabled(false);
			splitPane.resetToPreferredSizes();
			basicPanel.requestFocus();			
		}
	}
		
	/**
	 * Change the JFileChooser current directory	to	a folder and filter.
	 * 
	 * @param folder name of the folder.
	 * @param extension apply this extension filter.
	 */
	private void initJFileChooser(File folder, String extension) {
		// A new chooser on each call means no filter or directory carries over from earlier use; a
		// folder becomes the start directory, an existing file is preselected, and anything else
		// keeps the chooser's default.
		jFileChooser = new JFileChooser();
		jFileChooser.setFileFilter(new ExtensionFileFilter(extension));
		if (folder.isDirectory() && folder.exists()) {
			jFileChooser.setCurrentDirectory(folder);
		} else if (folder.isFile() && folder.exists()) {
			jFileChooser.setSelectedFile(folder);
		}
	}
		
	// Miscellaneous listening methods (may not all be in use)
	public void windowActivated(WindowEvent e) {
	}

	/**
	 * Called when current window has been closed.
	 * 
	 * @param e the window event.
	 */
	public void windowClosed(WindowEvent e) {
		// Ends the process once the disposed frame reports closure.
		System.exit(0);
	}
		
	public void windowClosing(WindowEvent e) {
		// Runs while the frame is still showing, before DISPOSE_ON_CLOSE disposes it, so the size
		// saved is the live one.
		TerminalHelp.stop();
		ITLMManager.stop();
		saveWindowSize();
	}

	public void windowDeactivated(WindowEvent e) {
	}

	public void windowDeiconified(WindowEvent e) {
	}

	public void windowIconified(WindowEvent e) {
	}

	public void windowOpened(WindowEvent e) {
	}

	/**
	 * Return instance of the menu bar.
	 * 
	 * @return current menu bar instance.
	 */
	public TerminalTesterMenuBar getMenuBar() {
		return menuBar;
	}

	/**
	 * Save frame size in user preferences.
	 */
	public void saveWindowSize() {
		// Stored as decimal strings under the keys main reads at the next start.
		Dimension d = frame.getSize();
		dialogPrefs.setUserProperty(TerminalPreferences.FRAME_WIDTH, Integer
				.toString(d.width));
		dialogPrefs.setUserProperty(TerminalPreferences.FRAME_HEIGHT, Integer
				.toString(d.height));
		dialogPrefs.storePrefsToFile();
	}

	// Show a H/OD bean in a modal dialog
	protected void showHODBeanDialog(String title, HODPanelBean bean) {
		// The title both labels the dialog and selects the key remap setup; the bean and buttons
		// are all added before pack, so the packed size includes them.
		JDialog dialog = new JDialog(frame, title);
		
	  if(title.equals("Keyboard Remap")){
	  	KeyRemap kr = (KeyRemap)bean;
	  	krDialog = dialog;
	  	keyRemapSetup(kr);
	  }	
	 dialog.getContentPane().add(bean);
	 dialog.setResizable(true);
	 // Modal, so show blocks until OK, Cancel or closing ends the dialog.
	 dialog.setModal(true);
	 dialog.pack();
	 // Placed from this panel's bounds within its container.
	 centerOnParent(dialog);
	 dialog.show();	 
	}
	
  // keyremap: adding load, save, default, ok, cancel and help buttons
  protected void keyRemapSetup(KeyRemap kr){
  	// Each dialog opening builds a fresh button panel and resets krProperties to the defaults.
  	krPanel = new GridBagPanel();
  	krProperties = KeyRemap.defaults();	 
	 
  	JButton loadKR = new JButton(MnemonicParser
		.getComponentText(myResources.getString("BUTTON_LOAD_DOTS")));
  	loadKR.setActionCommand("Load");
    loadKR.setMnemonic(
    MnemonicParser.getComponentMnemonic(
    myResources.getString("BUTTON_LOAD_DOTS")));
    loadKR.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ae) {  
      	// Load repeats the chooser until a readable file is chosen or the user cancels, then
      	// applies the file to the shared bean.
      	krFile = null;
		krInStr = null;
	    initJFileChooser(new File(dialogPrefs
	        .getUserProperty(TerminalPreferences.FOLDER)), "krextension");
	    int option = -1;
	    while (option == -1) {
	      option = jFileChooser.showDialog(krPanel, "Load");
	      if (option == JFileChooser.APPROVE_OPTION) {
	        krFile = jFileChooser.getSelectedFile();      
	      } else if (option == JFileChooser.CANCEL_OPTION) {
	        return;
	      }
	      try {
	      	krInStr = new FileInputStream(krFile);
	      } catch (FileNotFoundException fe) {
	        JOptionPane.showMessageDialog(krPanel, myResources
	            .getString("open.error.nofile"), myResources
	            .getString("open.error.title"), JOptionPane.ERROR_MESSAGE);
	        fe.printStackTrace();
	        option = -1;
	        krFile = null;
	      }
	    }
	    krProperties = new Properties();
		// try-with-resources closes the chosen file's stream whether or not loading succeeds.
		try (FileInputStream in = krInStr) {
			krProperties.load(in);
		} catch (IOException e) {
			// A file that cannot be read changes no key.
			JOptionPane.showMessageDialog(krPanel, myResources
			    .getString("open.error.invalid"), myResources
			    .getString("open.error.title"), JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
			return;
		}
		try {
			myKeyRemap.setProperties(krProperties);
		} catch (PropertyVetoException e) {
			// If the bean vetoes the loaded properties, the defaults are applied instead.
			try {
				myKeyRemap.setProperties(KeyRemap.defaults());
			} catch (PropertyVetoException pve) {
				pve.printStackTrace();
			}
		}		
	 }});
	            
	 loadKR.setEnabled(true);
	 
	 
     JButton saveKR = new JButton(MnemonicParser.getComponentText(
     myResources.getString("BUTTON_SAVE_DOTS")));
     saveKR.setActionCommand("Save");
     saveKR.setMnemonic(
     MnemonicParser.getComponentMnemonic(
     myResources.getString("BUTTON_SAVE_DOTS")));
       
     saveKR.addActionListener(new ActionListener() {
	 public void actionPerformed(ActionEvent ae)	 {  
	    krFile = null;
	    krOutStr = null;
	    initJFileChooser(new File(dialogPrefs
	        .getUserProperty(TerminalPreferences.FOLDER)), "krextension");
		// Saves what the bean holds now, including changes not yet confirmed with OK.
		krProperties = myKeyRemap.getProperties();
		
	    int option = -1;
	    while (option == -1) {
	      option = jFileChooser.showSaveDialog(krPanel);
	      if (option == JFileChooser.APPROVE_OPTION) {
	        krFile = jFileChooser.getSelectedFile();
	        // check for valid extension
	        if(!(new ExtensionFileFilter("extension").hasExtension(krFile,
	            myResources.getString("krextension")))) {
	          // A name without the key remap extension gets it appended, as in storeFile.
	          krFile = new File(krFile.getPath()
	              + myResources.getString("krextension"));
	        }
	        
	        try {
	          krFile = krFile.getCanonicalFile();
	          if (krFile.exists()) {
	            if (JOptionPane.showConfirmDialog(krPanel, myResources
	                .getString("save.error.overwrite"), myResources
	                .getString("save.error.title"),
	                JOptionPane.YES_NO_OPTION,
	                JOptionPane.WARNING_MESSAGE) 
	                != JOptionPane.YES_OPTION) {
	              option = -1;
	              continue;
	            } else {
	              // YES_OPTION is 0, the same as APPROVE_OPTION, so the loop ends and the stream
	              // below is opened.
	              option = JOptionPane.YES_OPTION;
	            }
	          }
	   
	          krOutStr = new FileOutputStream(krFile);
	        } catch (FileNotFoundException fe) {
	          JOptionPane.showMessageDialog(krPanel, myResources
	              .getString("save.error.nofile"),
	              myResources.getString("save.error.title"),
	              JOptionPane.ERROR_MESSAGE);
	          option = -1;
	          krOutStr = null;
	        } catch (IOException ioe) {
	          JOptionPane.showMessageDialog(krPanel,
	              myResources.getString("save.error.invalid"),
	              myResources.getString("save.error.title"),
	              JOptionPane.ERROR_MESSAGE);
	          option = -1;
	          krOutStr = null;
	        }  
	      
	      } else if (option == JFileChooser.CANCEL_OPTION) {
	        return;
	      }
	    }
	    
	    try (FileOutputStream out = krOutStr) {
	      // The header text becomes a comment line at the top of the written properties file.
	      krProperties.save(out,"FTE Keyboard Remap file");
	    } catch (IOException ioe) {
	      ioe.printStackTrace();
	    }
	 }});
 
	 saveKR.setEnabled(true);

	 JButton okKR = new JButton(
	 MnemonicParser.getComponentText(myResources.getString("BUTTON_OK")));
	 okKR.setActionCommand("Ok");
	 okKR.setMnemonic(
	 MnemonicParser.getComponentMnemonic(myResources.getString("BUTTON_OK")));
	 okKR.addActionListener(new ActionListener() {
	 	public void actionPerformed(ActionEvent ae) {
	 		// Closes the dialog; changes already applied to the bean by Load or Defaults stay in
	 		// effect.
	 		krDialog.dispose();
	 	}
	 	
	 });
	 okKR.setEnabled(true);
	 
	 JButton defKR = new JButton(MnemonicParser.getComponentText(
	   myResources.getString("BUTTON_DEFAULTS")));
	   defKR.setActionCommand("Restore Defaults");
	   defKR.setMnemonic(MnemonicParser.getComponentMnemonic(
	   myResources.getString("BUTTON_DEFAULTS")));
	   defKR.addActionListener(new ActionListener() {
	      public void actionPerformed(ActionEvent ae)
	      {  	      	
	      	try {
				// Restores the default key map but keeps the dialog open.
				myKeyRemap.setProperties(KeyRemap.defaults());
			} catch (PropertyVetoException pve) {
				pve.printStackTrace();
			}
	     }});
	            
	 defKR.setEnabled(true);
	
	 JButton cancelKR = new JButton(MnemonicParser.getComponentText(
	   myResources.getString("BUTTON_CANCEL")));
	   cancelKR.setActionCommand("Cancel");
	   cancelKR.setMnemonic(MnemonicParser.getComponentMnemonic(
	   myResources.getString("BUTTON_CANCEL")));
	   cancelKR.addActionListener(new ActionListener() {
	      public void actionPerformed(ActionEvent ae)
	      {  
	      	try {
				// Applies the default key map, then closes the dialog.
				myKeyRemap.setProperties(KeyRemap.defaults());
			} catch (PropertyVetoException pve) {
				pve.printStackTrace();
			}
	        krDialog.dispose();
	      }
	   });
	   
	   
	  cancelKR.setEnabled(true);
		
	 JButton helpKR = new JButton(MnemonicParser.getComponentText(
	 myResources.getString("BUTTON_HELP")));
	  helpKR.setActionCommand("Help");
	  helpKR.setMnemonic(MnemonicParser.getComponentMnemonic(
	  myResources.getString("BUTTON_HELP")));
	  helpKR.addActionListener(new ActionListener() {
	  	 public void actionPerformed(ActionEvent ae)
	     {  	      	
		  Component owner = (Component)ae.getSource();
		  while (!(owner instanceof JFrame)) {
			  owner = owner.getParent();
			  if (owner == null) {
				  break;
			  }
			  
		  }try {
	            // Shows the key remap help topic against this panel's parent, only when the help
	            // system is ready; any exception is printed.
	            if (TerminalHelp.eclipseHelpReady()) {
	            TerminalHelp.display(
	            "/com.ibm.test.terminal.docs/topics/txmlrft9984.htm",
	            MainTerminalPanel.this.getParent());
	            }
	          } catch (Exception e) {
	            e.printStackTrace();
	          }
	     }});
	 // When a help broker exists, it is also attached to the same button.
	 if (JavaTerminalHelp.FTEHelpBroker != null)
	     JavaTerminalHelp.FTEHelpBroker.enableHelpOnButton(helpKR, "Keyboard Remap window", null);
	         
	 helpKR.setEnabled(true);
	 // The order of these calls sets the order of the buttons in the row.
	 krPanel.addComponent(loadKR);
	 krPanel.addComponent(saveKR);
	 krPanel.addComponent(okKR);
	 krPanel.addComponent(defKR);
	 krPanel.addComponent(cancelKR);
	 krPanel.addComponent(helpKR);
	 krDialog.getContentPane().add(krPanel);
	 krDialog.getContentPane().add(krPanel,BorderLayout.PAGE_END);
	 
   }
   
	
	
	
	protected void centerOnParent(Window w) {
		try {
			// Rectangle with this panel's bounds
			Rectangle bounds = this.getBounds();
			Dimension size = w.getPreferredSize();
			if (w.getSize().width > size.width) {
				size.width = w.getSize().width;
			}
			Point p = new Point(bounds.x + bounds.width / 2 - size.width / 2,
					bounds.y + bounds.height / 2 - size.height / 2);
			w.setBounds(p.x, p.y, size.width, size.height);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * Get JavaHelp button helper method.
	 * 	 
	 * @return returns the JavaHelp button.
	 */
	public JButton getJavaHelpButton() {
 			
		// Returns the Help button created in the constructor, whose click opens the configuration
		// help topic.
		return javaHelpButton;
	}
}
