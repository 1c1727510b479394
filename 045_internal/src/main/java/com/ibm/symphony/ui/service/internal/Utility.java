/*
 * Reports whether the launcher's default text direction is "rtl" and, if so, wraps a string in
 * Unicode left-to-right embedding and pop directional formatting marks.
 */
package com.ibm.symphony.ui.service.internal;

import com.ibm.rcp.core.launcher.Launcher;

public class Utility {

	public static boolean isBiDi() {
		String bidi = Launcher.getBidiDefault();
		if (bidi == null)
			return false;
		return bidi.equals("rtl");
	}

	public static String wrapWithLREandPDF(String src) {
		char LRE = 0x202a;
		char PDF = 0x202c;
		String ret = src;
		if (isBiDi())
			ret = new StringBuffer(String.valueOf(LRE)).append(src).append(PDF)
					.toString();
		return ret;
	}

}
