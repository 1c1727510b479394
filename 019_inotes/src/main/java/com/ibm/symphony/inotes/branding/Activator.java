package com.ibm.symphony.inotes.branding;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * Branding plugin of the mail-client variant. It keeps the bundle context for the splash
 * handler's bundle listener.
 */
public class Activator extends AbstractUIPlugin {

    public static final String PLUGIN_ID = "com.ibm.symphony.inotes.branding"; //$NON-NLS-1$

    private static Activator plugin;

    private BundleContext bundleContext = null;

    public static Activator getDefault() {
        return plugin;
    }

    public void start(BundleContext context) throws Exception {
        super.start(context);
        plugin = this;
        bundleContext = context;
    }

    public void stop(BundleContext context) throws Exception {
        plugin = null;
        super.stop(context);
    }

    public BundleContext getBundleContext() {
        return this.bundleContext;
    }
}
