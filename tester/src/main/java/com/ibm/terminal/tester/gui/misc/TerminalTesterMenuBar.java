/*
 * Builds a menu bar with File, Session and Help menus. Every item reports to the one
 * ActionListener passed in, and the items are told apart by their action command strings.
 * makeMenuItem creates each item with a mnemonic, an optional accelerator, an accessible
 * description and an optional icon from the class path. The connect, disconnect and help items are
 * also kept in fields so other code can reach them through the getters.
 */
package com.ibm.terminal.tester.gui.misc;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.net.URL;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import com.ibm.terminal.tester.gui.panel.MainTerminalPanel;

public class TerminalTesterMenuBar extends JMenuBar {

    //	get bundle for terminal tester messages if running in a different locale
    private static ResourceBundle myResources = ResourceBundle.getBundle("com.ibm.terminal.tester.common.bundle.Resources", Locale.getDefault());

    private JMenuItem connectMenu;
    private JMenuItem disconnectMenu;

    private JMenuItem javaHelpMenu;

    /**
     * Must be set before any item is made, since makeMenuItem attaches it to each item; the
     * constructor assigns it first.
     */
    private ActionListener actionListener;

    public TerminalTesterMenuBar(ActionListener al) {
        this.actionListener = al;

//		keep F10 from activating the menu bar
        InputMap map = SwingUtilities.getUIInputMap(this, JComponent.WHEN_IN_FOCUSED_WINDOW);
        map.remove(KeyStroke.getKeyStroke(KeyEvent.VK_F10, 0, false));
        // The edited window-level map is reinstalled, so F10 no longer activates the bar while any
        // component in the window has focus.
        SwingUtilities.replaceUIInputMap(this, JComponent.WHEN_IN_FOCUSED_WINDOW, map);

//		File Menu
        JMenu fileMenu;
        JMenuItem menuItem;
        // Labels and descriptions come from the resource bundle, while mnemonics and action
        // commands stay the same in every locale.
        fileMenu = new JMenu(myResources.getString("menu.file.name"));
        fileMenu.getAccessibleContext().setAccessibleDescription(myResources.getString("menu.file.desc"));
        fileMenu.setMnemonic(KeyEvent.VK_F);
        this.add(fileMenu);

        // file menu: new
        menuItem = makeMenuItem(myResources.getString("menu.new.name"), "New", myResources.getString("menu.new.desc"),
                                KeyEvent.VK_N, KeyStroke.getKeyStroke(KeyEvent.VK_N, ActionEvent.CTRL_MASK), "connection");
        fileMenu.add(menuItem);

        // file menu: open
        menuItem = makeMenuItem(myResources.getString("menu.open.name"), "Open", myResources.getString("menu.open.desc"),
                                KeyEvent.VK_O, KeyStroke.getKeyStroke(KeyEvent.VK_O, ActionEvent.CTRL_MASK), "connectionsFolder");
        fileMenu.add(menuItem);

        // file menu: save
        menuItem = makeMenuItem(myResources.getString("menu.save.name"), "Save", myResources.getString("menu.save.desc"),
                                KeyEvent.VK_S, KeyStroke.getKeyStroke(KeyEvent.VK_S, ActionEvent.CTRL_MASK), "save_edit");
        fileMenu.add(menuItem);

        // file menu: saveas
        menuItem = makeMenuItem(myResources.getString("menu.saveas.name"), "Save As", myResources.getString("menu.saveas.desc"),
                                KeyEvent.VK_A, null, "saveas_edit");
        // Save As has a mnemonic but no accelerator; passing null leaves it without one.
        fileMenu.add(menuItem);

        fileMenu.addSeparator();

        //file menu: exit
        menuItem = makeMenuItem(myResources.getString("menu.exit.name"), "Exit", myResources.getString("menu.exit.desc"),
                                KeyEvent.VK_X, null, null);
        fileMenu.add(menuItem);

//		Session Menu
        JMenu sessionMenu;
        sessionMenu = new JMenu(myResources.getString("menu.session.name"));
        sessionMenu.getAccessibleContext().setAccessibleDescription(myResources.getString("menu.session.desc"));
        // The Save item also uses S, but item mnemonics only act while their menu is open, so the
        // two do not clash.
        sessionMenu.setMnemonic(KeyEvent.VK_S);
        this.add(sessionMenu);

        //session menu: connect maskable
        connectMenu = makeMenuItem(myResources.getString("menu.connect.name"), "Connect", myResources.getString("menu.connect.desc"),
                                   KeyEvent.VK_C, KeyStroke.getKeyStroke(KeyEvent.VK_C, ActionEvent.CTRL_MASK), "connect");
        // Unlike most items, this one is kept in a field so callers can reach it through
        // getConnectMenu.
        sessionMenu.add(connectMenu);

        //session menu: disconnect maskable
        disconnectMenu = makeMenuItem(myResources.getString("menu.disconnect.name"), "Disconnect", myResources.getString("menu.disconnect.desc"),
                                      KeyEvent.VK_D, KeyStroke.getKeyStroke(KeyEvent.VK_D, ActionEvent.CTRL_MASK), "disconnect");
        sessionMenu.add(disconnectMenu);

        sessionMenu.addSeparator();

        //session menu: prefs
        menuItem = makeMenuItem(myResources.getString("menu.prefs.name"), "Preferences", myResources.getString("menu.prefs.desc"),
                                KeyEvent.VK_P, KeyStroke.getKeyStroke(KeyEvent.VK_P, ActionEvent.CTRL_MASK), "prefs_misc");
        sessionMenu.add(menuItem);

//		Help Menu
        JMenu helpMenu;
//		JavaHelp help menu
        helpMenu = new JMenu(myResources.getString("menu.help"));
        helpMenu.setMnemonic(KeyEvent.VK_H);
        this.add(helpMenu);
        javaHelpMenu = makeMenuItem(myResources.getString("menu.help.help.name"), "Help", myResources.getString("menu.help.help.desc"),
                                    KeyEvent.VK_H, null, null);
        helpMenu.add(javaHelpMenu);
    }

    /**
     * Looks up /icons/<icon>.gif through MainTerminalPanel's class resources; if no resource is
     * found, the item shows text only instead of failing. The command string is what the shared
     * listener receives from ActionEvent.getActionCommand, and a null accelerator leaves the item
     * without one.
     */
    protected JMenuItem makeMenuItem(String name, String command, String accessibleDescription,
            int mnemonic, KeyStroke accelerator, String icon) {
        JMenuItem menuItem = null;
        String iconName = "/icons/" + icon + ".gif";

        // get icons
        URL imageURL = MainTerminalPanel.class.getResource(iconName);
        if (imageURL != null) {
            ImageIcon ii = new ImageIcon(imageURL);
            menuItem = new JMenuItem(name, ii);
        } else {
            menuItem = new JMenuItem(name);
        }

        menuItem.setMnemonic(mnemonic);
        menuItem.setActionCommand(command);
        menuItem.setAccelerator(accelerator);
        menuItem.addActionListener(actionListener);
        menuItem.getAccessibleContext().setAccessibleDescription(accessibleDescription);
        return menuItem;
    }

    public JMenuItem getConnectMenu() {
        return connectMenu;
    }

    /**
     * Only replaces the stored reference; the item already in the Session menu stays there.
     */
    public void setConnectMenu(JMenuItem connectMenu) {
        this.connectMenu = connectMenu;
    }

    public JMenuItem getDisconnectMenu() {
        return disconnectMenu;
    }

    /**
     * Only replaces the stored reference; the Session menu keeps its original disconnect item.
     */
    public void setDisconnectMenu(JMenuItem disconnectMenu) {
        this.disconnectMenu = disconnectMenu;
    }

    public JMenuItem getJavaHelpMenu() {
        return javaHelpMenu;
    }

    /**
     * Replaces only the reference returned by getJavaHelpMenu; the Help menu keeps its item.
     */
    public void setHelpMenu(JMenuItem javaHelpMenu) {
        this.javaHelpMenu = javaHelpMenu;
    }

    public static final String COPYRIGHT = "5724-J07 (C) Copyright Example Vendor 2004 All rights reserved.";
}
