/*
 * Platform hook run after the office connection is made, with an implementation for Windows, Linux
 * and macOS chosen by the Eclipse OS string. getInstance creates the matching class reflectively
 * through its protected no-argument constructor and caches it for later calls.
 */
package com.ibm.symphony.internal;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.Platform;

public abstract class PlatformDependentService {
	protected static final int SYSTEM_WIN32 = 1;
	protected static final int SYSTEM_WIN16 = 2;
	protected static final int SYSTEM_JAVA = 3;
	protected static final int SYSTEM_OS2 = 4;
	protected static final int SYSTEM_MAC = 5;
	protected static final int SYSTEM_XWINDOW = 6;
	private static PlatformDependentService instance = null;

	private static final String CLAZZ = Native.class.getName();
	private static final Logger logger = Logger.getLogger("com.ibm.symphony.core");

	/**
	 * Any other operating system, or a class that cannot be found, created or accessed, gives
	 * null. Failures are logged as SEVERE, and the lookup is retried on the next call.
	 */
	public static PlatformDependentService getInstance() {
		if (instance == null) {
			String className = null;
			if ("win32".equals(Platform.getOS())) {
				className = "com.ibm.symphony.internal.Win32DependentService";
			} else if ("linux".equals(Platform.getOS())) {
				className = "com.ibm.symphony.internal.LinuxDependentService";
			} else if ("macosx".equals(Platform.getOS())) {
				className = "com.ibm.symphony.internal.MacOSXDependentService";
			}
			if (className != null) {
				try {
					Class clazz = Class.forName(className);
					instance = (PlatformDependentService) clazz.newInstance();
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

	protected PlatformDependentService() {
	}

	/**
	 * Subclasses do their setup here; deinitialize is the matching teardown.
	 */
	public abstract void initialize();

	public abstract void deinitialize();
}
