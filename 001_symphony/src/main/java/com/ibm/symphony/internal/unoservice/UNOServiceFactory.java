package com.ibm.symphony.internal.unoservice;

import com.ibm.symphony.internal.message.LogMessage;
import com.ibm.symphony.unoservice.UNOService;
import com.sun.star.lang.XInitialization;
import com.sun.star.lang.XMultiServiceFactory;
import com.sun.star.lang.XServiceInfo;
import com.sun.star.lang.XSingleServiceFactory;
import com.sun.star.lib.uno.helper.WeakBase;
import com.sun.star.registry.XRegistryKey;
import com.sun.star.uno.UnoRuntime;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.osgi.util.NLS;

/**
 * Factory of the Java UNO services (UNOService subclasses) that the suite publishes to the
 * office. It is inserted into the office service manager, which then creates the service
 * through it. The implementation class is loaded only when an instance is asked for; it lives in
 * a bundle that depends on this one, which the buddy policy of this bundle reaches.
 */
public class UNOServiceFactory extends WeakBase implements XSingleServiceFactory, XServiceInfo {

	private static final String CLAZZ = UNOServiceFactory.class.getName();
	private static final Logger logger = Logger.getLogger("com.ibm.symphony.core");

	/**
	 * Implementation class name and service name of each published service.
	 */
	private static final String[][] SERVICES = {
		{ "com.ibm.symphony.uno.impl.XDocumentHelperService", "com.ibm.symphony.uno.XDocumentHelperService" } };

	private final String implName;
	private final String[] serviceNames;

	private UNOServiceFactory(String implName, String serviceName) {
		this.implName = implName;
		this.serviceNames = new String[] { serviceName };
	}

	/**
	 * Returns the factory of the named implementation; a null name gives the factory of the first
	 * published service. An unknown name gives null.
	 */
	public static XSingleServiceFactory __getServiceFactory(String implName,
			XMultiServiceFactory multiFactory, XRegistryKey regKey) {
		for (int i = 0; i < SERVICES.length; i++) {
			if (implName == null || implName.equals(SERVICES[i][0])) {
				return new UNOServiceFactory(SERVICES[i][0], SERVICES[i][1]);
			}
		}
		return null;
	}

	public Object createInstance() throws com.sun.star.uno.Exception {
		try {
			Class clazz = Class.forName(implName);
			return (UNOService) clazz.newInstance();
		} catch (ClassNotFoundException e) {
			logger.logp(Level.SEVERE, CLAZZ, "createInstance", NLS.bind(LogMessage.ERROR_FINDCLASS, implName));
			throw new com.sun.star.uno.Exception(NLS.bind(LogMessage.ERROR_FINDCLASS, implName), this);
		} catch (InstantiationException e) {
			logger.logp(Level.SEVERE, CLAZZ, "createInstance", NLS.bind(LogMessage.ERROR_INSTANTIATECLASS, implName));
			throw new com.sun.star.uno.Exception(NLS.bind(LogMessage.ERROR_INSTANTIATECLASS, implName), this);
		} catch (IllegalAccessException e) {
			logger.logp(Level.SEVERE, CLAZZ, "createInstance", NLS.bind(LogMessage.ERROR_ACCESSCLASS, implName));
			throw new com.sun.star.uno.Exception(NLS.bind(LogMessage.ERROR_ACCESSCLASS, implName), this);
		}
	}

	/**
	 * The arguments go to XInitialization.initialize when the service supports it.
	 */
	public Object createInstanceWithArguments(Object[] arguments) throws com.sun.star.uno.Exception {
		Object service = createInstance();
		XInitialization xInitialization = (XInitialization) UnoRuntime.queryInterface(XInitialization.class, service);
		if (xInitialization != null) {
			xInitialization.initialize(arguments);
		}
		return service;
	}

	public String getImplementationName() {
		return implName;
	}

	public boolean supportsService(String serviceName) {
		for (int i = 0; i < serviceNames.length; i++) {
			if (serviceNames[i].equals(serviceName))
				return true;
		}
		return false;
	}

	public String[] getSupportedServiceNames() {
		return serviceNames;
	}
}
