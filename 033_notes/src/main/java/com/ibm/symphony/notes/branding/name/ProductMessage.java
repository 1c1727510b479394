/*
 * Supplies product name strings by looking keys up in a resource bundle that is loaded on first
 * use and cached in a static field shared by every instance. getName is the public entry and
 * returns the bundle text, or the key itself when the bundle cannot be loaded or has no entry for
 * it.
 */
package com.ibm.symphony.notes.branding.name;

import com.ibm.symphony.ui.api.INameProvider;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ProductMessage implements INameProvider {
	/**
	 * Useful logging
	 */
	private static Logger logger = Logger.getLogger(ProductMessage.class
			.getPackage().getName());

	private static String bundleName = "com.ibm.symphony.notes.branding.name.productname";
	private static ResourceBundle resourceBundle = null;

	/**
	 * Looks up the key in the product name bundle; returns the key itself
	 * when the bundle or the key is missing.
	 */
	private static String getResourceString(String key) {
		// While the bundle stays missing, each call tries to load it again and logs another
		// warning.
		if (resourceBundle == null) {
			try {
				resourceBundle = ResourceBundle.getBundle(bundleName);
			} catch (MissingResourceException re) {
				logger.log(Level.WARNING, re.getMessage());
				return key;
			}
		}

		try {
			return resourceBundle.getString(key);
		} catch (MissingResourceException e) {
			return key;
		}
	}

	private String getMessage(String key) {
		return getResourceString(key);
	}

	private String getMessage(String key, Object[] objs) {
		String src = getResourceString(key);
		MessageFormat message = new MessageFormat(src);

		return message.format(objs);
	}

	public String getName(String Key) {
		return getMessage(Key);
	}
}
