/*
 * Reads the homepage feature's settings from the Eclipse preferences service once, when the class
 * is initialized, and exposes them as static final values beside the keys used to look them up.
 * Each lookup uses the plug-in ID as qualifier and a null scope list, so the service's default
 * scope order applies, and the literal given here is used when no scope has a value. Preference
 * changes made later are not seen until the class is loaded again.
 */
package com.ibm.symphony.homepage;

import org.eclipse.core.runtime.Platform;

/**
 * This class holds constants to be used within the feature.
 *
 */
public class HomepageConstants {
	/**
	 * Keys into the plug-in's preference node; the homepage version key also names the version
	 * entry kept in the plug-in's own properties file.
	 */
	public static final String CLIPART_ATOM_URL_KEY = "clipart_atom_url"; //$NON-NLS-1$
	public static final String PLUGIN_RSS_URL_KEY = "plugin_rss_url"; //$NON-NLS-1$
	public static final String TEMPLATE_PRESENTATION_URL_KEY = "template_presentation_url"; //$NON-NLS-1$
	public static final String TEMPLATE_DOCUMENT_URL_KEY = "template_document_url"; //$NON-NLS-1$
	public static final String TEMPLATE_SPREADSHEET_URL_KEY = "template_spreadsheet_url"; //$NON-NLS-1$
	public static final String HOMEPAGE_VERSION_KEY = "homepage_version"; //$NON-NLS-1$
	public static final String HTML_FILENAME_KEY = "html_filename"; //$NON-NLS-1$
	public static final String CLIPART_NUMBER_KEY = "clipart_number"; //$NON-NLS-1$;
	public static final String TEMPLATE_NUMBER_KEY = "template_number"; //$NON-NLS-1$;
	public static final String PLUGIN_NUMBER_KEY = "plugin_number"; //$NON-NLS-1$;
	public static final String ACCESS_WEB_KEY = "access_web"; //$NON-NLS-1$;
	
	/**
	 * Defaults to true; the view schedules its web feed jobs only when this is true.
	 */
	public static final boolean ACCESS_WEB = Platform.getPreferencesService().
		getBoolean(
			HomepagePlugin.PLUGIN_ID,
			HomepageConstants.ACCESS_WEB_KEY,
			true,
			null);
	public static final String SAVE_FEED_IMG_ERR = "Fail to save feed image."; //$NON-NLS-1$
	/**
	 * Each feed URL falls back to an empty string when no preference supplies it.
	 */
	public static final String CLIPART_ATOM_URL = Platform.getPreferencesService().
	getString(
			HomepagePlugin.PLUGIN_ID,
			HomepageConstants.CLIPART_ATOM_URL_KEY,
			"", //$NON-NLS-1$
			null);
	
	public static final String PLUGIN_RSS_URL = Platform.getPreferencesService().
	getString(
		HomepagePlugin.PLUGIN_ID,
		HomepageConstants.PLUGIN_RSS_URL_KEY,
		"", //$NON-NLS-1$
		null);
	
	
	public static final String TEMPLATE_PRESENTATION_URL = Platform.getPreferencesService().
	getString(
		HomepagePlugin.PLUGIN_ID,
		HomepageConstants.TEMPLATE_PRESENTATION_URL_KEY,
		"", //$NON-NLS-1$
		null);
	
	public static final String TEMPLATE_DOCUMENT_URL = Platform.getPreferencesService().
	getString(
		HomepagePlugin.PLUGIN_ID,
		HomepageConstants.TEMPLATE_DOCUMENT_URL_KEY,
		"", //$NON-NLS-1$
		null);
	
	public static final String TEMPLATE_SPREADSHEET_URL = Platform.getPreferencesService().
	getString(
		HomepagePlugin.PLUGIN_ID,
		HomepageConstants.TEMPLATE_SPREADSHEET_URL_KEY,
		"", //$NON-NLS-1$
		null);	
	/**
	 * Counts fall back to 0 when unset.
	 */
	public static final int PLUGIN_NUMBER = Platform.getPreferencesService().
		getInt(
				HomepagePlugin.PLUGIN_ID,
				HomepageConstants.PLUGIN_NUMBER_KEY,
				0,
				null);
	public static final int CLIPART_NUMBER = Platform.getPreferencesService().
	getInt(HomepagePlugin.PLUGIN_ID,
			HomepageConstants.CLIPART_NUMBER_KEY, 0, null);
	public static final int TEMPLATE_NUMBER = Platform.getPreferencesService().
	getInt(HomepagePlugin.PLUGIN_ID,
			HomepageConstants.TEMPLATE_NUMBER_KEY, 0, null);
	
	/**
	 * The plug-in compares this with the version stored in its properties file to decide whether
	 * to copy the bundled homepage content again.
	 */
	public static final String DEFAULT_HOMEPAGE_VERSION = Platform.getPreferencesService().
		getString(
		HomepagePlugin.PLUGIN_ID,
		HomepageConstants.HOMEPAGE_VERSION_KEY,
		"3.0.1.00",
		null);
	
	/**
	 * Name of the HTML file that is appended to the per-locale homepage folder to form the page
	 * the view opens.
	 */
	public static final String HTML_FILENAME = Platform.getPreferencesService().
		getString(
			HomepagePlugin.PLUGIN_ID,
			HomepageConstants.HTML_FILENAME_KEY,
			"LotusSymphonyHome.html",
			null);
}
