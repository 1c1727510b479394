package com.ibm.symphony.ui.common;

import org.eclipse.core.runtime.preferences.DefaultScope;

/**
 * Which build of the product runs.
 */
public class ProductHelper {

	/**
	 * True for the standalone product, which its product customization marks with the default
	 * preference com.ibm.symphony/CIOVersion; false for the suite inside the mail client.
	 */
	public static boolean isSymphonyProduct() {
		return DefaultScope.INSTANCE.getNode("com.ibm.symphony").getBoolean("CIOVersion", false); //$NON-NLS-1$ //$NON-NLS-2$
	}

}
