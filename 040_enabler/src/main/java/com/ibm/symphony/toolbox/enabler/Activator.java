package com.ibm.symphony.toolbox.enabler;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.eclipse.core.runtime.Platform;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The activator of the tool-box enabler bundle; its texts come from plugin.properties.
 */
public class Activator extends AbstractUIPlugin {

	// The plug-in ID
	public static final String PLUGIN_ID = "com.ibm.symphony.toolbox.enabler"; //$NON-NLS-1$

	// The shared instance
	private static Activator plugin;

	private static ResourceBundle resourceBundle;

	public void start(BundleContext context) throws Exception {
		super.start(context);
		plugin = this;
	}

	public void stop(BundleContext context) throws Exception {
		plugin = null;
		super.stop(context);
	}

	public static Activator getDefault() {
		return plugin;
	}

	/**
	 * @return the text of the key in plugin.properties; the key itself when there is none
	 */
	public static String getResourceString(String key) {
		if (resourceBundle == null)
			resourceBundle = Platform.getResourceBundle(plugin.getBundle());
		try {
			return resourceBundle != null ? resourceBundle.getString(key) : key;
		} catch (MissingResourceException e) {
			return key;
		}
	}
}
