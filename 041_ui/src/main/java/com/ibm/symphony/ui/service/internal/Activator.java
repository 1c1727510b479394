package com.ibm.symphony.ui.service.internal;

import com.ibm.symphony.ui.handlers.SambaStreamHandlerService;
import com.ibm.symphony.ui.service.ViewService;
import com.ibm.symphony.ui.service.util.Message;

import java.io.InputStream;
import java.net.URL;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.osgi.util.NLS;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.ServiceRegistration;
import org.osgi.service.url.URLStreamHandlerService;
import org.osgi.util.tracker.ServiceTracker;

/**
 * The activator class controls the plug-in life cycle
 */
public class Activator extends AbstractUIPlugin {

	// The plug-in ID
	public static final String PLUGIN_ID = "com.ibm.symphony.ui.service"; //$NON-NLS-1$

	public static final String CLAZZ = Activator.class.getName(); 
	// The shared instance
	private static Activator plugin;
	
	private static Logger logger = Logger.getLogger(PLUGIN_ID);
	
	private static ServiceTracker switcherTracker = null;
	
	private BundleContext context = null;
	
	private ViewService viewService;
	
	/**
	 * The constructor
	 */
	public Activator() {
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#start(org.osgi.framework.BundleContext)
	 */
	public void start(BundleContext context) throws Exception {
		logger.entering(CLAZZ, "start");
		super.start(context);
		plugin = this;
		this.context = context;
		//Read defined service implement class name from service.properties
		String serviceImplName = null;
		// The file is optional. Without it, or without an implclass entry, DefaultViewService is
		// registered.
		URL serviceProperties = plugin.getBundle().getResource("service.properties");; //$NON-NLS-1$
		if (serviceProperties != null) {
			Properties prop = new Properties();
			InputStream stream = null;
			try {
				stream = serviceProperties.openStream();
				prop.load(stream);
				serviceImplName = prop.getProperty("implclass"); //$NON-NLS-1$
			} finally {
				if (stream != null)
					stream.close();
			}
		}
		//Create service instance
		ViewService service = null;
		// Instantiation, access and class loading failures fall back to the default here.
		// A ClassCastException is not caught: the finally block runs, but start() then throws.
		try {
			//Try to load user defined class, and instantiate an instance.
			if (serviceImplName != null) {
				// The class is loaded through this bundle's class loader, so it must be visible to
				// this bundle and have a public no-argument constructor.
				Class<?> serviceClass = getClass().getClassLoader().loadClass(serviceImplName);
				service = (ViewService)serviceClass.newInstance();	
			}
		} catch (InstantiationException e) {
			logger.logp(Level.WARNING, CLAZZ, "start", "Failed to instantiate EditorService's implementation.", e);//$NON-NLS-1$
		} catch (IllegalAccessException e) {
			logger.logp(Level.WARNING, CLAZZ, "start", "Failed to instantiate EditorService's implementation.", e);//$NON-NLS-1$
		} catch (ClassNotFoundException e) {
			logger.logp(Level.WARNING, CLAZZ, "start", "Failed to instantiate EditorService's implementation.", e);//$NON-NLS-1$
		} finally {
			//In case something wrong, then create default one. 
			if (service == null)
				service = new DefaultViewService();
		}
		
		Dictionary prop = new Hashtable();
		//Register the view service for other modules
		String serviceName = ViewService.class.getName();
		ServiceRegistration reg = context.registerService(serviceName, service, prop);
		ServiceReference ref = reg.getReference();
		if (ref != null) {
			// getViewService() returns null when registration gave no reference.
			viewService = (ViewService)context.getService(ref);
		} else {
			logger.logp(Level.WARNING, CLAZZ, "start", NLS.bind(Message.ERROR_REGSERVICE, serviceName));//$NON-NLS-1$
		}

		Hashtable properties = new Hashtable();
		// This registers an OSGi URL stream handler, so "smb:" URLs opened through java.net.URL in
		// the framework use SambaStreamHandlerService.
		properties.put("url.handler.protocol", new String[]{"smb"});
		context.registerService(
						URLStreamHandlerService.class.getName(),
						new SambaStreamHandlerService(),
						properties);
		
		// The map file is read on its own thread and start() does not wait, so the data may not be
		// loaded when start() returns.
		new Thread(new Runnable(){
			public void run(){
				SaveSodcPerspectiveDatas.readSodcPerspectiveMapFile();
			}
		}).start();
		
		
		logger.exiting(CLAZZ, "start");
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#stop(org.osgi.framework.BundleContext)
	 */
	public void stop(BundleContext context) throws Exception {
		// From here on getDefault() returns null. The map file is written before super.stop(),
		// while the bundle is still active.
		plugin = null;
		SaveSodcPerspectiveDatas.writeSodcPerspectiveMapFile();
		super.stop(context);
		if (switcherTracker != null) {
			switcherTracker.close();
			switcherTracker = null;
		}
	}

	/**
	 * Returns the shared instance
	 *
	 * @return the shared instance
	 */
	public static Activator getDefault() {
		return plugin;
	}

	public BundleContext getContext(){
		return context;
	}

	public ViewService getViewService() {
		return viewService;
	}

}
