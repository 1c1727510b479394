package com.ibm.symphony.versioncheck;

import com.ibm.symphony.versioncheck.preference.VersioncheckPreferencePage;
import com.ibm.symphony.versioncheck.ui.NewVersionAlert;

import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import org.eclipse.jface.preference.IPreferenceStore;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * The update check: reads the update feed at the web site address, compares its items with the
 * installed product, fixpack and plugins, keeps the newer ones as deferred prompts, and alerts the
 * deferred prompts that are due. How often the site is checked and a deferred prompt is repeated
 * comes from the check and prompt frequency preferences (a value ending in EveryDay, EveryWeek,
 * EveryMonth, EveryQuarter or Never; any other value means every start).
 */
public class WebSiteChecking {

	private static final Logger logger = Logger.getLogger("com.ibm.symphony.versioncheck");

	private static final long DAY = 24L * 60 * 60 * 1000;

	private static final int TIMEOUT = 30000;

	private static boolean enableSymphony;
	private static boolean enablePlugins;
	private static boolean symphonyDue;
	private static boolean pluginsDue;
	private static String webSiteAddress;
	private static List items;
	private static List newUpdates = new ArrayList();
	private static List deferredAlerts = new ArrayList();

	/**
	 * Forgets the deferred prompts and when the site was checked.
	 */
	public static void clearCache() {
		DeferredPromptHandler.clearCache();
		XmlFileHandler.getInstance().clear();
	}

	public static void init() {
		webSiteAddress = getStore().getString(VersioncheckPreferencePage.PREFIX + VersioncheckPreferencePage.INI_KEY_WEBSITE_ADDRESS);
		items = null;
		newUpdates = new ArrayList();
		deferredAlerts = new ArrayList();
	}

	public static void setEnableSymphony(boolean enable) {
		enableSymphony = enable;
	}

	public static void setEnablePlugins(boolean enable) {
		enablePlugins = enable;
	}

	/**
	 * Whether the site is to be checked now for each kind, from its check frequency and the last
	 * check.
	 */
	public static void initCategroyCheckingFlags() {
		XmlFileHandler times = XmlFileHandler.getInstance();
		symphonyDue = enableSymphony && isDue(times.getTime(XmlFileHandler.CATEGORY_SYMPHONY, XmlFileHandler.ATTR_LAST_CHECK),
				frequency(VersioncheckPreferencePage.INI_KEY_CHECK_FOR_SYMPHONY_UPDATES));
		pluginsDue = enablePlugins && isDue(times.getTime(XmlFileHandler.CATEGORY_PLUGIN, XmlFileHandler.ATTR_LAST_CHECK),
				frequency(VersioncheckPreferencePage.INI_KEY_CHECK_FOR_PLUGINS_UPDATES));
	}

	/**
	 * The newest product of the feed when it is newer than the installed one.
	 */
	public static void checkSymphony() throws Exception {
		if (!symphonyDue)
			return;
		SymphonyVersionInfo current = SymphonyVersionInfo.getCurrentProductVersion();
		SymphonyVersionInfo newest = null;
		for (Iterator iter = getItems().iterator(); iter.hasNext();) {
			SymphonyVersionInfo item = (SymphonyVersionInfo) iter.next();
			if (current.compareToProduct(item) < 0 && (newest == null || newest.compareToProduct(item) < 0))
				newest = item;
		}
		addUpdate(newest, SymphonyVersionInfo.MSGTYPE_PRODUCT);
	}

	/**
	 * The newest fixpack of the feed for the installed release when it is newer than the installed
	 * fixpack.
	 */
	public static void checkFixpack() throws Exception {
		if (!symphonyDue)
			return;
		SymphonyVersionInfo current = SymphonyVersionInfo.getCurrentFixpackVersion();
		String release = SymphonyVersionInfo.getCurrentProductVersion().release;
		SymphonyVersionInfo newest = null;
		for (Iterator iter = getItems().iterator(); iter.hasNext();) {
			SymphonyVersionInfo item = (SymphonyVersionInfo) iter.next();
			if (!SymphonyVersionInfo.CATEGORY_FIXPACK.equalsIgnoreCase(item.category) || item.targetrelease == null
					|| !item.targetrelease.equalsIgnoreCase(release))
				continue;
			if ((current == null || current.compareToFixpack(item) < 0) && (newest == null || newest.compareToFixpack(item) < 0))
				newest = item;
		}
		addUpdate(newest, SymphonyVersionInfo.MSGTYPE_FIXPACK);
		XmlFileHandler.getInstance().setTime(XmlFileHandler.CATEGORY_SYMPHONY, XmlFileHandler.ATTR_LAST_CHECK,
				System.currentTimeMillis());
	}

	/**
	 * The plugins of the feed for the installed release that are not installed, or newer than the
	 * installed ones.
	 */
	public static void checkPlugin() throws Exception {
		if (!pluginsDue)
			return;
		for (Iterator iter = getItems().iterator(); iter.hasNext();) {
			SymphonyVersionInfo item = (SymphonyVersionInfo) iter.next();
			if (!item.isNewPluginTargeReleaseMatch())
				continue;
			SymphonyVersionInfo current = SymphonyVersionInfo.getCurrentPluginVersion(item.feature);
			if (current == null)
				addUpdate(item, SymphonyVersionInfo.MSGTYPE_NEW_PLUGIN);
			else if (current.compareToPlugins(item) < 0)
				addUpdate(item, SymphonyVersionInfo.MSGTYPE_UPDATED_PLUGIN);
		}
		XmlFileHandler.getInstance().setTime(XmlFileHandler.CATEGORY_PLUGIN, XmlFileHandler.ATTR_LAST_CHECK,
				System.currentTimeMillis());
	}

	/**
	 * The updates found are prompted at this start.
	 */
	public static void addNewUpdateToDeferredXML() {
		for (Iterator iter = newUpdates.iterator(); iter.hasNext();)
			DeferredPromptHandler.addAlert((SymphonyVersionInfo) iter.next(), Activator.STARTUP);
		newUpdates.clear();
	}

	public static void buildDeferredAlerts() {
		deferredAlerts = DeferredPromptHandler.buildDeferredAlerts();
	}

	/**
	 * Keeps the prompts of the enabled kinds that are due: deferred to the start-up, or deferred by
	 * the user and their prompt frequency has passed since the last prompt.
	 */
	public static void filterDeferredAlerts() {
		XmlFileHandler times = XmlFileHandler.getInstance();
		for (Iterator iter = deferredAlerts.iterator(); iter.hasNext();) {
			DeferredAlertVersionInfo alert = (DeferredAlertVersionInfo) iter.next();
			boolean plugin = SymphonyVersionInfo.CATEGORY_PLUGIN.equalsIgnoreCase(alert.category);
			if (!(plugin ? enablePlugins : enableSymphony)) {
				iter.remove();
			} else if (Activator.PREFERENCE.equals(alert.deferredType) && !isDue(times.getTime(category(alert),
					XmlFileHandler.ATTR_LAST_PROMPT), frequency(plugin ? VersioncheckPreferencePage.INI_KEY_PROMPT_FOR_PLUGINS_UPDATES
					: VersioncheckPreferencePage.INI_KEY_PROMPT_FOR_SYMPHONY_UPDATES))) {
				iter.remove();
			}
		}
	}

	/**
	 * Shows the alerts one after another; none while a slide show runs.
	 */
	public static void doAlert() {
		for (Iterator iter = deferredAlerts.iterator(); iter.hasNext();) {
			DeferredAlertVersionInfo alert = (DeferredAlertVersionInfo) iter.next();
			if (NewVersionAlert.checkSlideShow())
				return;
			NewVersionAlert.getInstance().update(alert);
			XmlFileHandler.getInstance().setTime(category(alert), XmlFileHandler.ATTR_LAST_PROMPT, System.currentTimeMillis());
			try {
				while (NewVersionAlert.isThereAlertWindowOn())
					Thread.sleep(500);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	/**
	 * A web site address is an absolute http, https or file URL.
	 */
	public static boolean verifyUrl(String url) {
		try {
			URL u = new URL(url);
			String protocol = u.getProtocol();
			if ("file".equals(protocol))
				return true;
			return ("http".equals(protocol) || "https".equals(protocol)) && u.getHost().length() > 0;
		} catch (MalformedURLException e) {
			return false;
		}
	}

	private static void addUpdate(SymphonyVersionInfo item, String msgType) {
		if (item == null)
			return;
		item.msgType = msgType;
		newUpdates.add(item);
		logger.info("New update: " + item);
	}

	/**
	 * The items of the feed, read once a check.
	 */
	private static List getItems() throws Exception {
		if (items == null) {
			URLConnection connection = new URL(webSiteAddress).openConnection();
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			XMLReader reader = XMLReaderFactory.createXMLReader();
			reader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			VersionSAXHandler handler = new VersionSAXHandler();
			reader.setContentHandler(handler);
			InputStream in = connection.getInputStream();
			try {
				reader.parse(new InputSource(in));
			} finally {
				in.close();
			}
			items = handler.getItems();
		}
		return items;
	}

	private static String category(SymphonyVersionInfo info) {
		return SymphonyVersionInfo.CATEGORY_PLUGIN.equalsIgnoreCase(info.category) ? XmlFileHandler.CATEGORY_PLUGIN
				: XmlFileHandler.CATEGORY_SYMPHONY;
	}

	private static String frequency(String key) {
		return getStore().getString(VersioncheckPreferencePage.PREFIX + key);
	}

	private static IPreferenceStore getStore() {
		return Activator.getDefault().getPreferenceStore();
	}

	/**
	 * Whether the period of the frequency has passed since the last time (0 for never); a clock
	 * set back makes it due.
	 */
	static boolean isDue(long last, String frequency) {
		String f = frequency == null ? "" : frequency.toLowerCase(); //$NON-NLS-1$
		long period = f.endsWith("everyday") ? DAY : f.endsWith("everyweek") ? 7 * DAY //$NON-NLS-1$ //$NON-NLS-2$
				: f.endsWith("everymonth") ? 30 * DAY : f.endsWith("everyquarter") ? 91 * DAY : 0; //$NON-NLS-1$ //$NON-NLS-2$
		if (f.endsWith("never")) //$NON-NLS-1$
			return false;
		long now = System.currentTimeMillis();
		return last == 0 || now < last || now - last >= period;
	}
}
