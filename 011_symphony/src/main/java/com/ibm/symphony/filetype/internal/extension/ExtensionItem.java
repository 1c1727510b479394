/*
 * Holds the settings of one file extension and exposes them read-only through the Extension
 * interface. Items are built either from an extension-point configuration element by the public
 * constructor, or from an XML entry by loadFromXEntry. The element path parses comma lists and
 * boolean flags but leaves the application unset until setApplication is called. The XML path
 * resolves the application through Configuration and records its ID. The two paths fill different
 * fields: only the XML path sets the application ID and the template flag directly, and only the
 * element path sets group order, head marks, sub groups, the auto-save default and the exceptional
 * open filter flag.
 */
package com.ibm.symphony.filetype.internal.extension;

import com.ibm.symphony.filetype.Application;
import com.ibm.symphony.filetype.Configuration;
import com.ibm.symphony.filetype.IXMLReader;
import com.ibm.symphony.filetype.Message;
import com.ibm.symphony.filetype.extension.Extension;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.Assert;
import org.eclipse.core.runtime.AssertionFailedException;
import org.eclipse.core.runtime.IConfigurationElement;

public class ExtensionItem implements Extension {

	private static Logger logger = Logger.getLogger(ExtensionItem.class
			.getPackage().getName());
	private final static String DEFAULT_GRP_ORDER = "000a";
	private final static String SPLITER = ",";
	private final static String ATT_EXTID = "ID";	
	private final static String ATT_TEMNAME = "templateOfExt";
	public final static String ATT_FILETYPE_DESC = "FileTypeDes";
	public final static String ATT_NAME = "Name";
	public final static String ATT_APP_ID = "ApplicationID";
	public final static String ATT_APP_TYPE = "AppType";
	public final static String ATT_TEMPLATE = "Template";
	public final static String ATT_DEFAULT = "Default";
	public final static String ATT_MIMETYPE = "MimeType";
	public final static String ATT_CONTEXT_NEW_MENU = "ContextNewMenu";
	
	private final static String ATT_XML_HEAD_MARKS = "headMarks";
	private final static String ATT_GRP_ORDER = "groupOrder";
	private final static String ATT_DEF_AUTOSAVE = "defaultForAutoSave";
	private final static String ATT_EXCPTOPENFILTER = "exceptionalOpenFilter";	
	private final static String ATT_SUB_GROUPS = "subGroups";	

	private String fileTypeDesc;
	private String mimeType;
	private String appType;
	/**
	 * Set directly only by the XML path; isTemplate() also turns it on once a template extension
	 * name is present.
	 */
	private boolean isTemplate = false;
	private boolean isDefault;
	private boolean hasContextNewMenu = false;
	private boolean defaultForAutoSave;
	private boolean excptOpenFilter;
	private Application app;
	private String id;
	private String applicationID = null;
	private String newExtNameOfTemplate = null;
	private String groupOrder;
	/**
	 * Both arrays stay null when their attribute is missing or empty, so callers get null rather
	 * than an empty array.
	 */
	private String[] headMarks = null;
	private String[] subGroups = null;

	public ExtensionItem(IConfigurationElement element) {
		// Only the ID is asserted; if it is missing, the AssertionFailedException skips every
		// later assignment, leaving the other fields null or false with only a warning logged.
		try {
			id = element.getAttribute(ATT_EXTID);
			Assert.isNotNull(id);
			groupOrder = element.getAttribute(ATT_GRP_ORDER);
			if (groupOrder == null)
				groupOrder = DEFAULT_GRP_ORDER;

			String strSubGroups = element.getAttribute(ATT_SUB_GROUPS);
			if (strSubGroups != null && strSubGroups.length() > 0) {
				// split drops trailing empty pieces and does not trim, so "a, b," yields "a" and "
				// b".
				subGroups = strSubGroups.split(SPLITER);
			}

			String strHeadMks = element.getAttribute(ATT_XML_HEAD_MARKS);
			if (strHeadMks != null && strHeadMks.length() > 0) {
				headMarks = strHeadMks.split(SPLITER);
			}

			newExtNameOfTemplate = element.getAttribute(ATT_TEMNAME);

			fileTypeDesc = element.getAttribute(ATT_FILETYPE_DESC);

			String defForAutoSave = element
					.getAttribute(ATT_DEF_AUTOSAVE);
			// Boolean.valueOf is true only for "true" in any letter case, so "yes", "1" or a
			// missing attribute all give false.
			defaultForAutoSave = defForAutoSave == null ? false
					: Boolean.valueOf(defForAutoSave).booleanValue();

			String defaultExt = element.getAttribute(ATT_DEFAULT);
			isDefault = defaultExt == null ? false : Boolean.valueOf(
					defaultExt).booleanValue();

			String exceptFilter = element.getAttribute(ATT_EXCPTOPENFILTER);
			excptOpenFilter = exceptFilter == null ? false : Boolean.valueOf(
					exceptFilter).booleanValue();

			String contextNewMenu = element.getAttribute(ATT_CONTEXT_NEW_MENU);
			hasContextNewMenu = contextNewMenu == null ? false : Boolean
					.valueOf(contextNewMenu).booleanValue();

			appType = element.getAttribute(ATT_APP_TYPE);
			mimeType = element.getAttribute(ATT_MIMETYPE);

		} catch (AssertionFailedException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
	}

	public String[] getSubGroups() {
		return subGroups;
	}

	public boolean hasExceptionalOpenFilter() {
		return excptOpenFilter;
	}

	public boolean isDefaultAutoSave() {
		return defaultForAutoSave;
	}

	public String getGroupOrder() {
		return groupOrder;
	}

	/**
	 * Only loadFromXEntry sets this; items built from a configuration element return null.
	 */
	public String getAppID() {
		return applicationID;
	}

	/**
	 * The element constructor never sets the application, so getSupportedApp returns null until
	 * this is called.
	 */
	public void setApplication(Application app) {
		this.app = app;
	}

	public String[] getHeadMarks() {
		return headMarks;
	}

	/**
	 * Returns the same value as getId.
	 */
	public String getID() {
		return id;
	}

	public String getNewExtensionName() {
		return newExtNameOfTemplate;
	}

	private ExtensionItem(String id, String name, boolean template,
			boolean sDefault, Application app, String appType,
			String mimeType, boolean contextNewMenu) {
		// Rejects the entry when the ID, name, MIME type or the application resolved by
		// loadFromXEntry is null; appType may be null.
		if (id != null && name != null && mimeType != null && app != null) {
			this.id = id;
			fileTypeDesc = Message.getMessage(name);
			isTemplate = template;
			isDefault = sDefault;
			hasContextNewMenu = contextNewMenu;
			this.app = app;
			this.appType = appType;
			this.mimeType = mimeType;
		} else
			throw new IllegalArgumentException(
					"The FileExtension configuration ID:'" + id + "' Name:'"
							+ name + "' contains illegal values.");
	}

	public String getId() {
		return id;
	}

	public String getFileTypeDesc() {
		return fileTypeDesc;
	}

	/**
	 * Once true, the flag stays true; a non-null template extension name turns it on even when the
	 * XML Template flag was false.
	 */
	public boolean isTemplate() {
		if (isTemplate == false) {
			isTemplate = newExtNameOfTemplate == null ? false : true;
		}
		return isTemplate;
	}

	public boolean isDefault() {
		return isDefault;
	}

	public Application getSupportedApp() {
		return app;
	}

	public String getMimeType() {
		return mimeType;
	}

	public boolean hasContextNewMenu() {
		return hasContextNewMenu;
	}

	public String getApplicationType() {
		return appType;
	}

	/**
	 * Reads every attribute as a string and converts the flag strings with Boolean.valueOf,
	 * treating missing as false. It then resolves the application from appId through the
	 * configuration and calls the private constructor, which throws IllegalArgumentException when
	 * required values are absent.
	 */
	public static ExtensionItem loadFromXEntry(IXMLReader entry,
			Configuration conf) throws IOException {
		ExtensionItem ext = null;
		String id = entry.getString(ATT_EXTID);
		String name = entry.getString(ATT_NAME);
		String template = entry.getString(ATT_TEMPLATE);
		String defaultExt = entry.getString(ATT_DEFAULT);
		String appId = entry.getString(ATT_APP_ID);
		String appType = entry.getString(ATT_APP_TYPE);
		String mimeType = entry.getString(ATT_MIMETYPE);
		String contextNewMenu = entry.getString(ATT_CONTEXT_NEW_MENU);
		ext = new ExtensionItem(id, name,
				template == null ? false : Boolean.valueOf(template)
						.booleanValue(), (defaultExt == null ? false : Boolean
						.valueOf(defaultExt).booleanValue()), conf
						.getApplication(appId), appType, mimeType,
				contextNewMenu == null ? false : Boolean.valueOf(contextNewMenu)
						.booleanValue());
		// Assigned after construction because the constructor takes the resolved Application
		// rather than its ID.
		ext.applicationID = appId;
		return ext;
	}
}
