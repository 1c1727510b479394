/*
 * Holds the localised strings for the version check UI. The static initializer has NLS fill each
 * public static String field from the messages bundle, matching field names to keys.
 */
package com.ibm.symphony.versioncheck.ui;

import org.eclipse.osgi.util.NLS;

public class VersioncheckMessages extends NLS {
	/**
	 * Base name of the properties bundle; locale-specific variants are found through the usual
	 * suffixes.
	 */
	private static final String BUNDLE_NAME = "com.ibm.symphony.versioncheck.ui.messages"; //$NON-NLS-1$

	public static String EnablePluginsCheck;

	public static String EnableSymphonyCheck;

	public static String AdvancedOptions;

	public static String WebSiteAddress_0;

	public static String GetUpdatesTitle;

	public static String GetSymphonyUpdatesMessage;

	public static String GetFixpackUpdatesMessage;

	public static String GetPluginNewUpdatesMessage;

	public static String GetPluginUpdatesMessage;

	public static String GetFixPackNow;

	public static String GetThePluginNow;

	public static String GetNewVersionNow;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, VersioncheckMessages.class);
	}

}
