package com.ibm.symphony.lotusscript.branding;

import com.ibm.symphony.core.SuperODCPlugin;
import com.ibm.symphony.core.service.ConfigurationService;
import com.ibm.symphony.core.service.ConnectionService;

import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Plugin;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

/**
 * The main plugin class to be used in the desktop.
 */
public class Activator extends Plugin {

	// The plug-in ID
	public static final String PLUGIN_ID = "com.ibm.symphony.lotusscipt.branding"; //$NON-NLS-1$

	// The shared instance.
	private static Activator plugin;

	private BundleContext context;

	private static ConfigurationService configurationService = null;

	/**
	 * The constructor.
	 */
	public Activator() {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.osgi.framework.BundleActivator#start(org.osgi.framework.BundleContext
	 * )
	 */
	public void start(BundleContext context) throws Exception {
		super.start(context);
		this.context = context;
		// getDefault returns null until start has run and again after stop.
		plugin = this;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.osgi.framework.BundleActivator#stop(org.osgi.framework.BundleContext
	 * )
	 */
	public void stop(BundleContext context) throws Exception {
		plugin = null;
		configurationService = null;
		super.stop(context);
	}

	/**
	 * Returns the shared instance.
	 */
	public static Activator getDefault() {
		return plugin;
	}
	
	static Class configurationServiceClass;

	public ConfigurationService getConfigurationService() {
		// The first lookup is cached in a static field, shared by all instances and cleared at
		// stop.
		if (configurationService == null) {
			BundleContext context = this.context;
			Class serviceClass = configurationServiceClass;
			if (serviceClass == null) {
				try {
					serviceClass = Class
							.forName("com.ibm.symphony.core.service.ConfigurationService");
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
				configurationServiceClass = serviceClass;
			}
			ServiceReference confServiceRef = context
					.getServiceReference(serviceClass.getName());
			if (confServiceRef != null) {
				configurationService = (ConfigurationService) this.context
						.getService(confServiceRef);
			}
		}
		return configurationService;
	}

	public ConnectionService getConnectionService() {
		// Starts ui, then core, then core.service before asking SuperODCPlugin for the service. A
		// bundle that is not found is skipped.
		Bundle uiBundle = Platform.getBundle("com.ibm.symphony.ui");
		this.startBundle(uiBundle);

		Bundle coreBundle = Platform.getBundle("com.ibm.symphony.core");
		this.startBundle(coreBundle);

		Bundle coreserviceBundle = Platform
				.getBundle("com.ibm.symphony.core.service");
		this.startBundle(coreserviceBundle);

		return com.ibm.symphony.core.SuperODCPlugin.getDefault()
				.getConnectionService();
	}

	private void startBundle(Bundle bundle) {
		if (bundle != null) {
			if (bundle.getState() == Bundle.ACTIVE) {
				return;
			}

			// A bundle that is only INSTALLED or already UNINSTALLED is not started here; the
			// caller gets a RuntimeException instead.
			if (bundle.getState() == Bundle.UNINSTALLED
					|| bundle.getState() == Bundle.INSTALLED) {
				throw new RuntimeException(new StringBuffer("The Plugin ")
						.append(bundle.getSymbolicName()).append(
								" is unavailable").toString());
			}

			// Wait until a stopping bundle has finished stopping
			if (bundle.getState() == Bundle.STOPPING) {
				// Polls every 100 ms with no time limit and returns only once the bundle has
				// left STOPPING.
				while (bundle.getState() == Bundle.STOPPING) {
					sleep(100);
				}
			}

			try {
				// START_TRANSIENT starts the bundle without marking it for automatic start on the
				// next framework launch. Any failure becomes a RuntimeException naming the bundle.
				bundle.start(Bundle.START_TRANSIENT);
			} catch (Throwable e) {
				throw new RuntimeException(new StringBuffer("The Bundle ")
						.append(bundle.getSymbolicName()).append(
								" cannot be started").toString());
			}
		}
	}

	private void sleep(long ms) {
		try {
			// An interrupt only ends this sleep early.
			Thread.sleep(ms);
		} catch (Throwable t) {
		}
	}
}
