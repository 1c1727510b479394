/*
 * Looks up display names by key in a resource bundle that is loaded on first use and cached in a
 * static field. getName passes the key through getMessage to getResourceString. When the bundle
 * cannot be loaded or the key is absent, the key itself is returned as the name.
 */
package com.ibm.symphony.standard.branding.name;

import com.ibm.symphony.ui.api.INameProvider;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ProductMessage implements INameProvider {

	private static Logger logger = Logger.getLogger(ProductMessage.class.getPackage().getName());
	private static String bundleName = "com.ibm.symphony.standard.branding.name.productname";
	/**
	 * Stays null after a failed load, so every later lookup tries to load the bundle again.
	 */
	private static ResourceBundle resourceBundle = null;

	private static String getResourceString(String key) {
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
		} catch (MissingResourceException re) {
			return key;
		}
	}

	/** get branding localized message */
	private String getMessage(String key) {
		return getResourceString(key);
	}

	/** get branding localized message */
	private String getMessage(String key, Object[] args) {
		String src = getResourceString(key);
		// MessageFormat fills numbered placeholders from args, e.g. "Version {0}" with {"3"} gives
		// "Version 3".
		MessageFormat message = new MessageFormat(src);
		return message.format(args);
	}

	@Override
	public String getName(String Key) {
		return getMessage(Key);
	}

}
