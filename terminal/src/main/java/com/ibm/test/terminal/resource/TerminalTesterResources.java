package com.ibm.test.terminal.resource;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * This class represents the string resources for terminal tester.
 */
public class TerminalTesterResources
{
  private static final String BUNDLE_NAME = "com.ibm.test.terminal.resource.Resources"; //$NON-NLS-1$

  /**
   * Loaded once when the class initializes, so a missing bundle fails there rather than inside
   * getString.
   */
  private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

  public static final String COPYRIGHT = "5724-J07 (C) Copyright Sample Company 2004 All rights reserved."; //$NON-NLS-1$

  private TerminalTesterResources()
  {

  }

  /**
   * This method returns a string resource for the key given.
   * 
   * @param key the resource key
   * @return the resource string for the key, or '!' plus the key plus '!' to
   *         mark as missing.
   */
  public static String getString(String key)
  {
    try
    {
      return RESOURCE_BUNDLE.getString(key);
    }
    catch (MissingResourceException e)
    {
      // A missing key yields, for example, "!title!", so the gap shows in the UI instead of
      // throwing.
      return '!' + key + '!';
    }
  }
}
