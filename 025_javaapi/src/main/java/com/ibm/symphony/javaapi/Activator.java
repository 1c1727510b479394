package com.ibm.symphony.javaapi;

import com.ibm.symphony.core.service.ConnectionService;
import com.ibm.symphony.javaapi.internal.Util;

import org.eclipse.core.runtime.Platform;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleException;
import org.osgi.framework.ServiceReference;

/**
 * The activator class controls the plug-in life cycle
 */
public class Activator extends AbstractUIPlugin
{

	// The plug-in ID
	public static final String PLUGIN_ID = "com.ibm.productivity.tools.javaapi"; //$NON-NLS-1$

	private ConnectionService service= null;

	// The shared instance
	private static Activator plugin;

	private ServiceReference connServiceRef;


	/**
	 * The constructor
	 */
	public Activator()
	{
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#start(org.osgi.framework.BundleContext)
	 */
	public void start( BundleContext context ) throws Exception
	{
		// Clears the cached UNO object and the document cache when the application terminates, so
		// the next call reconnects.
		super.start( context );
		plugin = this;
		this.context = context;
	}
	
	/**
	 * Finds and caches the ConnectionService, starting the core bundle first if it is not active.
	 * start() must have run, since the lookup uses its context. Any failure throws
	 * RuntimeException and leaves the cache empty, so the next call retries.
	 */
	public ConnectionService getConnectionService()
	{
		if( service==null )
		{
			Bundle coreBundle = Platform.getBundle("com.ibm.symphony.core");
			// An active core bundle goes straight to the service lookup.
			if( coreBundle != null && coreBundle.getState()!=Bundle.ACTIVE )
			{
				// A start is not attempted from these states.
				if( coreBundle.getState()==Bundle.UNINSTALLED
						|| coreBundle.getState()==Bundle.INSTALLED)
				{
					throw new RuntimeException("The Plugin com.ibm.symphony.core is unavailable");
				} 
				if( coreBundle.getState()==Bundle.STOPPING )
				{
					// Polls every 100 ms until the bundle leaves STOPPING,
					// then starts it again below.
					while(coreBundle.getState()==Bundle.STOPPING)
					{
						Util.sleep(100);
					}
				}
				
				try
				{
					coreBundle.start();
				}
				catch (BundleException e)
				{
					throw new RuntimeException("The Bundle com.ibm.symphony.core cannot be started");
				}
			}

			// Only the first registered ConnectionService is used.
			connServiceRef = this.context.getServiceReference(ConnectionService.class.getName());
			if( connServiceRef == null )
			{
				throw new RuntimeException("The ConnectionService is unavailable");
			}

			service = (ConnectionService) this.context.getService( connServiceRef );
			if( service == null )
			{
				throw new RuntimeException("The ConnectionService is unavailable");
			}
		}
		return service;
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#stop(org.osgi.framework.BundleContext)
	 */
	public void stop( BundleContext context ) throws Exception
	{
		plugin = null;
		super.stop( context );
	}

	/**
	 * Returns the shared instance
	 * 
	 * @return the shared instance
	 */
	public static Activator getDefault()
	{
		return plugin;
	}

	private BundleContext context = null;

}
