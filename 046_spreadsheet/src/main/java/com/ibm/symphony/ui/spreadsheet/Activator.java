/*
 * Keeps the running plugin instance in a static field while the bundle is active, and turns icon
 * file names into image descriptors for files under the bundle's icons folder.
 */
package com.ibm.symphony.ui.spreadsheet;

import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

public class Activator extends AbstractUIPlugin {
	
	//The shared instance

	private static Activator plugin;	
	public static final String PLUGIN_NAME = "com.ibm.symphony.ui.spreadsheet";

	
	public void start(BundleContext context) throws Exception {
		super.start(context);
		// getImageDescriptor reads this field through getDefault, so it only works between start
		// and stop.
		plugin = this;
	}

	
	public void stop(BundleContext context) throws Exception {
		plugin = null;
		super.stop(context);
	}

	
	public static Activator getDefault() {
		return plugin;
	}
	
	//Returns {@link ImageDescriptor}
	//
	//@param imageName
	//@return
	public static ImageDescriptor getImageDescriptor(String imageName)
	{
		String iconPath = "icons/";
		ImageDescriptor imageDesc = null;
		try
		{
		     // The path is resolved against the bundle root, so an imageName of spreadsheet16.png
		     // becomes icons/spreadsheet16.png inside the bundle.
		     URL installURL = getDefault().getBundle().getEntry("/");
		     URL url = new URL(installURL, new StringBuffer (String.valueOf (iconPath)).append (imageName).toString());		         
		     imageDesc = ImageDescriptor.createFromURL(url);
		}
		catch (MalformedURLException e)
		{
		     // A malformed URL returns the platform's missing-image descriptor, so callers never
		     // get null from this path.
		     imageDesc = ImageDescriptor.getMissingImageDescriptor();   
		}
		
		return imageDesc;
	}
}
