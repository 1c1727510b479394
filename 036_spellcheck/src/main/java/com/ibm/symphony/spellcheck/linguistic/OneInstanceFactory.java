package com.ibm.symphony.spellcheck.linguistic;

import com.sun.star.lang.XInitialization;
import com.sun.star.lang.XMultiServiceFactory;
import com.sun.star.lang.XServiceInfo;
import com.sun.star.lang.XSingleServiceFactory;
import com.sun.star.lib.uno.helper.WeakBase;

/**
 * Factory of a linguistic service for the office's service manager: the first request creates
 * the one instance of the implementation class, later requests get the same instance. The
 * arguments of a request are handed to the instance's XInitialization.
 */
public class OneInstanceFactory extends WeakBase implements XSingleServiceFactory, XServiceInfo {

	private final Class aImplClass;
	private final String aImplName;
	private final String[] aSupportedSvcNames;
	private Object xInstantiatedService;

	public OneInstanceFactory(Class aImplClass, String aImplName, String[] aSupportedSvcNames,
			XMultiServiceFactory xMultiFactory) {
		this.aImplClass = aImplClass;
		this.aImplName = aImplName;
		this.aSupportedSvcNames = aSupportedSvcNames;
	}

	// XSingleServiceFactory
	public Object createInstance() throws com.sun.star.uno.Exception {
		synchronized (LINGU.MUTEX) {
			if (xInstantiatedService == null) {
				try {
					xInstantiatedService = aImplClass.getDeclaredConstructor().newInstance();
				} catch (ReflectiveOperationException e) {
					throw new com.sun.star.uno.Exception("Cannot create " + aImplName + ": " + e); //$NON-NLS-1$ //$NON-NLS-2$
				}
			}
			return xInstantiatedService;
		}
	}

	public Object createInstanceWithArguments(Object[] aArguments) throws com.sun.star.uno.Exception {
		Object xService = createInstance();
		if (xService instanceof XInitialization && aArguments != null && aArguments.length > 0) {
			((XInitialization) xService).initialize(aArguments);
		}
		return xService;
	}

	// XServiceInfo
	public String getImplementationName() {
		return aImplName;
	}

	public boolean supportsService(String aServiceName) {
		for (int i = 0; i < aSupportedSvcNames.length; i++) {
			if (aSupportedSvcNames[i].equals(aServiceName)) {
				return true;
			}
		}
		return false;
	}

	public String[] getSupportedServiceNames() {
		return aSupportedSvcNames;
	}
}
