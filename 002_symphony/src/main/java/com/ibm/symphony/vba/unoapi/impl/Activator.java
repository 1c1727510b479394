package com.ibm.symphony.vba.unoapi.impl;

import com.ibm.symphony.core.service.ConnectionService;

import java.io.IOException;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

public class Activator extends AbstractUIPlugin {
	/**
	 * The ID of this plug-in.
	 */
	public static final String PLUGIN_ID = "com.ibm.symphony.vba.unoapi.impl";

	/**
	 * The bundle context of the plug-in.
	 */
	private BundleContext context = null;

	/**
	 * The shared instance of the plug-in.
	 */
	private static Activator plugin;

	private ServiceReference connServiceRef;

	private ConnectionService service = null;

	/**
	 * Constructs an instance of this plugin.
	 */
	public Activator() {
	}

	/**
	 * Called when this plugin is started.
	 */
	public void start(BundleContext context) throws Exception {
		super.start(context);
		plugin = this;
		this.context = context;
		// Get ref to the ConnectionService

		connServiceRef = context
				.getServiceReference(ConnectionService.class.getName());

	}

	/**
	 * Called when this plugin is stopped.
	 */
	public void stop(BundleContext context) throws Exception {
		// From here on, getDefault() returns null until the next start.
		plugin = null;
		super.stop(context);
	}

	/**
	 * Returns the shared instance of this plugin.
	 * 
	 * 
	 */
	public static Activator getDefault() {
		return plugin;
	}

	/**
	 * Get the absolute path to the plugin directory
	 * 
	 * @param path the path to append to the plugin directory
	 * @return the plugin directory followed by the given path
	 */
	public static String getResolvedPath(String path) {

		String pluginPath = "";
		IPath resultPath = null;
		try {
			// Requires a started plugin, because getDefault() is dereferenced here.
			Path fullPath = new Path(FileLocator.toFileURL(
					Activator.getDefault().getBundle().getEntry("/")).getPath());
			resultPath = fullPath;
			pluginPath = resultPath.toOSString();
		} catch (IOException ex) {

		}
		// If the bundle root cannot be resolved, the prefix stays empty and only the given path is
		// returned.
		return pluginPath + path;
	}
		
	public ConnectionService getConnectionService() {
		// The service is fetched once and cached. This relies on start() having set the context
		// and the reference.
		if (service == null) {
			service = (ConnectionService) context.getService(connServiceRef);
		}
		return service;
	}

}
