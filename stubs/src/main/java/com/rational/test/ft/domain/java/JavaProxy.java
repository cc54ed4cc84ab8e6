// Stand-in for the functional-testing tool's com.rational.test.ft.domain.java.JavaProxy (not available);
// written from its callers in this project (ft's proxies).
package com.rational.test.ft.domain.java;

import com.rational.test.ft.domain.ProxyTestObject;
import com.rational.test.ft.domain.java.jfc.JFrameProxy;
import com.rational.test.ft.domain.java.jfc.JPanelProxy;
import com.rational.test.ft.util.FtDebug;

import java.awt.Component;
import java.awt.Container;
import java.beans.BeanInfo;
import java.beans.IndexedPropertyDescriptor;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * Proxy of a Java object. Its properties are the object's bean properties (read through their
 * getters); a name with dots reads a property of a property. Its parent and children are the
 * component's parent and components, each with the proxy that proxyFor() chooses.
 */
public class JavaProxy extends ProxyTestObject
{
	public static FtDebug debug = new FtDebug("java");

	/** Object class name to proxy class name: what the tool's customization files say. */
	private static final Map<String, String> proxyClasses = new HashMap<String, String>();

	public JavaProxy(Object theTestObject)
	{
		super(theTestObject);
	}

	/** Names the proxy class (with a constructor taking the object) for objects of a class and its subclasses. */
	public static void setProxyClass(String objectClassName, String proxyClassName)
	{
		proxyClasses.put(objectClassName, proxyClassName);
	}

	/**
	 * @return a proxy for the object: of the class set for its class or the nearest superclass,
	 *         else JFrameProxy for a JFrame, JPanelProxy for a JPanel, JavaGuiProxy for another
	 *         component and JavaProxy for anything else; null for null
	 */
	public static ProxyTestObject proxyFor(Object object)
	{
		if (object == null)
			return null;
		for (Class c = object.getClass(); c != null; c = c.getSuperclass()) {
			String proxyClass = proxyClasses.get(c.getName());
			if (proxyClass != null) {
				try {
					return (ProxyTestObject) Class.forName(proxyClass).getConstructor(Object.class).newInstance(object);
				} catch (ReflectiveOperationException e) {
					debug.stackTrace("cannot make " + proxyClass, e, 0);
					break;
				}
			}
		}
		if (object instanceof javax.swing.JFrame)
			return new JFrameProxy(object);
		if (object instanceof javax.swing.JPanel)
			return new JPanelProxy(object);
		if (object instanceof Component)
			return new JavaGuiProxy(object);
		return new JavaProxy(object);
	}

	/** @return the proxy of the component's parent, null for another object or a window */
	public ProxyTestObject getParent()
	{
		return theTestObject instanceof Component ? proxyFor(((Component) theTestObject).getParent()) : null;
	}

	/** @return proxies of a container's components, none for another object */
	public java.util.Enumeration getChildrenEnumeration()
	{
		if (!(theTestObject instanceof Container))
			return null;
		return proxiesOf(((Container) theTestObject).getComponents());
	}

	protected static java.util.Enumeration proxiesOf(Component[] components)
	{
		List<ProxyTestObject> proxies = new ArrayList<ProxyTestObject>();
		for (Component c : components)
			proxies.add(proxyFor(c));
		return Collections.enumeration(proxies);
	}

	/** @return the bean property of that name (a.b reads b of a's value), or null when there is none */
	public Object getProperty(String name)
	{
		Object value = theTestObject;
		for (String part : name.split("\\.")) {
			if (value == null)
				return null;
			Method getter = getter(value.getClass(), part);
			if (getter == null)
				return null;
			try {
				value = getter.invoke(value);
			} catch (Exception e) {
				return null;
			}
		}
		return value;
	}

	private static Method getter(Class c, String property)
	{
		for (PropertyDescriptor p : descriptors(c))
			if (p.getName().equals(property))
				return p.getReadMethod();
		return null;
	}

	private static PropertyDescriptor[] descriptors(Class c)
	{
		try {
			BeanInfo info = Introspector.getBeanInfo(c, Object.class);
			return info.getPropertyDescriptors();
		} catch (Exception e) {
			return new PropertyDescriptor[0];
		}
	}

	/** @return every bean property whose getter gives a value */
	public Hashtable getProperties()
	{
		Hashtable properties = new Hashtable();
		if (theTestObject == null)
			return properties;
		for (PropertyDescriptor p : descriptors(theTestObject.getClass())) {
			Method getter = p.getReadMethod();
			if (getter == null || p instanceof IndexedPropertyDescriptor)
				continue;
			try {
				Object value = getter.invoke(theTestObject);
				if (value != null)
					properties.put(p.getName(), value);
			} catch (Exception e) {
				debug.debug("property " + p.getName() + ": " + e);
			}
		}
		return properties;
	}

	/** @return the properties whose values are plain: texts, numbers, booleans, characters, colours */
	public Hashtable getStandardProperties()
	{
		Hashtable properties = getProperties();
		for (Object key : new ArrayList<Object>(properties.keySet())) {
			Object v = properties.get(key);
			if (!(v instanceof String || v instanceof Number || v instanceof Boolean || v instanceof Character
					|| v instanceof java.awt.Color))
				properties.remove(key);
		}
		return properties;
	}
}
