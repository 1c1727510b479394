/*
 * Stands in for the office core's own UNO API (com.ibm.symphony.uno.*): puts its application
 * service into the office's service manager, and its hyperlink and help dispatchers on the
 * office's frames.
 */
package com.ibm.symphony.uno.office;

import com.ibm.symphony.core.service.ConnectListener;
import com.sun.star.container.ElementExistException;
import com.sun.star.container.XSet;
import com.sun.star.lang.XMultiServiceFactory;
import com.sun.star.uno.UnoRuntime;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * After each connection the factory of com.ibm.symphony.uno.Application joins the service
 * manager of the office, so createInstance there gives the application object.
 */
public class OfficeConnectListener implements ConnectListener
{
	private static Logger logger = Logger.getLogger(OfficeConnectListener.class.getPackage().getName());

	public void preConnected()
	{
	}

	public void postConnected(XMultiServiceFactory factory)
	{
		// The office's service manager has no has(), so a repeated insert is only logged.
		XSet factorySet = (XSet) UnoRuntime.queryInterface(XSet.class, factory);
		try
		{
			factorySet.insert(new ApplicationFactory(factory));
			SmartTagDocOnline smartTags = new SmartTagDocOnline(factory);
			factorySet.insert(smartTags);
			smartTags.register();
		}
		catch (com.sun.star.lang.IllegalArgumentException e)
		{
			logger.log(Level.WARNING, e.getMessage());
		}
		catch (ElementExistException e)
		{
			logger.log(Level.WARNING, e.getMessage());
		}
		catch (com.sun.star.uno.Exception e)
		{
			logger.log(Level.WARNING, e.getMessage(), e);
		}
		OfficeRequestDispatcher.register(factory);
	}
}
