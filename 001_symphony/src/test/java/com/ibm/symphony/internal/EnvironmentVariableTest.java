package com.ibm.symphony.internal;

import static org.junit.Assert.assertEquals;

import com.ibm.symphony.core.SuperODCPlugin;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.eclipse.core.internal.runtime.InternalPlatform;
import org.eclipse.core.runtime.Plugin;
import org.junit.Test;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

/**
 * The variables of the office process read from the bundle's environment_linux.cfg.
 */
public class EnvironmentVariableTest {

	@Test
	public void allowedValueOfTheSystemPropertyIsPassedOn() throws Exception {
		// the platform answers the OS, the core bundle serves its own files from the class path
		setField(InternalPlatform.class, InternalPlatform.getDefault(), "context",
				proxy(BundleContext.class, "getProperty", "linux"));
		setField(Plugin.class, new SuperODCPlugin(), "bundle", proxy(Bundle.class, "getResource", null));
		System.setProperty("SYMPHONY_SAL_USE_VCLPLUGIN", "gen");

		assertEquals("gen", EnvironmentVariable.getVariable("SAL_USE_VCLPLUGIN"));
	}

	/**
	 * A proxy whose method of the given name returns the value, or with a null value the
	 * class-path resource named by its argument; every other method returns null.
	 */
	private static Object proxy(Class type, final String name, final Object value) {
		return Proxy.newProxyInstance(type.getClassLoader(), new Class[] { type }, new InvocationHandler() {
			public Object invoke(Object proxy, Method method, Object[] args) {
				if (!method.getName().equals(name))
					return null;
				return value != null ? value : EnvironmentVariableTest.class.getClassLoader().getResource((String) args[0]);
			}
		});
	}

	private static void setField(Class type, Object target, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(target, value);
	}
}
