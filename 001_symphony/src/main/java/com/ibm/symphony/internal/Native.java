/*
 * Abstract bridge to OS-level operations backed by a native library, with one concrete subclass
 * chosen per operating system. The static block loads the library when the class is first
 * initialized, before getInstance or any subclass runs. getInstance picks the subclass name from
 * the Eclipse OS string, creates it through its no-argument constructor and caches it. Subclasses
 * implement the window-handle, environment, font, message-loop, focus, service and process
 * operations declared here.
 */
package com.ibm.symphony.internal;

import com.ibm.symphony.internal.message.LogMessage;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.Platform;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Composite;

public abstract class Native {
	static {
		System.loadLibrary("officebean");
	}

	protected static final int SYSTEM_WIN32 = 1;
	protected static final int SYSTEM_WIN16 = 2;
	protected static final int SYSTEM_JAVA = 3;
	protected static final int SYSTEM_OS2 = 4;
	protected static final int SYSTEM_MAC = 5;
	protected static final int SYSTEM_XWINDOW = 6;
	private static Native instance = null;

	private static final String CLAZZ = Native.class.getName();
	private static final Logger logger = Logger.getLogger("com.ibm.symphony.core");

	/**
	 * An unsupported OS or a failed reflective load leaves instance null, so the call returns null
	 * and the next call tries again; each failure is logged as SEVERE.
	 */
	public static Native getInstance() {
		if (instance == null) {
			String className = null;
			if ("win32".equals(Platform.getOS())) {
				className = "com.ibm.symphony.internal.Win32Native";
			} else if ("linux".equals(Platform.getOS())) {
				className = "com.ibm.symphony.internal.LinuxNative";
			} else if ("macosx".equals(Platform.getOS())) {
				className = "com.ibm.symphony.internal.MacOSXNative";
			}
			if (className != null) {
				try {
					Class clazz = Class.forName(className);
					instance = (Native) clazz.newInstance();
				} catch (ClassNotFoundException e) {
					logger.logp(Level.SEVERE, CLAZZ, "getInstance", NLS.bind(LogMessage.ERROR_FINDCLASS, className));
				} catch (InstantiationException e) {
					logger.logp(Level.SEVERE, CLAZZ, "getInstance",
							NLS.bind(LogMessage.ERROR_INSTANTIATECLASS, className));
				} catch (IllegalAccessException e) {
					logger.logp(Level.SEVERE, CLAZZ, "getInstance", NLS.bind(LogMessage.ERROR_ACCESSCLASS, className));
				}
			}
		}
		return instance;
	}

	/**
	 * Protected so only subclasses, created reflectively by getInstance, construct it.
	 */
	protected Native() {
	}

	public abstract long getNativeWindow(Composite comp);

	public abstract int getNativeWindowSystemType();

	public abstract String getShortPathName(String longPathName);

	public abstract void setEnv(String name, String value);

	public abstract String getEnv(String name);

	public abstract String[] getEnvs();

	public abstract void loadFont(String font);

	public abstract void doMessageLoop();
	
	public abstract void setFocus(long nativeWindow);

	public abstract int killSvc(String serviceId, String serviceTitle);

	public abstract int checkSvc(String serviceId, String serviceTitle, boolean status);

	public abstract int createProcess(String commandLine, String workDir);

}
