/*
 * Stands in for the office core's own UNO API (com.ibm.symphony.uno.*): the factory of its
 * application service.
 */
package com.ibm.symphony.uno.office;

import com.sun.star.lang.XMultiServiceFactory;
import com.sun.star.lang.XServiceInfo;
import com.sun.star.lang.XSingleServiceFactory;
import com.sun.star.lib.uno.helper.WeakBase;

/**
 * Creates the service com.ibm.symphony.uno.Application over the office it was registered in.
 */
public class ApplicationFactory extends WeakBase implements XSingleServiceFactory, XServiceInfo
{
	public static final String SERVICE = "com.ibm.symphony.uno.Application";

	private final XMultiServiceFactory serviceManager;

	public ApplicationFactory(XMultiServiceFactory serviceManager)
	{
		this.serviceManager = serviceManager;
	}

	public Object createInstance()
	{
		return new Application(serviceManager);
	}

	public Object createInstanceWithArguments(Object[] arguments)
	{
		return createInstance();
	}

	public String getImplementationName()
	{
		return Application.class.getName();
	}

	public boolean supportsService(String serviceName)
	{
		return SERVICE.equals(serviceName);
	}

	public String[] getSupportedServiceNames()
	{
		return new String[] { SERVICE };
	}
}
