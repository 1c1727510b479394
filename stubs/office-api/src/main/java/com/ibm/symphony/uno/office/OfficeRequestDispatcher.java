/*
 * Stands in for the office core's hyperlink and help dispatchers (stock LibreOffice has neither):
 * an interceptor on each document frame of the office catches a hyperlink the user opens and a
 * help request, and dispatches it to the Desktop as .uno:SymphonyDispatcher:HyperLink (the URL
 * first) or .uno:SymphonyDispatcher.OSMHelp (OSMHELP, the help URL), whose listeners the
 * suite's Desktop interceptor keeps.
 */
package com.ibm.symphony.uno.office;

import com.sun.star.beans.PropertyValue;
import com.sun.star.beans.XPropertySet;
import com.sun.star.container.XNameAccess;
import com.sun.star.document.XEventBroadcaster;
import com.sun.star.document.XEventListener;
import com.sun.star.frame.DispatchDescriptor;
import com.sun.star.frame.FeatureStateEvent;
import com.sun.star.frame.XController;
import com.sun.star.frame.XDispatch;
import com.sun.star.frame.XDispatchProvider;
import com.sun.star.frame.XDispatchProviderInterception;
import com.sun.star.frame.XDispatchProviderInterceptor;
import com.sun.star.frame.XFrame;
import com.sun.star.frame.XFramesSupplier;
import com.sun.star.frame.XModel;
import com.sun.star.frame.XModuleManager;
import com.sun.star.frame.XStatusListener;
import com.sun.star.lang.EventObject;
import com.sun.star.lang.XMultiServiceFactory;
import com.sun.star.text.XTextViewCursorSupplier;
import com.sun.star.uno.UnoRuntime;
import com.sun.star.util.URL;

import java.util.HashSet;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The interceptor of one frame, and the dispatch of the requests it catches there.
 */
public class OfficeRequestDispatcher implements XDispatchProviderInterceptor, XDispatch
{
	private static Logger logger = Logger.getLogger(OfficeRequestDispatcher.class.getPackage().getName());

	static final String HYPERLINK = ".uno:SymphonyDispatcher:HyperLink"; //$NON-NLS-1$

	static final String HELP = ".uno:SymphonyDispatcher.OSMHelp"; //$NON-NLS-1$

	// "Open Hyperlink" of a Writer document: the hyperlink at the cursor
	private static final String OPEN_HYPERLINK = ".uno:OpenHyperlinkOnCursor"; //$NON-NLS-1$

	// Help > Help contents
	private static final String HELP_INDEX = ".uno:HelpIndex"; //$NON-NLS-1$

	private static final String HELP_URL = "vnd.sun.star.help://"; //$NON-NLS-1$

	// the frames of this connection that have an interceptor, by object id
	private static final Set frames = new HashSet();

	private final XMultiServiceFactory factory;

	private final XFrame frame;

	private XDispatchProvider slave;

	private XDispatchProvider master;

	private OfficeRequestDispatcher(XMultiServiceFactory factory, XFrame frame)
	{
		this.factory = factory;
		this.frame = frame;
	}

	/**
	 * Intercepts the frames of the office's documents: those open now and those whose view is
	 * made later.
	 */
	static void register(final XMultiServiceFactory factory)
	{
		synchronized (frames)
		{
			frames.clear();
		}
		try
		{
			XFramesSupplier desktop = (XFramesSupplier) UnoRuntime.queryInterface(XFramesSupplier.class,
					factory.createInstance("com.sun.star.frame.Desktop")); //$NON-NLS-1$
			Object[] open = desktop.getFrames().queryFrames(com.sun.star.frame.FrameSearchFlag.CHILDREN);
			for (int i = 0; i < open.length; i++)
				intercept(factory, (XFrame) UnoRuntime.queryInterface(XFrame.class, open[i]));
			XEventBroadcaster events = (XEventBroadcaster) UnoRuntime.queryInterface(XEventBroadcaster.class,
					factory.createInstance("com.sun.star.frame.GlobalEventBroadcaster")); //$NON-NLS-1$
			events.addEventListener(new XEventListener()
			{
				public void notifyEvent(com.sun.star.document.EventObject event)
				{
					if (!"OnViewCreated".equals(event.EventName) && !"OnLoad".equals(event.EventName) //$NON-NLS-1$ //$NON-NLS-2$
							&& !"OnNew".equals(event.EventName)) //$NON-NLS-1$
						return;
					XModel model = (XModel) UnoRuntime.queryInterface(XModel.class, event.Source);
					XController controller = model == null ? null : model.getCurrentController();
					if (controller != null)
						intercept(factory, controller.getFrame());
				}

				public void disposing(EventObject event)
				{
				}
			});
		}
		catch (Exception e)
		{
			logger.log(Level.WARNING, e.getMessage(), e);
		}
	}

	private static void intercept(XMultiServiceFactory factory, XFrame frame)
	{
		if (frame == null)
			return;
		synchronized (frames)
		{
			if (!frames.add(UnoRuntime.generateOid(frame)))
				return;
		}
		XDispatchProviderInterception interception = (XDispatchProviderInterception) UnoRuntime.queryInterface(
				XDispatchProviderInterception.class, frame);
		if (interception != null)
			interception.registerDispatchProviderInterceptor(new OfficeRequestDispatcher(factory, frame));
	}

	public XDispatch queryDispatch(URL url, String targetFrameName, int searchFlags)
	{
		String complete = url.Complete;
		if (complete.equals(OPEN_HYPERLINK) || complete.equals(HELP_INDEX) || complete.startsWith(HELP_URL)
				|| complete.startsWith("http:") || complete.startsWith("https:") //$NON-NLS-1$ //$NON-NLS-2$
				|| complete.startsWith("ftp:") || complete.startsWith("mailto:")) //$NON-NLS-1$ //$NON-NLS-2$
			return this;
		return slave == null ? null : slave.queryDispatch(url, targetFrameName, searchFlags);
	}

	public XDispatch[] queryDispatches(DispatchDescriptor[] descriptors)
	{
		XDispatch[] dispatches = new XDispatch[descriptors.length];
		for (int i = 0; i < descriptors.length; i++)
			dispatches[i] = queryDispatch(descriptors[i].FeatureURL, descriptors[i].FrameName, descriptors[i].SearchFlags);
		return dispatches;
	}

	/**
	 * Hands the request to the suite: a help URL (a module's start page for the help contents), or
	 * the URL of the hyperlink.
	 */
	public void dispatch(URL url, PropertyValue[] arguments)
	{
		try
		{
			String complete = url.Complete;
			if (complete.equals(HELP_INDEX))
				send(HELP, "OSMHELP", HELP_URL + getModuleName() + "/start"); //$NON-NLS-1$ //$NON-NLS-2$
			else if (complete.startsWith(HELP_URL))
				send(HELP, "OSMHELP", complete); //$NON-NLS-1$
			else if (!complete.equals(OPEN_HYPERLINK))
				send(HYPERLINK, "URL", complete); //$NON-NLS-1$
			else
			{
				String link = getHyperlinkAtCursor();
				if (link != null && link.length() > 0)
					send(HYPERLINK, "URL", link); //$NON-NLS-1$
			}
		}
		catch (Exception e)
		{
			logger.log(Level.WARNING, e.getMessage(), e);
		}
	}

	private void send(String command, String name, String value) throws Exception
	{
		XDispatchProvider desktop = (XDispatchProvider) UnoRuntime.queryInterface(XDispatchProvider.class,
				factory.createInstance("com.sun.star.frame.Desktop")); //$NON-NLS-1$
		URL url = new URL();
		url.Complete = command;
		XDispatch dispatch = desktop.queryDispatch(url, "", 0); //$NON-NLS-1$
		if (dispatch != null)
			dispatch.dispatch(url, new PropertyValue[] { new PropertyValue(name, 0, value, null) });
	}

	/**
	 * The short name of the frame's office module (swriter, scalc, simpress, ...), as help URLs
	 * name it.
	 */
	private String getModuleName() throws Exception
	{
		Object manager = factory.createInstance("com.sun.star.frame.ModuleManager"); //$NON-NLS-1$
		String module = ((XModuleManager) UnoRuntime.queryInterface(XModuleManager.class, manager)).identify(frame);
		PropertyValue[] properties = (PropertyValue[]) ((XNameAccess) UnoRuntime.queryInterface(XNameAccess.class, manager))
				.getByName(module);
		for (int i = 0; i < properties.length; i++)
		{
			if (properties[i].Name.equals("ooSetupFactoryShortName")) //$NON-NLS-1$
				return properties[i].Value.toString();
		}
		return "shared"; //$NON-NLS-1$
	}

	private String getHyperlinkAtCursor() throws Exception
	{
		XTextViewCursorSupplier supplier = (XTextViewCursorSupplier) UnoRuntime.queryInterface(
				XTextViewCursorSupplier.class, frame.getController());
		if (supplier == null)
			return null;
		XPropertySet cursor = (XPropertySet) UnoRuntime.queryInterface(XPropertySet.class, supplier.getViewCursor());
		return (String) cursor.getPropertyValue("HyperLinkURL"); //$NON-NLS-1$
	}

	// The requests caught here are always enabled.
	public void addStatusListener(XStatusListener listener, URL url)
	{
		FeatureStateEvent event = new FeatureStateEvent();
		event.Source = this;
		event.FeatureURL = url;
		event.IsEnabled = true;
		listener.statusChanged(event);
	}

	public void removeStatusListener(XStatusListener listener, URL url)
	{
	}

	public XDispatchProvider getSlaveDispatchProvider()
	{
		return slave;
	}

	public void setSlaveDispatchProvider(XDispatchProvider provider)
	{
		slave = provider;
	}

	public XDispatchProvider getMasterDispatchProvider()
	{
		return master;
	}

	public void setMasterDispatchProvider(XDispatchProvider provider)
	{
		master = provider;
	}
}
