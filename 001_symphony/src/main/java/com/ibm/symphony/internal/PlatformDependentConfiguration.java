/*
 * Optional platform hook run before each connection, created reflectively for the current OS and
 * cached. Only Windows maps to an implementation, so on other systems getInstance returns null and
 * callers must check for it.
 */
package com.ibm.symphony.internal;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.Platform;

public abstract class PlatformDependentConfiguration {
	protected static final int SYSTEM_WIN32 = 1;
	protected static final int SYSTEM_WIN16 = 2;
	protected static final int SYSTEM_JAVA = 3;
	protected static final int SYSTEM_OS2 = 4;
	protected static final int SYSTEM_MAC = 5;
	protected static final int SYSTEM_XWINDOW = 6;
	private static PlatformDependentConfiguration instance = null;

	private static final String CLAZZ = Native.class.getName();
	private static final Logger logger = Logger.getLogger("com.ibm.symphony.core");

	/**
	 * When no class is found or instantiation fails, the failure is logged and the field stays
	 * null, so later calls repeat the lookup.
	 */
	public static PlatformDependentConfiguration getInstance() {
		if (instance == null) {
			String className = null;
			if ("win32".equals(Platform.getOS())) {
				className = "com.ibm.symphony.internal.Win32DependentConfiguration";
			}
			if (className != null) {
				try {
					Class clazz = Class.forName(className);
					instance = (PlatformDependentConfiguration) clazz.newInstance();
				} catch (ClassNotFoundException e) {
					logger.logp(Level.SEVERE, CLAZZ, "getInstance", "Failed to find class(" + className + ")");
				} catch (InstantiationException e) {
					logger.logp(Level.SEVERE, CLAZZ, "getInstance", "Failed to instantiate class(" + className + ")");
				} catch (IllegalAccessException e) {
					logger.logp(Level.SEVERE, CLAZZ, "getInstance", "Failed to access class(" + className + ")");
				}
			}
		}
		return instance;
	}

	protected PlatformDependentConfiguration() {
	}

	/**
	 * Subclasses supply setup here and the matching teardown in deinitialize.
	 */
	public abstract void initialize();
	
	public abstract void deinitialize();
}
