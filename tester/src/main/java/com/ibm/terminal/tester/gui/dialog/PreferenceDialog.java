package com.ibm.terminal.tester.gui.dialog;

import com.ibm.terminal.tester.common.help.JavaTerminalHelp;
import com.ibm.terminal.tester.common.help.TerminalHelp;
import com.ibm.terminal.tester.common.properties.TerminalPreferences;
import com.ibm.terminal.tester.gui.misc.MnemonicParser;
import com.ibm.terminal.tester.gui.misc.Utility;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class PreferenceDialog
extends JDialog
implements ActionListener {

    /** Internationalization support*/
    ResourceBundle myResources = ResourceBundle.getBundle("com.ibm.terminal.tester.common.bundle.Resources", Locale.getDefault());

    private static String fileName = "preferences.ini";
    GridBagLayout layout = new GridBagLayout();
    private TerminalPreferences prefs = null;
    private static String userPrefsFileName = "userprefs.ini";
    /**
     * Static, so it is shared by every dialog. It stays true only while the first dialog is being
     * built; getUserProperty validates values and shows error boxes only then, and the end of the
     * constructor turns it off for good.
     */
    private static boolean mainTermPath = true; //true until the first dialog has been fully constructed

    private TerminalPreferences userPrefs = null;
    // location for the per-user settings file (oiatimeout, ttw, polling, minttw, folder)
    String userHome = System.getProperty("user.home"); 
    String appName = "Extension for Terminal Applications";
    // directory path
    String userPreferenceDirName = userHome + File.separator + "IBM" + File.separator + appName;  
    // file path
    String userPreferenceFileName = userPreferenceDirName + File.separator + userPrefsFileName;

    /**
     * Fallbacks placed in defaultsForUserPrefs. They are strings because they are stored as
     * property values.
     */
    String defaultTimeout = "1200";
    String defaultOIATimeout = "300000";
    String defaultPollingInterval = "100";
    String defaultMinTimeToWait = "250";
    String defaultFolder = System.getProperty("user.home");
    String dialogWidth = "500";
    String dialogHeight = "400";
    String defaultFrameWidth = "750";
    String defaultFrameHeight = "700";

    private JTextField ttw = null;
    private JTextField oiaTimeout = null;
    private JTextField polling = null;
    private JTextField minttw = null;
    private JTextField folder = null;

    public static final String COPYRIGHT = "5724-J07 (C) Copyright IBM Corp. 2004,2005 All rights reserved.";

    public PreferenceDialog(JFrame frame) {
        // Modal, so setVisible(true) blocks the caller until Ok, Cancel or close hides the dialog.
        super(frame, true);
        setModal(true);
        setVisible(false);
        setResizable(true);

        setTitle(myResources.getString("pref.title"));

        // Load preferences file
        try {
            // Must run before any getUserProperty call, because userPrefs is created here.
            loadPrefsFromFile();
        }
        catch (IOException ioe) {
            ioe.printStackTrace();
        }

        // The dialog is hidden and reused. Closing it from the window frame does not go through
        // Cancel, so edited fields are not reset.
        setDefaultCloseOperation(HIDE_ON_CLOSE);

        getContentPane().setLayout(layout);

        //Panel border and first preference settings
        JPanel synchBorder = new JPanel();
        synchBorder.setBorder(new TitledBorder(myResources.getString("pref.sync.settings")));

        //separate Panel for synchronization settings
        GridBagLayout synchLayout = new GridBagLayout();
        synchBorder.setLayout(synchLayout);

        //values come from the userPrefs
        ttw = addGBLabelField(synchBorder, myResources.getString("pref.sync.timetowait"), myResources.getString("pref.sync.timetowait.desc"), false, true);
        ttw.setText(getUserProperty(TerminalPreferences.TIMEOUT));
        oiaTimeout = addGBLabelField(synchBorder, myResources.getString("pref.sync.oiatimeout"), myResources.getString("pref.sync.oiatimeout.desc"), false, true);
        oiaTimeout.setText(getUserProperty(TerminalPreferences.OIA_TIMEOUT));
        polling = addGBLabelField(synchBorder, myResources.getString("pref.sync.polling"), myResources.getString("pref.sync.polling.desc"), false, true);
        polling.setText(getUserProperty(TerminalPreferences.POLLING_INTERVAL));

        //3270 only settings Panel
        JPanel tn3270Border = new JPanel();
        tn3270Border.setBorder(new TitledBorder(myResources.getString("pref.sync.settings.3270")));
        tn3270Border.setLayout(new GridBagLayout());

        minttw = addGBLabelField(tn3270Border, myResources.getString("pref.sync.minttw"), myResources.getString("pref.sync.minttw.desc"), false, true);
        minttw.setText(getUserProperty(TerminalPreferences.MIN_TIME_TO_WAIT));

        //set up tn3270Border's GBC to put in synchBorder
        GridBagConstraints tn3270BorderGBConstraints = new GridBagConstraints();
        // The 3270 panel goes on its own row after the three synchronization rows.
        tn3270BorderGBConstraints.gridwidth = GridBagConstraints.REMAINDER;
        //This will stretch it out to fill any extra vertical space
        tn3270BorderGBConstraints.weighty = 1.0;
        //This will stretch it out to fill any extra horizontal space
        tn3270BorderGBConstraints.weightx = 1.0;  
        //This will make it fill in the extra horizontal space
        tn3270BorderGBConstraints.fill = GridBagConstraints.HORIZONTAL;
        //This will force it to the west
        tn3270BorderGBConstraints.anchor = GridBagConstraints.WEST;
        synchLayout.addLayoutComponent(tn3270Border, tn3270BorderGBConstraints);
        synchBorder.add(tn3270Border);

        getContentPane().add(synchBorder);

        //set up synchBorder's GBC to put in the content pane
        GridBagConstraints synchBorderGBConstraints = new GridBagConstraints();
        synchBorderGBConstraints.gridwidth = GridBagConstraints.REMAINDER;
        //This will stretch it out to fill any extra horizontal space
        synchBorderGBConstraints.weightx = 1.0;
        //This will make it fill in the extra horizontal space
        synchBorderGBConstraints.fill = GridBagConstraints.HORIZONTAL;
        //This will force it to the top left
        synchBorderGBConstraints.anchor = GridBagConstraints.NORTHWEST;
        layout.addLayoutComponent(synchBorder, synchBorderGBConstraints);
        //default folder settings
        folder = addGBLabelField(getContentPane(), myResources.getString("pref.defaultfolder"), myResources.getString("pref.defaultfolder.desc"), true, false);
        folder.setText(getUserProperty(TerminalPreferences.FOLDER));
        // Browse ends the folder row.
        JButton browseButton = addGBButton(getContentPane(), myResources.getString("BUTTON_BROWSE"), myResources.getString("button.browse.desc"), "Browse", GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.REMAINDER, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE);

        //button panel
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new GridBagLayout());

        // Only Defaults has weightx 1.0, so it takes the spare width and pushes Ok, Cancel and
        // Help to the right.
        JButton defaults = addGBButton(buttonPanel, myResources.getString("BUTTON_DEFAULTS"), myResources.getString("button.defaults.desc"), "Defaults", GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE);
        JButton ok = addGBButton(buttonPanel, myResources.getString("BUTTON_OK"), myResources.getString("button.ok.desc"), "Ok", GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL);
        JButton cancel = addGBButton(buttonPanel, myResources.getString("BUTTON_CANCEL"), myResources.getString("button.cancel.desc"), "Cancel", GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL);
        JButton helpButton = addGBButton(buttonPanel, myResources.getString("BUTTON_HELP"), myResources.getString("button.help.desc"), "Help", GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL);

        // The broker, when present, also attaches its own help to the same button.
        if (JavaTerminalHelp.FTEHelpBroker != null)
            JavaTerminalHelp.FTEHelpBroker.enableHelpOnButton(helpButton, "IBM Extension for Terminal Based Applications preferences", null);

        GridBagConstraints buttonPanelConstraints = new GridBagConstraints();
        //This will stretch it out to fill any extra vertical space
        buttonPanelConstraints.weighty = 1.0;
        //This will stretch it out to fill any extra horizontal space
        buttonPanelConstraints.weightx = 1.0;
        //This will make it fill in the extra horizontal space
        buttonPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
        //This will force it to the bottom
        buttonPanelConstraints.anchor = GridBagConstraints.SOUTH;
        //This makes it stretch accross the form
        buttonPanelConstraints.gridwidth = GridBagConstraints.REMAINDER;
        layout.addLayoutComponent(buttonPanel, buttonPanelConstraints);
        getContentPane().add(buttonPanel);

        pack();

        // Runs after pack, so the packed dialog size is taken before the buttons are made equal in
        // size.
        Utility.setPreferredSizesEqual(new JComponent[] { defaults, ok, cancel, helpButton, browseButton });

        //Now make sure the dialog is big enough for the defined width and height
        Dimension d = getSize();

        // A stored width or height is used only when it is larger than the packed size; a
        // non-numeric value keeps the packed size. Example: a stored width of 500 with a packed
        // width of 430 gives 500, and a packed width of 560 stays 560.
        int size = 0;
        try {
            size = Integer.parseInt(getUserProperty(TerminalPreferences.DIALOG_WIDTH));
        }
        catch (NumberFormatException e) {
            size = d.width;
        }
        d.width = Math.max(size, d.width);

        try {
            size = Integer.parseInt(getUserProperty(TerminalPreferences.DIALOG_HEIGHT));
        }
        catch (NumberFormatException e) {
            size = d.height;
        }
        d.height = Math.max(size, d.height);
        setSize(d);

        //stop using main terminal file path
        mainTermPath = false;
    }//public PreferenceDialog(JFrame frame)

    private JButton addGBButton(Container c, String s, String desc, String actionString, int x, int y, int w, int h, double xWeight, double yWeight, int anchor, int fill) {
        JButton button = new JButton();
        button.getAccessibleContext().setAccessibleDescription(desc);
        button.setText(MnemonicParser.getComponentText(s));
        button.setMnemonic(MnemonicParser.getComponentMnemonic(s));
        button.setActionCommand(actionString);
        button.addActionListener(this);
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = x;
        gbc.gridy = y;
        gbc.gridwidth = w;
        gbc.gridheight = h;
        gbc.weightx = xWeight;
        gbc.weighty = yWeight;
        gbc.anchor = anchor;
        gbc.fill = fill;
        ((GridBagLayout)c.getLayout()).addLayoutComponent(button, gbc);
        c.add(button);
        return button;
    }//private JButton addGBButton(Container c, String s

    public void actionPerformed(ActionEvent ae) {
        //Reset values to defaults
        if (ae.getActionCommand().equals("Defaults")) {
            // Changes only the fields; nothing is saved until Ok.
            ttw.setText(userPrefs.getDefault(TerminalPreferences.TIMEOUT));
            oiaTimeout.setText(userPrefs.getDefault(TerminalPreferences.OIA_TIMEOUT));
            polling.setText(userPrefs.getDefault(TerminalPreferences.POLLING_INTERVAL));
            minttw.setText(userPrefs.getDefault(TerminalPreferences.MIN_TIME_TO_WAIT));
            folder.setText(userPrefs.getDefault(TerminalPreferences.FOLDER));
        }

        //Set all prefs and close dialog
        else if (ae.getActionCommand().equals("Ok")) {
            try {
                // All four values must parse as int and be non-negative. Empty text, non-digits
                // and values above Integer.MAX_VALUE all land in the catch, whose message states
                // that upper bound.
                if (Integer.parseInt(ttw.getText()) < 0 || 
                        Integer.parseInt(oiaTimeout.getText()) < 0 || 
                        Integer.parseInt(polling.getText()) < 0 || 
                        Integer.parseInt(minttw.getText()) < 0)
                    throw new NumberFormatException();
            }
            catch (NumberFormatException nfe) {
                JOptionPane.showMessageDialog(this, MessageFormat.format(myResources.getString("pref.error.badnum"), Integer.toString(Integer.MAX_VALUE)), myResources.getString("pref.error.title"), JOptionPane.ERROR_MESSAGE);
                return;
            }

            // exists() is also true for a regular file, not only a directory.
            if (!(new File(folder.getText()).exists())) {
                JOptionPane.showMessageDialog(this, myResources.getString("pref.error.badfolder"), myResources.getString("pref.error.title"), JOptionPane.ERROR_MESSAGE);
                return;
            }

            // Reached only after both checks pass. Nothing is written to userPrefs or to disk
            // before this point.
            userPrefs.setProperty(TerminalPreferences.TIMEOUT, ttw.getText());
            userPrefs.setProperty(TerminalPreferences.OIA_TIMEOUT, oiaTimeout.getText());
            userPrefs.setProperty(TerminalPreferences.POLLING_INTERVAL, polling.getText());
            userPrefs.setProperty(TerminalPreferences.MIN_TIME_TO_WAIT, minttw.getText());
            userPrefs.setProperty(TerminalPreferences.FOLDER, folder.getText());
            storePrefsToFile();
            setVisible(false);
        }

        //Discard changes and close dialog
        else if (ae.getActionCommand().equals("Cancel")) {
            // Refills the fields from the saved values so the next showing of this reused dialog
            // does not keep discarded edits.
            ttw.setText(userPrefs.getProperty(TerminalPreferences.TIMEOUT));
            oiaTimeout.setText(userPrefs.getProperty(TerminalPreferences.OIA_TIMEOUT));
            polling.setText(userPrefs.getProperty(TerminalPreferences.POLLING_INTERVAL));
            minttw.setText(userPrefs.getProperty(TerminalPreferences.MIN_TIME_TO_WAIT));
            folder.setText(userPrefs.getProperty(TerminalPreferences.FOLDER));
            setVisible(false);
        }

        //Show help
        else if (ae.getActionCommand().equals("Help")) {
            // When Eclipse help is not ready, pressing Help does nothing here.
            if (TerminalHelp.eclipseHelpReady())
                TerminalHelp.display("/com.ibm.test.terminal.docs/topics/rxmlrft0014.htm", this);
        }

        //Show file chooser
        else if (ae.getActionCommand().equals("Browse")) {
            final JFileChooser chooser = new JFileChooser();
            chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            // Opens at the folder currently typed, not the saved one.
            chooser.setCurrentDirectory(new File(folder.getText()));
            if (chooser.showDialog(this, myResources.getString("pref.defaultfolder.title")) == JFileChooser.APPROVE_OPTION) {
                folder.setText(chooser.getSelectedFile().toString());
            }
        }
    }//public void actionPerformed(ActionEvent ae)

    public void storePrefsToFile() {
        // fileName is relative, so the shared file is written in the current working
        // directory. The user file is written under the user's home directory, also when the
        // shared one cannot be written.
        try (FileOutputStream out = new FileOutputStream(fileName)) {
            prefs.store(out, myResources.getString("pref.file.header"));
        }//try
        catch (IOException ioe) {
            ioe.printStackTrace();
        }
        try (FileOutputStream out = new FileOutputStream(userPreferenceFileName)) {
            userPrefs.store(out, myResources.getString("pref.file.header"));
        }//try
        catch (IOException ioe) {
            ioe.printStackTrace();
        }
    }//public void storePrefsToFile()

    private void loadPrefsFromFile() throws IOException {
        Properties defaults = new Properties();
        prefs = new TerminalPreferences(defaults);
        //Properties instance to hold defaults for userPrefs
        Properties defaultsForUserPrefs = new Properties();
        defaultsForUserPrefs.setProperty(TerminalPreferences.TIMEOUT, defaultTimeout);
        defaultsForUserPrefs.setProperty(TerminalPreferences.OIA_TIMEOUT, defaultOIATimeout);
        defaultsForUserPrefs.setProperty(TerminalPreferences.POLLING_INTERVAL, defaultPollingInterval);
        defaultsForUserPrefs.setProperty(TerminalPreferences.MIN_TIME_TO_WAIT, defaultMinTimeToWait);
        defaultsForUserPrefs.setProperty(TerminalPreferences.FOLDER, defaultFolder);
        defaultsForUserPrefs.setProperty(TerminalPreferences.DIALOG_WIDTH, dialogWidth);
        defaultsForUserPrefs.setProperty(TerminalPreferences.DIALOG_HEIGHT, dialogHeight);
        defaultsForUserPrefs.setProperty(TerminalPreferences.FRAME_WIDTH, defaultFrameWidth);
        defaultsForUserPrefs.setProperty(TerminalPreferences.FRAME_HEIGHT, defaultFrameHeight);
        userPrefs = new TerminalPreferences(defaultsForUserPrefs);

        try (FileInputStream in = new FileInputStream(fileName);
             FileInputStream again = new FileInputStream(fileName)) {
            prefs.load(in);
            // userPrefs is first seeded from the shared file, then from the per-user file below.
            // Values in the user file win because it is loaded last.
            userPrefs.load(again);
            // Runs only when the shared file exists, since FileNotFoundException skips it. It runs
            // before the user file is read, so removals from userPrefs here do not affect keys
            // that file brings back.
            migrate();
        }//try
        catch (FileNotFoundException fnfe) {
        }//catch(FileNotFoundException fnfe)
        catch (IOException ioe) {
            ioe.printStackTrace();
        }
        try (FileInputStream in = new FileInputStream(userPreferenceFileName)) {
            userPrefs.load(in);
        }
        catch(FileNotFoundException fnfe) {
            // if the userPreferenceFileName not found
            // create the directory in case it does not exist  
            new File(userPreferenceDirName).mkdirs();
        } //catch(FileNotFoundException fnfe)
        catch (IOException ioe) {
            ioe.printStackTrace();
        }  
    }//private void loadPrefsFromFile() throws IOException

    /**
     * Strips per-user settings and the recent-file slots 0..9 from the shared prefs. It also
     * strips the help and extension locations from the per-user set, so storePrefsToFile no longer
     * writes them to their old place.
     */
    private void migrate() {
        if (prefs.getPropertyOnly(TerminalPreferences.TIMEOUT) != null)
            prefs.remove(TerminalPreferences.TIMEOUT);
        if (prefs.getPropertyOnly(TerminalPreferences.OIA_TIMEOUT) != null)
            prefs.remove(TerminalPreferences.OIA_TIMEOUT);
        if (prefs.getPropertyOnly(TerminalPreferences.POLLING_INTERVAL) != null)
            prefs.remove(TerminalPreferences.POLLING_INTERVAL);
        if (prefs.getPropertyOnly(TerminalPreferences.MIN_TIME_TO_WAIT) != null)
            prefs.remove(TerminalPreferences.MIN_TIME_TO_WAIT);
        if (prefs.getPropertyOnly(TerminalPreferences.FOLDER) != null)
            prefs.remove(TerminalPreferences.FOLDER);
        for (int i = 0; i < 10; i++)
            if (prefs.getProperty(TerminalPreferences.FILE + i) != null)
                prefs.remove(TerminalPreferences.FILE + i);

        if (userPrefs.getProperty(TerminalPreferences.HELP_LOCATION) != null)
            userPrefs.remove(TerminalPreferences.HELP_LOCATION);
        if (userPrefs.getProperty(TerminalPreferences.EXTENSION_LOCATION) != null)
            userPrefs.remove(TerminalPreferences.EXTENSION_LOCATION);
    }//private void migrate()

    private JTextField addGBLabelField(Container c, String labelText, String tooltip, boolean labelOnOwnRow, boolean fieldEndsRow) {
        final GridBagConstraints labelConstraints = new GridBagConstraints();
        //This will put it on the left side
        labelConstraints.anchor = GridBagConstraints.WEST;
        //Don't expand it's width
        labelConstraints.weightx = 0.0;
        if (labelOnOwnRow) {
            //This sets that this label is the last widget on the line
            labelConstraints.gridwidth = GridBagConstraints.REMAINDER;
        }

        final GridBagConstraints fieldConstraints = new GridBagConstraints();
        //This will allow it to expand as much as possible
        fieldConstraints.weightx = 1.0;
        if (fieldEndsRow) {
            //This sets that this field is the last widget on the line
            fieldConstraints.gridwidth = GridBagConstraints.REMAINDER;
        }
        else {
            fieldConstraints.gridwidth = GridBagConstraints.RELATIVE;
        }
        fieldConstraints.fill = GridBagConstraints.HORIZONTAL; 

        final JLabel label = new JLabel(labelText);
        final JTextField field = new JTextField();
        final GridBagLayout l = (GridBagLayout)c.getLayout();
        l.addLayoutComponent(label, labelConstraints);
        l.addLayoutComponent(field, fieldConstraints);
        c.add(label);
        c.add(field);
        label.setLabelFor(field);
        field.getAccessibleContext().setAccessibleDescription(tooltip);

        return field;
    }//private JTextField addGBLabelField(Container c, String labelText, String tooltip, boolean labelOnOwnRow, boolean fieldEndsRow)

    /**
     * Reads the shared preferences, not the per-user ones.
     */
    public String getProperty(String property) {
        return prefs.getProperty(property);
    }//public String getProperty(String property)

    //On the main terminal path the stored value is validated and defaults are used as fallback,
    //otherwise only the stored value is returned
    public String getUserProperty(String property) {
        if (mainTermPath) {
            // Keys are matched by literal string. Validation and the error box apply only when the
            // TerminalPreferences constants equal these literals.
            if ((property.equals("ttw")) || (property.equals("minttw")) || (property.equals("oiatimeout")) || (property.equals("polling"))) {
                String intProperty = userPrefs.getPropertyOnly(property);
                try {
                    // Integer.parseInt throws NumberFormatException on null as well, so a missing
                    // key is reported like a non-numeric or negative one.
                    if (Integer.parseInt(intProperty) < 0) {
                        throw new NumberFormatException();
                    }
                } catch (NumberFormatException nfe) {
                    String errormsg = null;
                    if (property.equals("ttw")) {
                        errormsg = myResources.getString("pref.sync.timetowait");
                    } else if (property.equals("minttw")) {
                        errormsg = myResources.getString("pref.sync.minttw");
                    } else if (property.equals("oiatimeout")) {
                        errormsg = myResources.getString("pref.sync.oiatimeout");
                    } else if (property.equals("polling")) {
                        errormsg = myResources.getString("pref.sync.polling");
                    }
                    JOptionPane.showMessageDialog(this, MessageFormat.format(myResources.getString("pref.error.badprefs"), errormsg), myResources.getString("pref.error.title"), JOptionPane.ERROR_MESSAGE);
                    // The error box only warns. The returned value is the same lookup as the
                    // normal path, so the field still shows it.
                    return userPrefs.getProperty(property);
                }
            } else if (property.equals("folder")) {
                String folderProperty = userPrefs.getPropertyOnly(property);
                // A missing or nonexistent folder is only reported; the stored value is still
                // returned below.
                if ((folderProperty == null) || (!(new File(folderProperty).exists()))) {
                    String errormsg = myResources.getString("pref.defaultfolder");
                    JOptionPane.showMessageDialog(this, MessageFormat.format(myResources.getString("pref.error.badprefs"), errormsg), myResources.getString("pref.error.title"), JOptionPane.ERROR_MESSAGE);
                }
            }
            return userPrefs.getProperty(property);
        } else
            return userPrefs.getPropertyOnly(property);
    }//public String getUserProperty(String property)

    /**
     * In memory only; written to disk by storePrefsToFile.
     */
    public void setUserProperty(String property, String value) {
        userPrefs.setProperty(property, value);
    }

    public TerminalPreferences getProperties() {
        return prefs;
    }//public TerminalPreferences getProperties()

    public TerminalPreferences getUserProperties() {
        return userPrefs;
    }//public TerminalPreferences getUserProperties()

    /**
     * Sends focus to the first field instead of the dialog itself.
     */
    public void requestFocus() {
        ttw.requestFocus();
    }

    /**
     * Keeps a most-recent list in keys file0..file9. If the file is already in slot i, slots
     * 0..i-1 move down one, overwriting slot i. Otherwise slot 9 is overwritten and its entry
     * dropped. Example: [a,b,c] plus c gives [c,a,b]; [a,b,c] plus d gives [d,a,b,c].
     */
    public void addFileToRecent(String fileAdded) {
        //Check to see if the file is already in the recent list
        //If so, start shifting from its slot
        int start = 9;
        for (int i = 0; i < 10; i++) {
            if (((userPrefs.getProperty("file" + i) != null) &&
                (userPrefs.getProperty("file" + i).equals(fileAdded)))) {
                start = i;
                break;
            }
        }

        //Shift all files down one
        for (int i = start; i > 0; i--) {
            // Null or empty entries are not copied, so the slot below keeps its old value rather
            // than being cleared. This local shadows the static fileName.
            String fileName = userPrefs.getProperty("file" + (i - 1));
            if (fileName != null && !fileName.equals(""))
                userPrefs.setProperty("file" + i, fileName);
        }//for(int i=start; i>0; i--)

        //Add the new file to the top of the stack
        userPrefs.setProperty("file0", fileAdded);
    }//public void addFileToRecent(String fileAdded)
}
