/*
 * Requests a product license from a licensing toolkit that is looked up only at run time through
 * reflection, and later releases it. start loads the toolkit classes by name, creates a toolkit
 * instance, requests a basic license with the fixed identifier byte arrays and returns that
 * license's status. start keeps the license and its release method in static fields for stop, so
 * stop only releases something after a start that got that far; otherwise the resulting exception
 * is caught and printed.
 */
package com.ibm.terminal.tester.common.itlm;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ITLMManager {
	private static Method ITLMLicenseRelease;
	private static Object ITLMLicense;
	private static final byte productID[] = new byte[]{-11, -9, -14, -12, -47, -16, -9, 64};
	private static final byte versionID[] = new byte[]{-15, 75, -16, 64, 64, 64, 64, 64};
	private static final byte featureID[] = new byte[]{-61, -61, -16, -16, -14, -8, -15, -16};
	public static final String COPYRIGHT ="5724-J07 (C) Copyright IBM Corp. 2004 All rights reserved.";

	static Class stringClass;
	static Class byteArrayClass;
	static Class publicKeyClass;
	public static int start() {
		// Two Strings and an int, matching the trace file, message file and trace level passed to
		// getInstance below; the class is cached in a static field on first use.
		Class parmTypes[] = {stringClass == null ? stringClass = loadClass("java.lang.String") : stringClass, stringClass == null ? stringClass = loadClass("java.lang.String") : stringClass, Integer.TYPE};
		// Four byte arrays and a PublicKey for requestBasicLicense; the key argument is passed as
		// null.
		Class parmTypes2[] = {byteArrayClass == null ? byteArrayClass = loadClass("[B") : byteArrayClass, byteArrayClass == null ? byteArrayClass = loadClass("[B") : byteArrayClass, byteArrayClass == null ? byteArrayClass = loadClass("[B") : byteArrayClass, byteArrayClass == null ? byteArrayClass = loadClass("[B") : byteArrayClass, publicKeyClass == null ? publicKeyClass = loadClass("java.security.PublicKey") : publicKeyClass};
		try {
			Class ITLMConstants = Class.forName("com.ibm.it.rome.xslm.ITLMConstants");
			Class ITLMApplicationToolkit = Class.forName("com.ibm.it.rome.xslm.ITLMApplicationToolkit");
			Class ITLMApplicationLicense = Class.forName("com.ibm.it.rome.xslm.ITLMApplicationLicense");
			Field IBM_PUBLISHER_UUID = ITLMConstants.getField("IBM_PUBLISHER_UUID");
			Field ITLM_TRACE_MIN = ITLMApplicationToolkit.getField("ITLM_TRACE_MIN");
			Method ITLMGetInstance = ITLMApplicationToolkit.getMethod("getInstance", parmTypes);
			Method ITLMRequestBasicLicense = ITLMApplicationToolkit.getMethod("requestBasicLicense", parmTypes2);
			Method ITLMGetStatus = ITLMApplicationLicense.getMethod("getStatus", null);
			ITLMLicenseRelease = ITLMApplicationLicense.getMethod("release", null);
			// getInstance is invoked with a null target, so it is treated as static; the trace
			// level is read from a static field.
			Object toolkit = ITLMGetInstance.invoke(null, new Object[] {"./toolkit.trace", "./toolkit.msg", ITLM_TRACE_MIN.get(null)});
			ITLMLicense = ITLMRequestBasicLicense.invoke(toolkit, new Object[] {IBM_PUBLISHER_UUID.get(null), productID, versionID, featureID, null});
			return ((Integer)ITLMGetStatus.invoke(ITLMLicense, null)).intValue();
		}
		catch(ClassNotFoundException e1){
			e1.printStackTrace();
		}
		catch(NoSuchFieldException e2){
			e2.printStackTrace();
		}
		catch(NoSuchMethodException e3){
			e3.printStackTrace();
		}
		catch(IllegalAccessException e4){
			e4.printStackTrace();
		}
		catch(InvocationTargetException e5){
			e5.printStackTrace();
		}
		catch (Exception e6){
			e6.printStackTrace();
		}

		// Reached after any exception in the try block, telling the caller that no status was
		// obtained.
		return Integer.MIN_VALUE;
	}

	public static void stop() {
		try
		{
			ITLMLicenseRelease.invoke(ITLMLicense, null);
		}
		catch(IllegalArgumentException e1){
			e1.printStackTrace();
		}
		catch(IllegalAccessException e2){
			e2.printStackTrace();
		}
		catch(InvocationTargetException e3){
			e3.printStackTrace();
		}
		catch(Exception e4)
		{
			e4.printStackTrace();
		}
	}

	/**
	 * Turns the checked lookup failure into an Error; since the parameter arrays are built before
	 * the try in start, such an Error is not caught there.
	 */
	static Class loadClass(String name)
	{
		try
		{
			return Class.forName(name);
		}
		catch(ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
