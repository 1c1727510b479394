/*
 * Holds localized message texts as static fields, filled once when the class loads by Eclipse NLS
 * from a properties bundle.
 */
package com.ibm.symphony.ui.service.util;

import org.eclipse.osgi.util.NLS;

public class Message extends NLS {
	/**
	 * Base name of the properties file; NLS picks the locale variant of it.
	 */
	private static final String BUNDLE_NAME = "com.ibm.symphony.ui.service.util.messages"; //$NON-NLS-1$
	
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Message.class);
	}

	/**
	 * NLS sets each of these fields to the bundle value whose key matches the field name.
	 */
	public static String ERROR_REGSERVICE;
	public static String ERROR_GETPROVIDER;
	public static String ERROR_GETADVISOR;
	public static String INFO_INITIALIZEEDITORS;
	public static String ERROR_UNSUPPORTEDTYPE;
	public static String ERROR_ILLEGALEDITOR;
	public static String ERROR_OPENPERSPECTIVE;
	public static String ERROR_RESTOREFAIL;
}
