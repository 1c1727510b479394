/*
 * Bundle activator that keeps a ConnectionFactory registered as the connection service while a
 * configuration service is present. start stores the context and the shared instance, registers at
 * once if a configuration service already exists, and opens a tracker whose callbacks register or
 * withdraw the connection service. stop unregisters, releases and closes in turn, then clears the
 * shared instance.
 */
package com.ibm.symphony.core.service.internal;

import com.ibm.symphony.core.service.ConfigurationService;
import com.ibm.symphony.core.service.HeartbeatService;

import java.util.Dictionary;
import java.util.Hashtable;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.ServiceRegistration;
import org.osgi.util.tracker.ServiceTracker;
import org.osgi.util.tracker.ServiceTrackerCustomizer;

public class Activator implements BundleActivator {

	public final static String PLUGIN_ID = "com.ibm.symphony.core.service";

	// The shared instance
	private static Activator plugin;

	// The service
	private ServiceReference confServiceRef = null;

	private ServiceRegistration connServiceReg = null;

	private BundleContext context;

	private ServiceTracker confServiceTracker;

	private ServiceRegistration heartbeatServiceReg = null;
	
	private HeartbeatService heartbeatService = null;

	
	/**
	 * These class objects are cached on first lookup by the ternaries in start and
	 * registerConnectionService.
	 */
	static Class confServiceClass;

	static Class connServiceClass;	
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.osgi.framework.BundleActivator#start(org.osgi.framework.BundleContext
	 * )
	 */
	public void start(BundleContext context) throws Exception {
		plugin = this;
		this.context = context;

		// The class object is looked up once and cached in a static field. If the configuration
		// service is already registered, the connection service is registered at once; a tracker
		// follows it either way.
		confServiceRef = context.getServiceReference((confServiceClass != null ? confServiceClass: (confServiceClass = lookupClass("com.ibm.symphony.core.service.ConfigurationService"))).getName());
		if (confServiceRef != null) {
			registerConnectionService();
		}
		{
			confServiceTracker = new ServiceTracker(context, (confServiceClass != null ? confServiceClass: (confServiceClass = lookupClass("com.ibm.symphony.core.service.ConfigurationService"))).getName(), 
			new ServiceTrackerCustomizer() {
				// Returning the service object makes the tracker follow this reference.
				// Registering again does nothing, because registerConnectionService returns early
				// once a registration exists.
				public Object addingService(ServiceReference ref) {
					Object rt = context.getService(ref);
					registerConnectionService();
					return rt;
				}
				public void modifiedService(ServiceReference ref, Object arg1) {}
				// The connection service is withdrawn only when no configuration service remains
				// tracked; otherwise the existing registration stays.
				public void removedService(ServiceReference ref, Object arg1) {
					if (connServiceReg != null && confServiceTracker.getServiceReference() != null) {
						return;
					}
					if (connServiceReg != null) {
						connServiceReg.unregister();
					}
					connServiceReg = null;
				}			
			});
			// Opening replays configuration services that are already registered through
			// addingService, and the early return in registerConnectionService absorbs them after
			// the direct call above.
			confServiceTracker.open();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.osgi.framework.BundleActivator#stop(org.osgi.framework.BundleContext
	 * )
	 */
	public void stop(BundleContext context) throws Exception {
		// also shutdown the background services

		// shutdown heart beat
		if (heartbeatServiceReg != null) {
			heartbeatServiceReg.unregister();
			heartbeatServiceReg = null;
		}

		// Setting the field to null lets a later start register again.
		if (connServiceReg != null) {
			connServiceReg.unregister();
			connServiceReg = null;
		}
				
		// un-get services
		if (confServiceRef != null) {
			context.ungetService(confServiceRef);
			confServiceRef = null;
		}
		if (confServiceTracker != null) {
			confServiceTracker.close();
			confServiceTracker = null;
		}
		this.context = null;
		plugin = null;
	}

	/**
	 * Returns the shared instance
	 * 
	 * @return the shared instance
	 */
	public static Activator getDefault() {
		return plugin;
	}

	/**
	 * Returns the tracked service when a tracker exists, otherwise fetches it from the reference
	 * captured in start, otherwise null. After stop both are null, so null is returned.
	 */
	public ConfigurationService getConfigurationService() {
		if (confServiceTracker != null)
			return (ConfigurationService) confServiceTracker.getService();		
		else if (confServiceRef != null)
			return (ConfigurationService) context.getService(confServiceRef);
		else
			return null;
	}
	
	/**
	 * Both start and the tracker call this, and the null check keeps a single registration. It
	 * needs context to be set, so it works only between start and stop.
	 */
	final void registerConnectionService() {
			if (connServiceReg != null)
				return;
			Dictionary properties = new Hashtable();
			connServiceReg = context.registerService((connServiceClass != null ? connServiceClass: (connServiceClass = lookupClass("com.ibm.symphony.core.service.ConnectionService"))).getName(), new ConnectionFactory(),
					properties);
	}
	
	public BundleContext getContext() {
		return context;
	}
	
	/**
	 * @return the heartbeatService
	 */
	public HeartbeatService getHeartbeatService() {
		return heartbeatService;
	}
	
	static Class lookupClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	
}
