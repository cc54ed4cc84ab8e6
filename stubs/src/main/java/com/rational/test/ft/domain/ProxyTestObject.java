// Stand-in for the functional-testing tool's com.rational.test.ft.domain.ProxyTestObject (not available);
// written from its callers in this project (ft's proxies).
package com.rational.test.ft.domain;

import com.rational.test.ft.script.ScriptCommandFlags;
import com.rational.test.ft.vp.ITestData;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

/**
 * The tool's view of one object of the program under test. It holds the object, the recognition
 * properties a proxy adds, and gives the children its getChildrenEnumeration() yields. Nothing
 * here runs a method a proxy overrides while the object is being built.
 */
public abstract class ProxyTestObject
{
	/** The object of the program under test. */
	protected Object theTestObject;

	/** Kept by a proxy once it has made its id. */
	protected String uniqueId;

	private final Hashtable recognitionProperties = new Hashtable();
	private final Hashtable recognitionWeights = new Hashtable();

	public ProxyTestObject(Object theTestObject)
	{
		this.theTestObject = theTestObject;
	}

	public Object getObject()
	{
		return theTestObject;
	}

	/** Adds a property to recognise the object by; a null value is left out. */
	public void addRecognitionProperty(String name, Object value, int weight)
	{
		if (value == null)
			return;
		recognitionProperties.put(name, value);
		recognitionWeights.put(name, Integer.valueOf(weight));
	}

	/** @return the recognition properties added so far */
	public Hashtable getRecognitionProperties()
	{
		return new Hashtable(recognitionProperties);
	}

	/** @return the weight the property was added with, 0 for one not added */
	public int getRecognitionPropertyWeight(String name)
	{
		Integer weight = (Integer) recognitionWeights.get(name);
		return weight == null ? 0 : weight.intValue();
	}

	public abstract ProxyTestObject getParent();

	/** @return the nearest ancestor that should be mapped, or null */
	public ProxyTestObject getMappableParent()
	{
		ProxyTestObject p = getParent();
		while (p != null && !p.shouldBeMapped())
			p = p.getParent();
		return p;
	}

	public boolean shouldBeMapped()
	{
		return false;
	}

	/** @return the children's proxies, none when the object has none */
	public Enumeration getChildrenEnumeration()
	{
		return null;
	}

	/** @return what getChildrenEnumeration() yields, as an array */
	public ProxyTestObject[] getChildren()
	{
		List<ProxyTestObject> children = new ArrayList<ProxyTestObject>();
		Enumeration e = getChildrenEnumeration();
		while (e != null && e.hasMoreElements())
			children.add((ProxyTestObject) e.nextElement());
		return children.toArray(new ProxyTestObject[0]);
	}

	/** @return the children that should be mapped, and in place of any other its own mappable children */
	public ProxyTestObject[] getMappableChildren()
	{
		List<ProxyTestObject> mappable = new ArrayList<ProxyTestObject>();
		for (ProxyTestObject child : getChildren()) {
			if (child == null)
				continue;
			if (child.shouldBeMapped())
				mappable.add(child);
			else
				for (ProxyTestObject c : child.getMappableChildren())
					mappable.add(c);
		}
		return mappable.toArray(new ProxyTestObject[0]);
	}

	/** @return the objects (windows) this one owns; none here */
	public ProxyTestObject[] getOwnedObjects()
	{
		return new ProxyTestObject[0];
	}

	public abstract Object getProperty(String name);

	public abstract Hashtable getProperties();

	public abstract Hashtable getStandardProperties();

	/** @return the state before a command plays back: ready code 0 */
	public ScriptCommandFlags getScriptCommandFlags()
	{
		return new ScriptCommandFlags();
	}

	/** @return the kinds of test data the object gives, name to the key of its display name: none here */
	public Hashtable getTestDataTypes()
	{
		return new Hashtable();
	}

	/** @return the test data of that kind, null for a kind the object does not give */
	public ITestData getTestData(String name)
	{
		return null;
	}

	/** @return the test data of that kind as it is now, in place of the data given */
	public ITestData updateTestData(String name, ITestData data)
	{
		return getTestData(name);
	}

	/** @return a name to show for the object: its class name without the package */
	public String getDescriptiveName()
	{
		String name = theTestObject == null ? "null" : theTestObject.getClass().getName();
		return name.substring(name.lastIndexOf('.') + 1);
	}

	/** The tool would keep the proxy in its map of objects for the script run; this stand-in keeps no map. */
	public void registerTransiently()
	{
	}
}
