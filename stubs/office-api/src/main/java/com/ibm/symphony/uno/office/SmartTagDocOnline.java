/*
 * Stands in for the office core's command .uno:SmartTagDocOnline, which switches the recognition
 * of smart tags in text documents on or off: a protocol handler of the office for that command,
 * over the office's SmartTags/Writer/RecognizeSmartTags setting, whose value is its state.
 */
package com.ibm.symphony.uno.office;

import com.sun.star.beans.PropertyState;
import com.sun.star.beans.PropertyValue;
import com.sun.star.beans.XPropertySet;
import com.sun.star.container.XNameContainer;
import com.sun.star.frame.DispatchDescriptor;
import com.sun.star.frame.FeatureStateEvent;
import com.sun.star.frame.XDispatch;
import com.sun.star.frame.XDispatchProvider;
import com.sun.star.frame.XStatusListener;
import com.sun.star.lang.XComponent;
import com.sun.star.lang.XMultiServiceFactory;
import com.sun.star.lang.XServiceInfo;
import com.sun.star.lang.XSingleServiceFactory;
import com.sun.star.lib.uno.helper.WeakBase;
import com.sun.star.uno.AnyConverter;
import com.sun.star.uno.UnoRuntime;
import com.sun.star.util.URL;
import com.sun.star.util.XChangesBatch;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One object serves as the handler's factory, the handler of every frame and the command's
 * dispatch.
 */
public class SmartTagDocOnline extends WeakBase implements XSingleServiceFactory, XServiceInfo, XDispatchProvider, XDispatch
{
	public static final String COMMAND = ".uno:SmartTagDocOnline";

	private static final String SMARTTAGS = "/org.openoffice.Office.Common/SmartTags/Writer";

	private static final String RECOGNIZE = "RecognizeSmartTags";

	private final XMultiServiceFactory serviceManager;

	private final List<XStatusListener> listeners = new CopyOnWriteArrayList<XStatusListener>();

	public SmartTagDocOnline(XMultiServiceFactory serviceManager)
	{
		this.serviceManager = serviceManager;
	}

	/** Names this handler for the command in the office's protocol handler settings. */
	public void register() throws com.sun.star.uno.Exception
	{
		Object handlers = view("/org.openoffice.Office.ProtocolHandler/HandlerSet");
		XNameContainer set = UnoRuntime.queryInterface(XNameContainer.class, handlers);
		if (!set.hasByName(getImplementationName()))
		{
			Object handler = UnoRuntime.queryInterface(XSingleServiceFactory.class, handlers).createInstance();
			UnoRuntime.queryInterface(XPropertySet.class, handler).setPropertyValue("Protocols", new String[] { COMMAND });
			set.insertByName(getImplementationName(), handler);
			UnoRuntime.queryInterface(XChangesBatch.class, handlers).commitChanges();
		}
		UnoRuntime.queryInterface(XComponent.class, handlers).dispose();
	}

	public Object createInstance()
	{
		return this;
	}

	public Object createInstanceWithArguments(Object[] arguments)
	{
		return this;
	}

	public String getImplementationName()
	{
		return SmartTagDocOnline.class.getName();
	}

	public boolean supportsService(String serviceName)
	{
		return "com.sun.star.frame.ProtocolHandler".equals(serviceName);
	}

	public String[] getSupportedServiceNames()
	{
		return new String[] { "com.sun.star.frame.ProtocolHandler" };
	}

	public XDispatch queryDispatch(URL url, String target, int searchFlags)
	{
		return COMMAND.equals(url.Complete) ? this : null;
	}

	public XDispatch[] queryDispatches(DispatchDescriptor[] requests)
	{
		XDispatch[] dispatches = new XDispatch[requests.length];
		for (int i = 0; i < requests.length; i++)
			dispatches[i] = queryDispatch(requests[i].FeatureURL, requests[i].FrameName, requests[i].SearchFlags);
		return dispatches;
	}

	/** Switches the recognition over and tells the listeners its new state. */
	public void dispatch(URL url, PropertyValue[] arguments)
	{
		try
		{
			Object settings = view(SMARTTAGS);
			XPropertySet properties = UnoRuntime.queryInterface(XPropertySet.class, settings);
			boolean recognize = !AnyConverter.toBoolean(properties.getPropertyValue(RECOGNIZE));
			properties.setPropertyValue(RECOGNIZE, Boolean.valueOf(recognize));
			UnoRuntime.queryInterface(XChangesBatch.class, settings).commitChanges();
			UnoRuntime.queryInterface(XComponent.class, settings).dispose();
			for (XStatusListener listener : listeners)
				listener.statusChanged(state(url, recognize));
		}
		catch (com.sun.star.uno.Exception e)
		{
			throw new com.sun.star.uno.RuntimeException(e.getMessage());
		}
	}

	public void addStatusListener(XStatusListener listener, URL url)
	{
		listeners.add(listener);
		try
		{
			Object settings = view(SMARTTAGS);
			boolean recognize = AnyConverter.toBoolean(UnoRuntime.queryInterface(XPropertySet.class, settings).getPropertyValue(RECOGNIZE));
			UnoRuntime.queryInterface(XComponent.class, settings).dispose();
			listener.statusChanged(state(url, recognize));
		}
		catch (com.sun.star.uno.Exception e)
		{
			throw new com.sun.star.uno.RuntimeException(e.getMessage());
		}
	}

	public void removeStatusListener(XStatusListener listener, URL url)
	{
		listeners.remove(listener);
	}

	private FeatureStateEvent state(URL url, boolean recognize)
	{
		return new FeatureStateEvent(this, url, "", true, false, Boolean.valueOf(recognize));
	}

	private Object view(String path) throws com.sun.star.uno.Exception
	{
		XMultiServiceFactory provider = UnoRuntime.queryInterface(XMultiServiceFactory.class,
				serviceManager.createInstance("com.sun.star.configuration.ConfigurationProvider"));
		return provider.createInstanceWithArguments("com.sun.star.configuration.ConfigurationUpdateAccess",
				new Object[] { new PropertyValue("nodepath", -1, path, PropertyState.DIRECT_VALUE) });
	}
}
