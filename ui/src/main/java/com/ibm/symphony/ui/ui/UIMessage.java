package com.ibm.symphony.ui.ui;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * Texts of the product's user interface, from com/ibm/symphony/ui/ui/message.properties.
 */
public class UIMessage {

	private static final String BUNDLE_NAME = "com.ibm.symphony.ui.ui.message"; //$NON-NLS-1$

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	/**
	 * @return the text of the key; the key itself when there is none
	 */
	public static String getMessage(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			return key;
		}
	}

	/**
	 * Asks whether a recent file that no longer exists is to be removed from the list.
	 * @return true when the user agrees
	 */
	public static boolean confirmRMRecentFile(Shell shell) {
		return MessageDialog.openConfirm(shell, getMessage("str.recentFile.remove.title"), //$NON-NLS-1$
				getMessage("str.recentFile.remove.message")); //$NON-NLS-1$
	}

}
