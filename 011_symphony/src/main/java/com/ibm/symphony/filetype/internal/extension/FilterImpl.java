/*
 * Describes one filter read from a configuration element: its ID, trimmed display name,
 * comma-separated extension IDs and four required true/false flags, plus an optional dialog order
 * and group. FileTypeDescription reads isSupportOpen, isSupportSave and getAllExtID to pick the
 * open, save and default filters.
 */
package com.ibm.symphony.filetype.internal.extension;

import com.ibm.symphony.filetype.extension.Filter;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.Assert;
import org.eclipse.core.runtime.AssertionFailedException;
import org.eclipse.core.runtime.IConfigurationElement;

public class FilterImpl implements Filter {
	private static Logger logger = Logger.getLogger(FilterImpl.class
			.getPackage().getName());
	private final static String ATT_ID = "id"; // Internal identifier
	private final static String ATT_NAME = "name"; // UI Display name
	private final static String ATT_EXPORT = "export";
	private final static String ATT_IMPORT = "import";
	private final static String ATT_SUPPORTOPEN = "supportOpen";
	private final static String ATT_SUPPORTSAVE = "supportSave";
	private final static String ATT_EXTENSIONS = "extensions";
	
	private final static String ATT_FILTERORDER = "filterDialogOrder";
	private final static String ATT_GROUP = "group";
	private final static String BOOL_TRUE = "true";	
	public static final String SPLITER = ",";
	private final static String NONE_GRP = "none";

	private String ID, uiName, group, filterOrder;
	private String[] extIDs;
	private boolean isExport, isImport, isSupportOpen, isSupportSave;

	public FilterImpl(IConfigurationElement element) {
		// Each required attribute is asserted before use; the first missing one stops parsing, so
		// later fields, including filterOrder or group, stay null or false with only a warning
		// logged.
		try {
			ID = element.getAttribute(ATT_ID);
			Assert.isNotNull(ID);
			
			filterOrder = element.getAttribute(ATT_FILTERORDER);
			// A missing order becomes an empty string rather than null.
			if(filterOrder == null)
				filterOrder = "";
			
			uiName = element.getAttribute(ATT_NAME);
			Assert.isNotNull(uiName);
			uiName = uiName.trim();

			String tmpStr = element.getAttribute(ATT_EXTENSIONS);
			Assert.isNotNull(tmpStr);
			// Pieces are not trimmed: "odt, ott" gives "odt" and " ott".
			extIDs = tmpStr.split(SPLITER);

			tmpStr = element.getAttribute(ATT_EXPORT);
			Assert.isNotNull(tmpStr);
			// Only "true" in any letter case sets a flag; any other present value gives false.
			isExport = tmpStr.equalsIgnoreCase(BOOL_TRUE);

			tmpStr = element.getAttribute(ATT_IMPORT);
			Assert.isNotNull(tmpStr);
			isImport = tmpStr.equalsIgnoreCase(BOOL_TRUE);

			tmpStr = element.getAttribute(ATT_SUPPORTOPEN);
			Assert.isNotNull(tmpStr);
			isSupportOpen = tmpStr.equalsIgnoreCase(BOOL_TRUE);

			tmpStr = element.getAttribute(ATT_SUPPORTSAVE);
			Assert.isNotNull(tmpStr);
			isSupportSave = tmpStr.equalsIgnoreCase(BOOL_TRUE);

			group = element.getAttribute(ATT_GROUP);
			// A missing group falls back to "none".
			if (group == null) {
				group = NONE_GRP;
			}
		} catch (AssertionFailedException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
	}

	public String getFilterOrder() {
		return filterOrder;
	}

	public String getID() {
		return ID;
	}

	public String getUIName() {
		return uiName;
	}

	public String getGroup() {
		return group;
	}

	public String[] getAllExtID() {
		return extIDs;
	}

	public boolean isSupportSave() {
		return isSupportSave;
	}

	public boolean isSupportOpen() {
		return isSupportOpen;
	}

	/**
	 * Only the ID and display name are included.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("Internal Name: ");
		sb.append(ID);
		sb.append("; UIName: ");
		sb.append(uiName);
		sb.append("; UIComponenet: ");
		return sb.toString();
	}

}
