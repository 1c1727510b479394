package com.ibm.symphony.extension.internal;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Texts of the send bundle, from com/ibm/symphony/extension/internal/messages.properties.
 */
public class Messages {

	private static final String BUNDLE_NAME = "com.ibm.symphony.extension.internal.messages"; //$NON-NLS-1$

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	private Messages() {
	}

	/**
	 * @return the text of the key; the key itself when there is none
	 */
	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			return key;
		}
	}
}
