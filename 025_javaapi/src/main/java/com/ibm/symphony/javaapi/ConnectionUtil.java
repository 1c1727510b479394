package com.ibm.symphony.javaapi;

import com.sun.star.lang.XMultiServiceFactory;

/**
 * <b>Connection Utility.</b>
 * <br>
 * This class provide a protocol bridge
 */
public class ConnectionUtil {
	/**
	 * Get connection from Symphony application
	 * @return XMultiServiceFactory
	 */
	public static XMultiServiceFactory getXMultiServiceFactory(){
		// Requires the plug-in to be started; getDefault() is null before start and after stop.
		return Activator.getDefault().getConnectionService().getServiceFactory();
	}
}
