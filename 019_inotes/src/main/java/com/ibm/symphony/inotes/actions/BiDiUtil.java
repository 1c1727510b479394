/*
 * Reports whether the default locale's language is a right-to-left one: Hebrew or Arabic.
 */
package com.ibm.symphony.inotes.actions;

import java.util.Locale;

public class BiDiUtil {
	private static final Locale HE = new Locale("he");
	private static final Locale AR = new Locale("ar");
	private static final Locale IW = new Locale("iw");
	
	public static boolean isBiDi() {
		boolean isBidi = false;
		String language = Locale.getDefault().getLanguage();
		// Hebrew is checked under both its codes, since Locale may report either.
		isBidi = language.equals(HE.getLanguage()) ||
						 language.equals(AR.getLanguage()) ||
						 language.equals(IW.getLanguage());
		return isBidi;
	}
}
