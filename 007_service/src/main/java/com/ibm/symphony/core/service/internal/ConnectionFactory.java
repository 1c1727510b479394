/*
 * OSGi service factory that builds one connection service implementation lazily and hands the same
 * object to every requesting bundle. On Mac OS X the implementation class is loaded by name; on
 * other systems ConnectionImpl is created directly.
 */
package com.ibm.symphony.core.service.internal;

import com.ibm.symphony.core.service.ConnectionService;
import com.ibm.symphony.core.service.crossprocess.ConnectionImpl;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.Platform;
import org.osgi.framework.Bundle;
import org.osgi.framework.ServiceFactory;
import org.osgi.framework.ServiceRegistration;

public class ConnectionFactory implements ServiceFactory {

	static Class ownClass;

	private static Logger logger = Logger.getLogger((ownClass != null ? ownClass: (ownClass = lookupClass("com.ibm.symphony.core.service.internal.ConnectionFactory"))).getPackage().getName());
	
	/**
	 * Created on the first getService call and kept for the life of the factory; ungetService does
	 * not release it.
	 */
	private ConnectionService connService = null;

	public Object getService(Bundle bundle, ServiceRegistration serReg) {
		if (connService == null) {
			// check whether to create the Mac OSX specific 
			// connection service implementation
			if("macosx".equals(Platform.getOS()))
			{
				String className = "com.ibm.symphony.core.service.crossprocess.MacOSXConnectionImpl";
				try {
					// If loading or instantiating fails, the warning is logged and connService
					// stays null. Null is then returned, and the next request tries again.
					Class clazz = Class.forName(className);
					connService = (ConnectionImpl) clazz.newInstance();
				} catch (ClassNotFoundException e) {
					logger.log(Level.WARNING, e.getMessage());
				} catch (InstantiationException e) {
					logger.log(Level.WARNING, e.getMessage());
				} catch (IllegalAccessException e) {
					logger.log(Level.WARNING, e.getMessage());
				}
			}
			else
			{
				connService = new ConnectionImpl();
			}
		}
		return connService;
	}

	public void ungetService(Bundle bundle, ServiceRegistration serReg,
			Object service) {
	}
	
	static Class lookupClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
