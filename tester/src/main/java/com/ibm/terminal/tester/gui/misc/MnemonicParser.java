package com.ibm.terminal.tester.gui.misc;

/**
 * This object is used to parse and correctly apply mnemonic
 * characters to componenets that have been labelled and used
 * through resource bundles.
 * 
 * NOTE:  All of the methods within this class are static.
 */
public class MnemonicParser
{
	/**
	 * The character that must precede mnemonic character specifications
	 * in the component that is being modified.
	 */
	public static String sEscapeChar = "&";
	/**
	 * The character that must precede specification of the 'alt
	 * string' for a component.
	 */
	public static String sAltEscapeChar = "(&";
	/**
	 * The character that matches the "alt string" escape
	 * character.
	 */
	public static String sEndAltEscapeChar = ")";
	
	/**
	 * Copyright statement for the MnemonicParser.
	 */
	public static final String COPYRIGHT =
		"5724-J07 (C) Copyright IBM Corp. 2004"
		+ " All rights reserved.";

	/**
	 * Parses out the mnemonic marker characters from a String object.
	 * @param s			the string that contains the mnemonic markup.
	 * @return			the string without the mnemonic markup.
	 */
	public static String getComponentText(final String s)
	{
		// Removes only the first '&': "Save &As" gives "Save As", "A&&B" gives "A&B", and a
		// trailing '&' is simply dropped.
		int index; // Used for finding the escape symbol.
		StringBuffer sb;

		//	First, find the index of the escape character in the
		// String object contained by the component.
		index = s.indexOf(sEscapeChar);
		//	Next, validate that there is another character that can
		// be used.
		if (-1 == index)
		{
			// No escape character specified in the String...
			// Return the String that came in.
			return s;
		}
		else if (s.length() < (index + 1))
		{
			// There aren't enough characters in the string for what's
			// trying to be done (is trying to use the escape character
			// as a hotkey); return the string that came in.
			return s;
		}

		//	Now, we know we have a hotkey, so rebuild the string without
		// the hotkey specifier.
		sb = new StringBuffer();

		//	If the hotkey char was not at the beginning of the string...
		if (0 != index)
		{
			sb.append(s.substring(0, index));
		}
		//	Append the remaineder of the string after the hotkey
		// char.
		sb.append(s.substring(index + 1));
		return (sb.toString());
	}

	/**
	 * Parses a String to find the character that acts as this components
	 * mnemonic.
	 * @param s			the string that contains the mnemonic markup.
	 * @return			the character that was specified as the mnemonic.
	 */
	public static int getComponentMnemonic(final String s)
	{
		// Returns the upper-cased character after the first '&', or 0 when there is no '&' or
		// nothing follows it. For example, "&File" gives 'F' and "Exit&" gives 0.
		int index; // Used for finding the escape symbol.
		char hotKey;

		//	First, find the index of the escape character.
		index = s.indexOf(sEscapeChar);

		//	Next, validate that there is another character that can
		//	be used.
		if (-1 != index)
		{
			// A '?' after the marker is returned as '/' instead, so "&?Help" gives '/'.
			if (s.length() > (index + 1))
			{
				//	Capitalize the character before totally
				//	killing off the hotkey.
				hotKey = Character.toUpperCase(s.charAt(index + 1));
				//	This is an anomoly.  Mnemonic processing which makes
				//	sense for Western culture is to use '?'
				//	for the hidden key.  Using '?' as the hidden key
				//	doesn't seem to work all that well for other 
				//	cultures.
				if ('?' == hotKey)
				{
					hotKey = '/';
				}
				return hotKey;
			}
			else
				return 0;
		}
		else
			return 0;
	}

	/**
	 * Parses out the "alt string" from the contents of the MnemonicParser.
	 * @param s			the string that contains the alt string markup.
	 * @return			the string without the mnemonic markup and alt
	 * 				string.
	 */
	public static String getAltComponentText(final String s)
	{
		// The alternate form is "(&X)" and all four characters are removed, so "Datei(&F)" gives
		// "Datei". Otherwise the result is the same as getComponentText.
		int altIndex; // Used for finding the
		// alt escape symbol.
		int index; // Used for finding the escape symbol.
		StringBuffer sb;

		//	First, find out if this String object contains the alt
		//	string delimiter.
		altIndex = s.indexOf(sAltEscapeChar);
		// The offsets +3 and +4 assume sAltEscapeChar is two characters and sEndAltEscapeChar is
		// one. The first ')' anywhere in the string must come right after the key. For example,
		// "a) b(&X)" fails that test and loses only its '&'.
		index = s.indexOf(sEscapeChar);

		//	Next, determine if the "alt string" delimiter was found.
		if ((-1 != altIndex) && (s.indexOf(sEndAltEscapeChar) == (altIndex + 3)))
		{
			//	Yes, the string does contain alt text.
			//	Now, we know we have a hotkey, so rebuild the string without
			//	the hotkey specifier.
			sb = new StringBuffer();

			//	If the alt string was not at the beginning of the string...
			if (0 != altIndex)
			{
				sb.append(s.substring(0, altIndex));
			}
			// Keeps everything after the closing ')'.
			sb.append(s.substring(altIndex + 4));

			return (sb.toString());
		}
		else if (-1 == index)
		{
			// No escape character specified in the String, and
			// there was no alternate text, so return the string
			// that came in.
			return s;
		}
		else if (s.length() < (index + 1))
		{
			// There aren't enough characters in the string for what's
			// trying to be done (is trying to use the escape character
			// as a hotkey); return the string that came in.
			return s;
		}
		else
		{
			// The alt escape wasn't there, but we need to go ahead and
			// try the plain mnemonic trick in case that's what happened.
			//	We're here because we've escaped from the "IF" statment
			//	for the alt string, so we know that at this point we don't
			//	have that version of the hotkey string in our hands.
			sb = new StringBuffer();

			//	If the hotkey char was not at the beginning of the string...
			if (0 != index)
			{
				sb.append(s.substring(0, index));
			}
			//	Append the remaineder of the string after the hotkey
			// char.
			sb.append(s.substring(index + 1));
			return (sb.toString());
		}
	}
}
