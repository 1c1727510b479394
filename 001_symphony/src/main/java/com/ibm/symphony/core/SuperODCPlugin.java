/*
 * Plugin activator: on start it registers a PostInstCfg object as the configuration service, looks
 * up the connection service reference, tries to get a toolbar bundle started and attaches an
 * InternalConnectionListener. stop releases these, unregistering the configuration service last.
 * The connection and heartbeat services are fetched lazily through the stored BundleContext and
 * cached, so the getters depend on start having run. The constructor publishes the instance for
 * getInstance and getDefault.
 */
package com.ibm.symphony.core;

import com.ibm.symphony.core.internal.core.postcfg.PostInstCfg;
import com.ibm.symphony.core.service.ConnectListener;
import com.ibm.symphony.core.service.ConnectionService;
import com.ibm.symphony.core.service.HeartbeatService;
import com.ibm.symphony.core.service.extend.ConfigurationServiceExtend;
import com.ibm.symphony.internal.InternalConnectionListener;

import java.util.Dictionary;
import java.util.Hashtable;

import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Plugin;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.ServiceRegistration;

/**
 * The super odc plugin class controls the plug-in life cycle
 */
public class SuperODCPlugin extends Plugin {
	// The shared instance
	private static SuperODCPlugin plugin;

	public static final String PLUGIN_NAME = "com.ibm.symphony.core";

	/**
	 * This field is static, unlike the other fields, so the cached service is shared across
	 * instances. stop resets it to null so that the next getConnectionService fetches it again.
	 */
	private static ConnectionService service = null;

	private ConfigurationServiceExtend configurationService = null;

	private ConnectListener connectListener = null;

	private ServiceRegistration confserviceReg;

	private ServiceReference connServiceRef;

	private BundleContext context;

	private HeartbeatService heartbeat = null;

	private ServiceReference heartbeatRef = null;

	/**
	 * Returns null when start found no reference. The listener check limits addConnectListener to
	 * one call, because connectListener stays set until stop clears it.
	 */
	public ConnectionService getConnectionService() {

		if ((service == null) && (connServiceRef != null)) {
			service = (ConnectionService) context.getService(connServiceRef);
		}

		if ((connectListener == null) && (service != null)) {
			connectListener = new InternalConnectionListener();
			service.addConnectListener(connectListener);
		}
		return service;
	}

	public ConfigurationServiceExtend getConfigurationService() {
		return configurationService;
	}

	/**
	 * A null result is not cached, so while no heartbeat service is registered, each call repeats
	 * the lookup.
	 */
	public HeartbeatService getHeartbeatService() {
		if (heartbeat == null) {

			/*
			 * look up heartbeat service
			 */
			heartbeatRef = context
					.getServiceReference(HeartbeatService.class.getName());

			if (heartbeatRef != null) {
				heartbeat = (HeartbeatService) context
						.getService(heartbeatRef);
			}
		}
		return heartbeat;

	}

	public void stop(BundleContext context) throws Exception {
		super.stop(context);

		if (heartbeatRef != null) {
			context.ungetService(heartbeatRef);
			heartbeatRef = null;
			heartbeat = null;
		}

		if (connServiceRef != null) {
			if (connectListener != null) {
				// Goes through getConnectionService so the listener is removed from the same
				// cached service it was added to, before ungetService releases that service below.
				getConnectionService().removeConnetListener(connectListener);
				connectListener = null;
			}
			context.ungetService(connServiceRef);
			connServiceRef = null;
			service = null;
		}

		// confserviceReg is set only in start, so this call relies on start having run.
		confserviceReg.unregister();
	}

	public void start(BundleContext bc) throws Exception {
		super.start(bc);
		// Stored before any lookup, because getConnectionService and getHeartbeatService read this
		// field.
		this.context = bc;

		Dictionary properties = new Hashtable();

		/**
		 * for post-installation service
		 */
		configurationService = new PostInstCfg();

		confserviceReg = bc.registerService(
				"com.ibm.symphony.core.service.ConfigurationService",
				configurationService, properties);

		/*
		 * config connection service
		 */
		connServiceRef = bc.getServiceReference(ConnectionService.class
				.getName());

		// force the toolbar bundle started.
		Bundle bundle = Platform
				.getBundle("com.ibm.productivity.tools.ui.toolbar");
		if (bundle != null) {
			if (bundle.getState() == Bundle.RESOLVED) {
				try {
					// Loading a class from the resolved bundle is the means used to get it
					// started. Any exception, including a missing class, is ignored so that
					// startup continues.
					bundle.loadClass("check");
				} catch (Exception e) {
					// do nothing.
				}
			}
		}

		// register the connection listener
		getConnectionService();
	}

	/**
	 * The constructor
	 */
	public SuperODCPlugin() {
		plugin = this;
	}

	public static SuperODCPlugin getInstance() {
		return plugin;
	}

	public static SuperODCPlugin getDefault() {
		return plugin;
	}

}
