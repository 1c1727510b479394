/*
 * Connection-lifecycle hook that prepares the office connection before it opens and extends the
 * office once it is up. Before connecting, the first call per instance installs a
 * platform-specific shutdown path. It also forces a disconnect when the configuration asks for the
 * service to be killed or the locale has changed. Every call then initializes the platform
 * configuration if one exists. After connecting, it inserts this plugin's UNO service factory into
 * the office service manager, registers a dispatch interceptor on the Desktop and initializes the
 * platform service.
 */
package com.ibm.symphony.internal;

import com.ibm.symphony.core.SuperODCPlugin;
import com.ibm.symphony.core.service.ConnectListener;
import com.ibm.symphony.core.service.ConnectionService;
import com.ibm.symphony.core.service.crossprocess.ConnectionImpl;
import com.ibm.symphony.core.service.extend.ConfigurationServiceExtend;
import com.ibm.symphony.internal.frame.SymphonyDispatchInterceptor;
import com.ibm.symphony.internal.unoservice.UNOServiceFactory;
import com.sun.star.beans.XPropertySet;
import com.sun.star.container.ElementExistException;
import com.sun.star.container.XSet;
import com.sun.star.frame.XDispatchProviderInterception;
import com.sun.star.frame.XDispatchProviderInterceptor;
import com.sun.star.lang.XMultiServiceFactory;
import com.sun.star.uno.UnoRuntime;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.Platform;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchListener;
import org.eclipse.ui.PlatformUI;

public class InternalConnectionListener implements ConnectListener {
	final static String CLAZZ = InternalConnectionListener.class.getName();
	final static Logger logger = Logger.getLogger("com.ibm.symphony.core");
	/**
	 * Guards the one-time work in preConnected for this instance.
	 */
	private boolean serviceRefreshed = false;
	private static boolean needRestartService = true;

	public InternalConnectionListener() {
	}

	/**
	 * A null factory skips all registration, including platform service setup.
	 */
	public void postConnected(XMultiServiceFactory factory) {
		if (factory != null) {
			registerUNOServiceFactory(factory);
			registerSymphonyregisterDispatchInterceptor(factory);
			if (PlatformDependentService.getInstance() != null)
				PlatformDependentService.getInstance().initialize();
		}
	}

	private void registerUNOServiceFactory(XMultiServiceFactory fac) {
		if (fac == null) {
			return;
		}
		// The office service manager does not support has(), so a repeat connection's insert
		// fails with ElementExistException, which is caught and only logged.
		XSet factorySet = (XSet) UnoRuntime.queryInterface(XSet.class, fac);
		Object factory = UNOServiceFactory.__getServiceFactory(
				(String) null, fac, null);
			try {
				factorySet.insert(factory);
			} catch (com.sun.star.lang.IllegalArgumentException e) {
				logger.log(Level.WARNING, e.getMessage());
			} catch (ElementExistException e) {
				logger.log(Level.WARNING, e.getMessage());
			}
	}

	/**
	 * One interceptor object per listener; the shutdown hook must release this same instance that
	 * was registered on the Desktop.
	 */
	XDispatchProviderInterceptor symphonyDispatchInterception = new SymphonyDispatchInterceptor();

	/**
	 * Any failure, including a Desktop that lacks the interception interface, is logged at INFO so
	 * the connection still completes.
	 */
	private void registerSymphonyregisterDispatchInterceptor(
			XMultiServiceFactory factory) {
		XDispatchProviderInterception xDispatchProviderInterception = null;
		try {
			Object service = factory.createInstance("com.sun.star.frame.Desktop");
			xDispatchProviderInterception = (XDispatchProviderInterception) UnoRuntime
					.queryInterface(XDispatchProviderInterception.class,
							service);
			xDispatchProviderInterception
					.registerDispatchProviderInterceptor(symphonyDispatchInterception);
		} catch (Exception e) {
			logger.logp(Level.INFO, CLAZZ,
					"registerSymphonyregisterDispatchInterceptor",
					"com.ibm.symphony.core.internal.core.registerSymphonyregisterDispatchInterceptor", e);
		}
	}

	/**
	 * The disconnect runs before the connection is made. The flag is set even when no disconnect
	 * is needed, so the check happens only once per instance.
	 */
	public void preConnected() {
		if (!serviceRefreshed) {
			registerCloseListener();
			ConfigurationServiceExtend cs = SuperODCPlugin.getDefault().getConfigurationService();
			if (cs.isKillSvcEnabled() || cs.isLocaleChanged()) {
				SuperODCPlugin.getDefault().getConnectionService().disconnect();
			}
			serviceRefreshed = true;
		}
		if (PlatformDependentConfiguration.getInstance() != null) {
			PlatformDependentConfiguration.getInstance().initialize();
		}
	}

	/**
	 * On Linux, once the last workbench window has shut down, the service is disconnected and
	 * started again. On other systems, a JVM shutdown hook releases the interceptor from the
	 * Desktop, blanks its Title property and closes the office application handle when the
	 * connection is a ConnectionImpl.
	 */
	private void registerCloseListener() {
		if ("linux".equals(Platform.getOS())) {
			IWorkbench wb = PlatformUI.getWorkbench();
			IWorkbenchListener listener = new IWorkbenchListener() {
				public boolean preShutdown(IWorkbench paramIWorkbench, boolean paramBoolean) {
					// Returning true never vetoes the workbench shutdown.
					return true;
				}

				public void postShutdown(IWorkbench paramIWorkbench) {
					// A count of one or zero means this was the last window.
					if (PlatformUI.getWorkbench().getWorkbenchWindowCount() <= 1) {
						try {
							ConnectionService conn = SuperODCPlugin.getDefault().getConnectionService();
							conn.disconnect();
							conn.startupService();
						} catch (Exception e) {
							logger.logp(Level.INFO, CLAZZ, "postShutdown", "try to restart editor service", e);
						}
					}
				}
			};
			wb.addWorkbenchListener(listener);
		} else {
			Runtime.getRuntime().addShutdownHook(new Thread() {
				public void run() {
					try {
						ConnectionService conn = SuperODCPlugin.getDefault().getConnectionService();
						Object service = conn.getServiceFactory().createInstance("com.sun.star.frame.Desktop");
						XDispatchProviderInterception xDispatchProviderInterception = (XDispatchProviderInterception) UnoRuntime
								.queryInterface(XDispatchProviderInterception.class, service);
						xDispatchProviderInterception
								.releaseDispatchProviderInterceptor(symphonyDispatchInterception);
						// set new title
						XPropertySet propertSet = (XPropertySet) UnoRuntime.queryInterface(XPropertySet.class, service);
						propertSet.setPropertyValue("Title", " ");
						if (conn instanceof ConnectionImpl) {
							((ConnectionImpl) conn).CloseLibSofficeAppHandle();
						}
					} catch (Exception e) {
						logger.logp(Level.INFO, CLAZZ, "ShutdownHook", "try to do releaseDispatchProviderInterceptor", e);
					}
				}
			});
		}
	}

}
