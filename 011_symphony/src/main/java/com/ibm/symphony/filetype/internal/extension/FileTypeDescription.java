/*
 * Describes one file type read from a configuration element: its ID, default extension ID,
 * comma-separated auto-create extension IDs, and the filterItem and extensionItem children turned
 * into FilterImpl and ExtensionItem objects. The open and save filter arrays are derived on first
 * use from the filter list. getDefaultFilter searches that same list for the filter covering the
 * default extension ID. IDs of extensions flagged with an exceptional open filter are collected in
 * a separate list while the children are read.
 */
package com.ibm.symphony.filetype.internal.extension;

import com.ibm.symphony.filetype.extension.FileType;
import com.ibm.symphony.filetype.extension.Filter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.Assert;
import org.eclipse.core.runtime.AssertionFailedException;
import org.eclipse.core.runtime.IConfigurationElement;

public class FileTypeDescription implements FileType {
	private static Logger logger = Logger.getLogger(FileTypeDescription.class
			.getPackage().getName());
	/**
	 * allFilters holds FilterImpl objects and allExtensions holds ExtensionItem objects, in the
	 * order the children appear.
	 */
	private List allFilters, allExtensions;
	/**
	 * Built on first call and reused; they stay null when no filter qualifies, so in that case the
	 * scan repeats and null is returned on each call.
	 */
	private Filter[] supportOpenFilters = null,
			supportSaveFilters = null;
	private final static String SPLITER = ",";

	private final static String FILTER_ITEM = "filterItem";
	private final static String EXTENSION_ITEM = "extensionItem";

	private final static String ATT_TYPEID = "id";
	private final static String ATT_DEFEXT = "defaultExtension";
	private final static String ATT_AUTOCREATE_EXTS = "autoCreateExts";

	private String typeID = null;
	private String defaultExtID = null;
	private String[] autoCreateArr = null;
	private List exceptionalFilterExts = null;

	public FileTypeDescription(IConfigurationElement element) {
		IConfigurationElement[] elements;

		// The three attributes are asserted before the lists are created, so a missing one leaves
		// all three lists null and only logs a warning.
		try {
			typeID = element.getAttribute(ATT_TYPEID);
			Assert.isNotNull(typeID);
			defaultExtID = element.getAttribute(ATT_DEFEXT);
			Assert.isNotNull(defaultExtID);
			String strExts = element.getAttribute(ATT_AUTOCREATE_EXTS);
			Assert.isNotNull(strExts);
			autoCreateArr = strExts.split(SPLITER);

			elements = element.getChildren();
			allFilters = new ArrayList(20);
			allExtensions = new ArrayList(30);
			exceptionalFilterExts = new ArrayList();
			for (int i = 0; i < elements.length; i++) {
				// Children with any other element name are ignored.
				if (FILTER_ITEM.equals(elements[i].getName()))
					allFilters.add(new FilterImpl(elements[i]));
				else if (EXTENSION_ITEM.equals(elements[i].getName())) {
					ExtensionItem extItem = new ExtensionItem(
							elements[i]);
					// Collects getId of each extension whose exceptionalOpenFilter attribute is
					// "true".
					if (extItem.hasExceptionalOpenFilter())
						exceptionalFilterExts.add(extItem.getId());
					allExtensions.add(extItem);
				}
			}
			Assert.isNotNull(allFilters);
			Assert.isNotNull(allExtensions);
		} catch (AssertionFailedException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
	}

	public List getExcptOpenExts() {
		return exceptionalFilterExts;
	}

	public List getAllFilters() {
		return allFilters;
	}

	public List getAllExtensions() {
		return allExtensions;
	}

	public Filter[] getSupportOpenFilters() {
		if (supportOpenFilters == null) {
			List flts = new ArrayList(20);
			Iterator iter = allFilters.iterator();
			while (iter.hasNext()) {
				Filter filter = (Filter) iter.next();
				if (filter.isSupportOpen())
					flts.add(filter);
			}
			if (flts.size() > 0)
				supportOpenFilters = (Filter[]) flts.toArray(new Filter[flts
						.size()]);
			flts = null;
		}
		return supportOpenFilters;
	}

	public Filter[] getSupportSaveFilters() {
		if (supportSaveFilters == null) {
			List flts = new ArrayList(20);
			Iterator iter = allFilters.iterator();
			while (iter.hasNext()) {
				Filter filter = (Filter) iter.next();
				if (filter.isSupportSave())
					flts.add(filter);
			}
			if (flts.size() > 0)
				supportSaveFilters = (Filter[]) flts.toArray(new Filter[flts
						.size()]);
			flts = null;
		}
		return supportSaveFilters;
	}

	public String getDefaultExtensionID() {
		return defaultExtID;
	}

	public String getTypeID() {
		return typeID;
	}

	public String[] getAutoCreateExtIDArray() {
		return autoCreateArr;
	}

	/**
	 * Returns the first filter, in list order, that lists an extension ID equal to defaultExtID
	 * ignoring case, so for defaultExtID "odt" a filter listing "ODT" matches; returns null when
	 * none does.
	 */
	public Filter getDefaultFilter() {
		Filter filter = null;
		Iterator iter = allFilters.iterator();
		while (iter.hasNext()) {
			Filter flt = (Filter) iter.next();
			String[] exts = flt.getAllExtID();
			for (int j = 0; j < exts.length; j++) {
				if (exts[j].equalsIgnoreCase(defaultExtID)) {
					filter = flt;
					break;
				}
			}
			if (filter != null)
				return filter;
		}
		return filter;
	}

}
