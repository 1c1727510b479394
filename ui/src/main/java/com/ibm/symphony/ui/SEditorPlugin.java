package com.ibm.symphony.ui;

import com.ibm.symphony.ui.internal.RecentFileManager;
import com.ibm.symphony.ui.service.ViewService;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

/**
 * The activator of the product's user interface bundle.
 */
public class SEditorPlugin extends AbstractUIPlugin {

	// The plug-in ID
	public static final String PLUGIN_ID = "com.ibm.symphony.ui"; //$NON-NLS-1$

	// The shared instance
	private static SEditorPlugin plugin;

	private BundleContext context;

	public void start(BundleContext context) throws Exception {
		super.start(context);
		plugin = this;
		this.context = context;
		// the Recent Files menus of the windows being opened
		if (PlatformUI.isWorkbenchRunning())
			RecentFileManager.getDefault().updateMenus();
	}

	public void stop(BundleContext context) throws Exception {
		plugin = null;
		super.stop(context);
	}

	/**
	 * Returns the shared instance
	 */
	public static SEditorPlugin getDefault() {
		return plugin;
	}

	/**
	 * The image of this bundle's icons folder with that file name.
	 */
	public static ImageDescriptor getImageDescriptor(String path) {
		return imageDescriptorFromPlugin(PLUGIN_ID, "icons/" + path); //$NON-NLS-1$
	}

	public BundleContext getBundleContext() {
		return context;
	}

	/**
	 * The document view service registered by com.ibm.symphony.ui.service; null when there is
	 * none. Naming the service class starts that bundle.
	 */
	public ViewService getViewService() {
		ServiceReference ref = context.getServiceReference(ViewService.class.getName());
		if (ref == null)
			return null;
		return (ViewService) context.getService(ref);
	}
}
