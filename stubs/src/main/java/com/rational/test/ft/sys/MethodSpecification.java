// Stand-in for the functional-testing tool's com.rational.test.ft.sys.MethodSpecification (not available);
// written from its callers in this project (ft's ScreenProxy and FieldProxy).
package com.rational.test.ft.sys;

import com.rational.test.ft.domain.ProxyTestObject;
import com.rational.test.ft.script.ScriptCommandFlags;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * A recorded call of a proxy's method with its arguments, and the state the proxy was in. invoke()
 * plays it back: it calls the public method of that name whose parameters take the arguments. An
 * argument made by datapoolRef stands for a datapool value; it plays back the value it was made
 * with unless the player puts another argument in its place (getArguments() is the live array).
 */
public class MethodSpecification
{
	/** A datapool reference recorded with the value it had. */
	public static class DatapoolReference
	{
		private final Object value;

		DatapoolReference(Object value)
		{
			this.value = value;
		}

		public Object getValue()
		{
			return value;
		}

		public String toString()
		{
			return "dp(\"" + value + "\")";
		}
	}

	private final ProxyTestObject proxy;
	private final String method;
	private final Object[] args;
	private final ScriptCommandFlags state;

	private MethodSpecification(ProxyTestObject proxy, String method, Object[] args, ScriptCommandFlags state)
	{
		this.proxy = proxy;
		this.method = method;
		this.args = args;
		this.state = state;
	}

	public static MethodSpecification proxyMethod(ProxyTestObject proxy, String method, Object[] args)
	{
		return new MethodSpecification(proxy, method, args, null);
	}

	public static MethodSpecification proxyMethod(ProxyTestObject proxy, String method, Object[] args,
			ScriptCommandFlags state)
	{
		return new MethodSpecification(proxy, method, args, state);
	}

	public static Object datapoolRef(Object value)
	{
		return new DatapoolReference(value);
	}

	public Object[] getArguments()
	{
		return args;
	}

	/**
	 * Plays the call back on the proxy.
	 * @return what the method returned
	 * @throws NoSuchMethodException when the proxy has no public method that takes the arguments
	 * @throws InvocationTargetException when the method throws
	 */
	public Object invoke() throws NoSuchMethodException, IllegalAccessException, InvocationTargetException
	{
		Object[] values = new Object[args.length];
		for (int i = 0; i < args.length; i++)
			values[i] = args[i] instanceof DatapoolReference ? ((DatapoolReference) args[i]).getValue() : args[i];
		for (Method m : proxy.getClass().getMethods()) {
			if (m.getName().equals(method) && takes(m.getParameterTypes(), values))
				return m.invoke(proxy, values);
		}
		throw new NoSuchMethodException(proxy.getClass().getName() + "." + method + " with " + args.length
				+ " argument(s)");
	}

	private static boolean takes(Class[] types, Object[] values)
	{
		if (types.length != values.length)
			return false;
		for (int i = 0; i < types.length; i++) {
			if (values[i] != null && !types[i].isInstance(values[i]) && !types[i].isPrimitive())
				return false;
		}
		return true;
	}

	public String toString()
	{
		StringBuilder b = new StringBuilder(method).append('(');
		for (int i = 0; i < args.length; i++)
			b.append(i > 0 ? ", " : "").append(args[i]);
		return b.append(')').toString();
	}
}
