package com.ibm.symphony.uno;

import com.sun.star.lib.uno.typeinfo.MethodTypeInfo;
import com.sun.star.lib.uno.typeinfo.TypeInfo;
import com.sun.star.uno.XInterface;

/**
 * The office core's application object, service com.ibm.symphony.uno.Application.
 * Its XPropertySet gives ActiveSymphonyDocument (an any holding an XDocument, XSpreadsheet or
 * XPresentation), ActiveDocument, ActiveSpreadsheet, ActivePresentation, Documents, Spreadsheets,
 * Presentations and Locale (the UI locale).
 */
public interface XApplication extends XInterface
{
	public abstract int Rgb(int red, int green, int blue);
	public abstract Object Open(String fileName, boolean visible, String password, CallFrom callFrom);

	public static final TypeInfo[] UNOTYPEINFO = {
		new MethodTypeInfo("Rgb", 0, 0),
		new MethodTypeInfo("Open", 1, TypeInfo.ANY)
	};
}
