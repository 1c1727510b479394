/*
 * Holds the localized log and exception texts used by the connection code. The static initializer
 * has NLS fill each public static String field from the bundle named below, matching field names
 * to keys.
 */
package com.ibm.symphony.core.service.crossprocess;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	/**
	 * Base name of the properties bundle whose keys must match the field names declared here.
	 */
	private static String BUNDLE_NAME = "com.ibm.symphony.core.service.crossprocess.core"; //$NON-NLS-1$

	public static String info_connectionAvailable;
	public static String war_notGetRemoteInstance;
	public static String war_notGetDefaultContext;
	public static String err_noconnect;
	public static String err_cannotgetenvironments;
	public static String err_couldnotparseunourl_1;
	public static String err_duplicatedlistener;
	public static String err_failedstartupservice;
	public static String err_failedtodump;
	public static String err_firingpostconnected;
	public static String err_firingpreconnected;
	public static String err_obtainurl;
	public static String err_invalidconnectionlistener;
	public static String err_invalidterminatedlistener;
	public static String err_disconnected;
	public static String str_begintoconnect;
	public static String str_commandline;
	public static String str_environment;
	public static String str_reconnect;
	public static String str_startconnect;
	public static String str_tryingconnect;
	public static String str_unabletoknow;
	public static String str_unourl;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}
}
