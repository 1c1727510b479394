package com.ibm.symphony.spellcheck;

import com.ibm.symphony.core.service.ConnectionService;
import com.sun.star.lang.XMultiServiceFactory;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

/**
 * The activator class controls the plug-in life cycle
 */
public class SpellCheckPlugin extends AbstractUIPlugin {

	// The plug-in ID
	public static final String PLUGIN_ID = "com.ibm.symphony.spellcheck"; //$NON-NLS-1$
	
	// The shared instance
	private static SpellCheckPlugin plugin;
	private XMultiServiceFactory mxMSF;
	private ConnectionService connService;
	/**
	 * The constructor
	 */
	public SpellCheckPlugin() {
		
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#start(org.osgi.framework.BundleContext)
	 */
	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		// getDefault returns null before start and again after stop.
		plugin = this;
		ServiceReference connServiceRef = context.getServiceReference(ConnectionService.class.getName());
		// The ConnectionService is looked up once at start, so one registered later is not picked
		// up.
		connService = (ConnectionService) context.getService(connServiceRef);
	}
	
	public ConnectionService getConnectionService()
	{
		return connService;
	}

	public XMultiServiceFactory getServiceFactory()
	{
		return mxMSF;
	}
	
	public void setServiceFactory(XMultiServiceFactory factory)
	{
		// This stays null until SpellCheckConnectionHook has connected, so getServiceFactory
		// returns null before then.
		mxMSF = factory;
	}
	/*
	 * (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#stop(org.osgi.framework.BundleContext)
	 */
	@Override
	public void stop(BundleContext context) throws Exception {
		// The shared instance is cleared before the superclass shuts down.
		plugin = null;
		super.stop(context);
	}

	/**
	 * Returns the shared instance
	 *
	 * @return the shared instance
	 */
	public static SpellCheckPlugin getDefault() {
		return plugin;
	}

	/**
	 * Returns an image descriptor for the image file at the given
	 * plug-in relative path
	 *
	 * @param path the path
	 * @return the image descriptor
	 */
	public static ImageDescriptor getImageDescriptor(String path) {
		return imageDescriptorFromPlugin(PLUGIN_ID, path);
	}
}
