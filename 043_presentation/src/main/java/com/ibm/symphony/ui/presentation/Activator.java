/*
 * Bundle activator for the presentation plug-in. Start and stop set or clear a static instance,
 * and getImageDescriptor finds icons relative to the bundle root through that instance, so it
 * works only while the bundle is started.
 */
package com.ibm.symphony.ui.presentation;

import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

public class Activator extends AbstractUIPlugin {

	/**
	 * Set in start and cleared in stop, so it is null outside that span.
	 */
	private static Activator plugin;
	
	public static final String PLUGIN_NAME = "com.ibm.symphony.ui.presentation";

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
	
	public static ImageDescriptor getImageDescriptor(String imageName) {
		String iconPath = "icons/"; //$NON-NLS-1$
		ImageDescriptor imageDesc = null;
		try {
			URL installURL = getDefault().getBundle().getEntry("/"); //$NON-NLS-1$
			// For example "presentation16.png" resolves to "icons/presentation16.png" under the
			// bundle root.
			URL url = new URL(installURL, new StringBuffer(iconPath).append(imageName).toString());
			imageDesc = ImageDescriptor.createFromURL(url);
		} catch (MalformedURLException e) {
			imageDesc = ImageDescriptor.getMissingImageDescriptor();
		}
		return imageDesc;
	}
}
