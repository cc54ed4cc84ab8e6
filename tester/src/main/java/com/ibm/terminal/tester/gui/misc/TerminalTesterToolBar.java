/*
 * Builds a fixed Swing toolbar of icon buttons for the tester window, grouped by separators:
 * connection-file actions, then connect and disconnect, then preferences, then key remap, color
 * remap, print screen and a shared file-transfer component. Every button comes from
 * makeToolBarButton, which attaches the one ActionListener given to the constructor and sets a
 * fixed English action command. The listener tells buttons apart by that command, while tooltips
 * and accessible names come from the localized bundle. The connect and disconnect buttons are also
 * kept in fields for later access.
 */
package com.ibm.terminal.tester.gui.misc;

import com.ibm.terminal.tester.gui.panel.MainTerminalPanel;

import java.awt.event.ActionListener;
import java.net.URL;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToolBar;

public class TerminalTesterToolBar extends JToolBar {

   // The bundle were all our External Strings are stored!
   private static ResourceBundle myResources = ResourceBundle.getBundle("com.ibm.terminal.tester.common.bundle.Resources",
            Locale.getDefault());

   /**
    * Kept so code outside the constructor can reach these two buttons through the getters; the
    * other buttons are added but not stored.
    */
   private JButton connectButton;
   private JButton disconnectButton;
   private ActionListener actionListener;

   public static final String COPYRIGHT =
      "5724-J07 (C) Copyright IBM Corp. 2004,2005 All rights reserved.";

   public TerminalTesterToolBar( ActionListener actionListener )
   {
      // Assigned first because every makeToolBarButton call below registers this field on the new
      // button; if it were set later, the buttons would be created with no listener.
      this.actionListener = actionListener;

      // Not floatable, so the user cannot drag the toolbar out of its container.
      setFloatable(false);
      addSeparator();

      // The second argument is the action command the listener receives, and it stays the same in
      // every locale; the bundle supplies the tooltip and accessible name, and getString throws
      // MissingResourceException for an absent key.
      add(makeToolBarButton("connection",
                            "New", myResources.getString("menu.new.desc"),
                                     myResources.getString("menu.new.name")));
      add(makeToolBarButton("connectionsFolder",
                            "Open", myResources.getString("menu.open.desc"),
                                    myResources.getString("menu.open.name")));
      add(makeToolBarButton("save_edit",
                            "Save", myResources.getString("menu.save.desc"),
                                    myResources.getString("menu.save.name")));
      add(makeToolBarButton("saveas_edit",
                            "Save As", myResources.getString("menu.saveas.desc"),
                                       myResources.getString("menu.saveas.name")));

      addSeparator();

      // Stored as well as added, so the same instance is returned later by getConnectButton.
      connectButton =
      makeToolBarButton("connect",
                        "Connect", myResources.getString("menu.connect.desc"),
                                   myResources.getString("menu.connect.name"));
      add(connectButton);

      disconnectButton =
      makeToolBarButton("disconnect",
                        "Disconnect", myResources.getString("menu.disconnect.desc"),
                                      myResources.getString("menu.disconnect.name"));
      add(disconnectButton);

      addSeparator();

      add(makeToolBarButton("prefs_misc",
                            "Preferences", myResources.getString("menu.prefs.desc"),
                                           myResources.getString("menu.prefs.name")));

      addSeparator();

      add(makeToolBarButton("keyrem32",
                            "KeyRemap", myResources.getString("menu.keyremap.desc"),
                                        myResources.getString("menu.keyremap.name")));

      add(makeToolBarButton("colorremap",
                            "ColorRemap", myResources.getString("menu.colorRemap.desc"),
                                          myResources.getString("menu.colorRemap.name")));

      add(makeToolBarButton("printscreen",
                            "PrintScreen", myResources.getString("menu.printScreen.desc"),
                                              myResources.getString("menu.printScreen.name")));

      //Make sure there is no text showing on button.
      try{
         // fileXfer is a static component shared through MainTerminalPanel; any exception from
         // hiding its text is swallowed, so the toolbar is still built.
         com.ibm.terminal.tester.gui.panel.MainTerminalPanel.fileXfer.setButtonTextVisible(false);
      }catch(Exception e){
      }

      // A Swing component has only one parent, so adding this shared instance moves it out of any
      // container that held it before.
      add(com.ibm.terminal.tester.gui.panel.MainTerminalPanel.fileXfer);

      addSeparator();
   }

   /**
    * Returns a button whose action events go to the constructor's listener. The icon path is
    * /icons/<iconName>.gif, so "connect" gives /icons/connect.gif, and the leading slash makes the
    * lookup start at the classpath root.
    */
   protected JButton makeToolBarButton( String   iconName,
                                        String   actionCommand,
                                        String   toolTipText,
                                        String   name )
   {
      String imgLocation = "/icons/" + iconName + ".gif";
      // Icons are resolved through the MainTerminalPanel class.
      URL    imageURL    = MainTerminalPanel.class.getResource(imgLocation);

      //Create and initialize the button.
      JButton button = new JButton();
      button.setActionCommand(actionCommand);
      button.setToolTipText(toolTipText);
      button.addActionListener(actionListener);
      button.getAccessibleContext().setAccessibleName(name);

      // With no icon file, the button shows its localized name as text and the missing path goes
      // to standard error, so the button stays usable.
      if (imageURL != null)
      {              //image found
         // The name also serves as the icon's description.
         button.setIcon(new ImageIcon(imageURL, name));
      }
      else
      {                         //no image found
         button.setText(name);
         System.err.println("Resource not found: "
                            + imgLocation);
      }

      return button;
   }


   public JButton getConnectButton()
   {
      return connectButton;
   }

   /**
    * Only replaces the stored reference; the button already on the toolbar stays there, and the
    * new one is not added.
    */
   public void setConnectButton( JButton connectButton )
   {
      this.connectButton = connectButton;
   }

   public JButton getDisconnectButton()
   {
      return disconnectButton;
   }

   public void setDisconnectButton( JButton disconnectButton )
   {
      this.disconnectButton = disconnectButton;
   }

}
