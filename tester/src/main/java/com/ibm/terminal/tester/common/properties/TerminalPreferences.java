package com.ibm.terminal.tester.common.properties;

import java.io.File;
import java.util.Properties;

/**
 * This class represents the user preferences Properties object.
 */
public class TerminalPreferences extends java.util.Properties {
  /**
   * Time to Wait constant is used as a key in the user preferences properties
   * object to select the time to wait value The value of this property must
   * always be a valid integer
   */
  public static String TIMEOUT = "ttw";

  /**
   * Minimum Time to Wait applies when a particular command requires a
   * minimum time to wait to complete the associated commands
   */
  public static String MIN_TIME_TO_WAIT = "minttw";

  /**
   * Folder  property represents the default folder from which user data
   * for use in commands is picked can be overridden
   */
  public static String FOLDER = "folder";

  /**
   * This stores the default value for the wait for oia commands
   * Can be overridden
   */
  public static String OIA_TIMEOUT = "oiatimeout";

  /**
   * Represents the polling interval for operations that require polling
   */
  public static String POLLING_INTERVAL = "polling";

  /**
   * All file names should be relative to the folder property The combination
   * of these two properties give the default path from which a file has to
   * be picked up
   */
  public static String FILE = "file";

  public static String HELP_LOCATION = "help.location";
  public static String EXTENSION_LOCATION = "extension.location";
  

  public static String FRAME_WIDTH = "frame.width";
  public static String FRAME_HEIGHT = "frame.height";

  /**
   * This represents the keys used to specify the dialog dimensions 
   */
  public static String DIALOG_WIDTH = "dialog.width";
  public static String DIALOG_HEIGHT = "dialog.height";

  
  public TerminalPreferences( Properties defaults ){
    super( defaults );
  }

  /**
   * This returns the setting for the associated key from the defaults object
   */
  public String getDefault( String key ){
    // The defaults field is created on first use so that lookups and writes never hit null.
    if( defaults == null ){
      defaults = new Properties();
    }
    return defaults.getProperty( key );
  }

  /**
   * This method sets the default value for a particular key
   */
  public void setDefault( String key, String value ){
    if( defaults == null ){
      defaults = new Properties();
    }
    // This writes into the defaults object given to the constructor, so other holders of that
    // object see the change.
    defaults.setProperty( key, value );
  }

  /**
   * Returns the setting for the key, falling back to the defaults,
   * without the validation done by getProperty.
   */ 
  public String getPropertyOnly( String key ){
    // This still falls back to the defaults object but skips the range and existence checks.
    return super.getProperty( key );
  }

  /**
   * Returns the property for a given key
   */
  public String getProperty( String key ){
    // Null, non-numeric or negative values all return the default, which is not itself validated
    // and may be null. Valid values come back normalized, e.g. "007" gives "7". key must be
    // non-null.
    if( key.equals( TIMEOUT ) || key.equals( MIN_TIME_TO_WAIT ) ||
        key.equals( OIA_TIMEOUT ) || key.equals( POLLING_INTERVAL ) ){
      
      //the above keys are not allowed to have negative integer values
      //Therefore, we check if the value set is a number and if it
      //is not negative.  
      String propertyValue = super.getProperty( key );
      try{
	int intValue = Integer.parseInt( propertyValue );
	if( intValue < 0 ){
	  throw new NumberFormatException();
	}
	return Integer.toString( intValue );
      }catch( NumberFormatException e ){
	propertyValue = getDefault( key );
      }
      return propertyValue;

    }else if( key.equals( FOLDER ) ){
      // Only existence is checked, so a file path also passes. A nonexistent path falls back to
      // the default, which is returned without any check.
      String folderSpecified = super.getProperty( key );
      File folder = null;
      
      //if the file/folder specified is null or does not exist
      //reset the value to the default
      if( folderSpecified != null ) {
	folder = new File( folderSpecified );
	if( ! folder.exists() ){
	  folderSpecified = getDefault( key ); 
	}
      }
      else {
	folderSpecified = getDefault( key );
      }
      return folderSpecified;
    }
    
    return super.getProperty( key );
  }
		
  public static final String COPYRIGHT = "5724-J07 (C) Copyright Example Vendor 2004,2005 All rights reserved.";
  
}
