/*
 * Bundle activator for the writer UI plug-in; it keeps the running instance in a static field
 * between start and stop and builds image descriptors for files under the bundle's icons folder.
 */
package com.ibm.symphony.ui.writer;

import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

public class Activator extends AbstractUIPlugin {

	private static Activator plugin;

	public static final String PLUGIN_NAME = "com.ibm.symphony.ui.writer"; //$NON-NLS-1$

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
	 * @return the descriptor of icons/imageName of this bundle
	 */
	public static ImageDescriptor getImageDescriptor(String imageName) {
		String iconPath = "icons/"; //$NON-NLS-1$
		ImageDescriptor imageDesc = null;
		try {
			// Needs the bundle started, since getDefault() is null before start and after stop;
			// the bundle root is the base that the relative icon path resolves against.
			URL installURL = getDefault().getBundle().getEntry("/"); //$NON-NLS-1$
			// For example, imageName "bold.gif" becomes the entry icons/bold.gif under that root.
			URL url = new URL(installURL, new StringBuffer(iconPath).append(imageName).toString());
			imageDesc = ImageDescriptor.createFromURL(url);
		} catch (MalformedURLException e) {
			// A malformed URL gives the missing-image descriptor instead of null.
			imageDesc = ImageDescriptor.getMissingImageDescriptor();
		}
		return imageDesc;
	}
}
