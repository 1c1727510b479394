package com.ibm.symphony.extension.send.internal;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.eclipse.core.runtime.Platform;
import org.osgi.framework.FrameworkUtil;

/**
 * Texts of the send-by-mail bundle: from com/ibm/symphony/extension/send/internal/messages.properties,
 * and the bundle's plugin.properties.
 */
public class Messages {

	private static final String BUNDLE_NAME = "com.ibm.symphony.extension.send.internal.messages"; //$NON-NLS-1$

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

	/**
	 * @return the text of the key in plugin.properties; the key itself when there is none
	 */
	public static String getPluginString(String key) {
		try {
			return Platform.getResourceBundle(FrameworkUtil.getBundle(Messages.class)).getString(key);
		} catch (MissingResourceException e) {
			return key;
		}
	}
}
