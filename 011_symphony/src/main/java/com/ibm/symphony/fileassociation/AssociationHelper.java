package com.ibm.symphony.fileassociation;

import com.ibm.symphony.filetype.Configuration;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.Platform;

public final class AssociationHelper {
	private static final String CLAZZ = AssociationHelper.class.getName();
	
	private static final Logger logger = Logger.getLogger("com.ibm.symphony.filetype"); //$NON-NLS-1$
	
	private AssociationHelper() {
	}
	
	/**
	 * Indicate if the application is running on Windows platform.
	 * @return true if running on Windows.
	 */
	public static final boolean runningOnWindows() {
		return Platform.getOS().equalsIgnoreCase(Platform.OS_WIN32);
	}
	
	/**
	 * Indicate if the application is running on Linux platform.
	 * @return true if running on Linux.
	 */	
	public static final boolean runningOnLinux() {
		return Platform.getOS().equalsIgnoreCase(Platform.OS_LINUX);
	}
	
	/**
	 * Indicate if the application is running on Mac platform.
	 * @return true if running on Mac.
	 */
	public static final boolean runningOnMac() {
		return Platform.getOS().equalsIgnoreCase(Platform.OS_MACOSX);
	}
	
	/**
	 * Get a IAssociation instance based on runtime platform.
	 * @return null or a instance that implement IAssociation
	 */
	public static IAssociation getImp(Configuration conf) {
		// Rejected up front because every platform implementation is constructed with this
		// configuration.
		if (conf == null)
			throw new IllegalArgumentException("Configuration is null.");

		IAssociation registerImp = null;
		String className = null;
		
		// The implementation class is named as a string and loaded by reflection, so only the
		// current platform's class has to be on the classpath.
		if (runningOnWindows()) {
			className = "com.ibm.symphony.fileassociation.w32.WindowsRegister";
		} else if (runningOnLinux()) {
			className = "com.ibm.symphony.fileassociation.linux.GNOME212PlusRegister";
		} else if (runningOnMac()) {
			className = "com.ibm.symphony.fileassociation.macosx.MacRegister";
		}
		
		// Any OS other than Windows, Linux or Mac leaves className null, and null is returned
		// without a log entry.
		if (className != null) {
			try {
				Class implClass = Class.forName(className);
				// Each implementation needs a public constructor that takes a single
				// Configuration. Without one, NoSuchMethodException is logged and null is
				// returned.
				Constructor constructor = implClass.getConstructor(new Class[] { Configuration.class });
				registerImp = (IAssociation) constructor.newInstance(new Object[] { conf });
			} catch (ClassNotFoundException e) {
				logger.logp(Level.WARNING, CLAZZ, "getImp", "Failed to find class '" + className + "'.");
			} catch (SecurityException e) {
				logger.logp(Level.WARNING, CLAZZ, "getImp", "Failed to get constructor of class '" + className + "'.");
			} catch (NoSuchMethodException e) {
				logger.logp(Level.WARNING, CLAZZ, "getImp", "Failed to get constructor of class '" + className + "'.");
			} catch (IllegalArgumentException e) {
				logger.logp(Level.WARNING, CLAZZ, "getImp", "Failed to instantiate class '" + className + "'.");
			} catch (InstantiationException e) {
				logger.logp(Level.WARNING, CLAZZ, "getImp", "Failed to instantiate class '" + className + "'.");
			} catch (IllegalAccessException e) {
				logger.logp(Level.WARNING, CLAZZ, "getImp", "Failed to instantiate class '" + className + "'.");
			} catch (InvocationTargetException e) {
				logger.logp(Level.WARNING, CLAZZ, "getImp", "Failed to instantiate class '" + className + "'.");
			}
		}
		
		return registerImp;
	}
}
