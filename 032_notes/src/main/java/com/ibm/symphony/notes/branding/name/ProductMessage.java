/*
 * Supplies product names by looking keys up in the productname resource bundle. The bundle is
 * loaded on first use and kept in a static field. A missing bundle or a missing key makes the key
 * itself the returned name.
 */
package com.ibm.symphony.notes.branding.name;

import com.ibm.symphony.ui.api.INameProvider;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class ProductMessage implements INameProvider{

	private static String bundleName = "com.ibm.symphony.notes.branding.name.productname"; //$NON-NLS-1$

	private static ResourceBundle resourceBundle = null;

	/* Load the resource bundle and look up the key, falling back to the key itself */
	private static String getResourceString(String key) {
		// If the bundle cannot be found, the stack trace is printed and the field stays null, so
		// the next lookup tries to load it again.
		if (resourceBundle == null) {
			try {
				resourceBundle = ResourceBundle.getBundle(bundleName);
			} catch (MissingResourceException re) {
				re.printStackTrace();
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

	@SuppressWarnings("unused")
	private String getMessage(String key, Object[] args) {
		final String src = getResourceString(key);
		final MessageFormat message = new MessageFormat(src);
		return message.format(args);
	}

	public String getName(String Key) {
		return getMessage(Key);
	}
}
