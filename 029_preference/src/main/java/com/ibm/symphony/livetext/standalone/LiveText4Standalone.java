package com.ibm.symphony.livetext.standalone;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The activator class of the standalone LiveText preferences
 */
public class LiveText4Standalone extends AbstractUIPlugin
{
    // The plug-in ID
    public static final String PLUGIN_ID = "com.ibm.symphony.livetext.standalone"; //$NON-NLS-1$

    // The shared instance
    private static LiveText4Standalone plugin;

    public void start(BundleContext context) throws Exception
    {
        super.start(context);
        plugin = this;
    }

    public void stop(BundleContext context) throws Exception
    {
        plugin = null;
        super.stop(context);
    }

    /**
     * Returns the shared instance
     * 
     * @return the shared instance
     */
    public static LiveText4Standalone getDefault()
    {
        return plugin;
    }
}
