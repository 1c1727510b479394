/*
 * Reports whether the JVM default locale's language is a right-to-left one: Hebrew under either
 * code, or Arabic.
 */
package com.ibm.symphony.standard.actions;

import java.util.Locale;

public class BiDiUtil {

	private static final Locale HE =new Locale("he");//$NON-NLS-1$
	private static final Locale AR =new Locale("ar");//$NON-NLS-1$
	private static final Locale IW =new Locale("iw");//$NON-NLS-1$

	public static boolean isBiDi() {
		boolean isBidi = false;
		String language = Locale.getDefault().getLanguage();
		// Only the language part is compared, so "ar_EG" and "ar" both count as BiDi.
		isBidi = language.equals(HE.getLanguage())
				|| language.equals(AR.getLanguage())
				|| language.equals(IW.getLanguage());
		return isBidi;
	}
}
