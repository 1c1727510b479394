/*
 * Plug-in activator that keeps a static handle to the running instance and hands out platform
 * services from the bundle context. The view service is fetched once in start. For the connection
 * service, start only resolves its reference, and the service itself is fetched on first request.
 * The switcher service is looked up anew on every call. The context field is assigned only in
 * start, so the getters need start to have run first.
 */
package com.ibm.symphony.javaapi.ui.internal;

import com.ibm.rcp.ui.launcher.SwitcherService;
import com.ibm.symphony.core.service.ConnectionService;
import com.ibm.symphony.ui.service.ViewService;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

public class Activator extends AbstractUIPlugin {

    // The plug-in ID
    public static final String PLUGIN_ID = "com.ibm.symphony.javaapi.ui"; //$NON-NLS-1$

    private ViewService service;

    // The shared instance
    private static Activator plugin;

    /**
     * Fetched lazily through connServiceRef and kept afterwards; stays null when start found no
     * connection service reference.
     */
    private ConnectionService conService = null;

    private ServiceReference connServiceRef;

    /*
     * (non-Javadoc)
     * @see org.eclipse.core.runtime.Plugin#start(org.osgi.framework.BundleContext)
     */
    public void start(BundleContext context) throws Exception {
        super.start(context);
        plugin = this;
        this.context = context;
        ServiceReference ref = context.getServiceReference(ViewService.class.getName());
        if(ref != null) {
			service = (ViewService) context.getService(ref);
        }
        connServiceRef = context.getServiceReference(ConnectionService.class.getName());

    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.core.runtime.Plugin#stop(org.osgi.framework.BundleContext)
     */
    public void stop(BundleContext context) throws Exception {
        plugin = null;
        super.stop(context);
    }

    /**
     * Returns the shared instance
     * 
     * @return the shared instance
     */
    public static Activator getDefault() {
        return plugin;
    }

    private BundleContext context = null;

    /**
     * Returns null when no switcher service is registered at call time; nothing is cached, so each
     * call repeats the lookup.
     */
    public SwitcherService getSwitcherService() {
        SwitcherService switcher = null;
        ServiceReference switcherRef = context.getServiceReference(SwitcherService.class.getName());
        if (switcherRef != null)
            switcher = (SwitcherService) this.context.getService(switcherRef);

        return switcher;
    }

    public ViewService getViewService() {
        return service;
    }

    public ConnectionService getConnectionService() {
        if (conService == null && connServiceRef != null) {
            conService = (ConnectionService) context.getService(connServiceRef);
        }
        return conService;
    }

}
