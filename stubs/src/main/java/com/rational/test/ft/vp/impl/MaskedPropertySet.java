// Stand-in for the functional-testing tool's com.rational.test.ft.vp.impl.MaskedPropertySet (not available);
// written from its callers in this project (ft's ScreenProxy and OIAProxy).
package com.rational.test.ft.vp.impl;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.TreeMap;

/** Named property values, each masked or not, kept in name order. */
public class MaskedPropertySet
{
	private final Map<String, MaskedProperty> properties = new TreeMap<String, MaskedProperty>();

	public MaskedPropertySet()
	{
	}

	/** Takes every entry of the table, each with the same masked flag. */
	public MaskedPropertySet(Hashtable values, boolean masked)
	{
		for (Object key : values.keySet())
			addProperty((String) key, values.get(key), masked);
	}

	public void addProperty(String name, Object value, boolean masked)
	{
		properties.put(name, new MaskedProperty(name, value, masked));
	}

	/** @return the properties, as MaskedProperty objects in name order */
	public Enumeration getProperties()
	{
		return Collections.enumeration(properties.values());
	}

	public MaskedProperty getProperty(String name)
	{
		return properties.get(name);
	}

	public String toString()
	{
		return properties.values().toString();
	}
}
