package com.ibm.symphony.ui.common;

import org.eclipse.core.runtime.preferences.DefaultScope;

/**
 * Which build of the product runs.
 */
public class ProductHelper {

	/**
	 * True for the CIO build, which the product customization marks with the default preference
	 * com.ibm.symphony/CIOVersion.
	 */
	public static boolean isSymphonyProduct() {
		return DefaultScope.INSTANCE.getNode("com.ibm.symphony").getBoolean("CIOVersion", false); //$NON-NLS-1$ //$NON-NLS-2$
	}

}
