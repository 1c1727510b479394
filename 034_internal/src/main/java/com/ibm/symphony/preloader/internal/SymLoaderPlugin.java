package com.ibm.symphony.preloader.internal;

import com.ibm.symphony.core.service.ConnectionService;

import org.eclipse.core.runtime.Plugin;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

/**
 * The activator class controls the plug-in life cycle
 */
public class SymLoaderPlugin extends Plugin {

    // The plug-in ID
    public static final String PLUGIN_NAME = "com.ibm.symphony.preloader"; //$NON-NLS-1$
    
    private static ConnectionService service = null;

    // The shared instance
    private static SymLoaderPlugin plugin;
    
    private ServiceReference connServiceRef;
    
    private BundleContext context;
    
    /**
     * Gets connection service
     * @return connection service
     */
    public ConnectionService getConnectionService(){
    	// The service is fetched once and cached in a static field; later calls return the cached
    	// object. The reference is looked up again only if start found none or stop cleared it.
    	if(service == null){
    		if(connServiceRef == null){
    			connServiceRef = context.getServiceReference(ConnectionService.class.getName());
    		}
    		
    		service = (ConnectionService)context.getService(connServiceRef);
    	}
    	
    	return service;                                                             
    }
    
    public void stop(BundleContext context) throws Exception {
		super.stop(context);
		// Clearing the reference makes a later lookup fetch a fresh one.
		if(connServiceRef != null){
			context.ungetService(connServiceRef);
			connServiceRef = null;
			service = null;
		}
	    
	}

	public void start(BundleContext bc) throws Exception {
		super.start(bc);
		this.context = bc;
		// This can be null if no connection service is registered yet; getConnectionService then
		// repeats the lookup.
		connServiceRef = bc.getServiceReference(ConnectionService.class.getName());
	}

	/**
     * The constructor
     */
    public SymLoaderPlugin() {
        // getDefault returns the most recently constructed instance.
        plugin = this;
    }

    /**
     * Returns the shared instance
     * 
     * @return the shared instance
     */
    public static SymLoaderPlugin getDefault() {
        return plugin;
    }
    
    /**
	 * Connects through the connection service
	 */
	public void connectSoffice(){
		getConnectionService().connect();
	}
}
