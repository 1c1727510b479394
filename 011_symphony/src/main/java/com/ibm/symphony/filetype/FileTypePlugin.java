package com.ibm.symphony.filetype;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The activator of the file type bundle. Its preference store holds the file type settings.
 */
public class FileTypePlugin extends AbstractUIPlugin {

	// The shared instance
	private static FileTypePlugin plugin;

	public FileTypePlugin() {
		plugin = this;
	}

	public void start(BundleContext context) throws Exception {
		super.start(context);
		plugin = this;
	}

	public void stop(BundleContext context) throws Exception {
		plugin = null;
		super.stop(context);
	}

	/**
	 * @return the shared instance
	 */
	public static FileTypePlugin getDefault() {
		return plugin;
	}
}
