/*
 * UNO interface over the open spreadsheet documents. Four methods return an XSpreadsheet: a new
 * one, an opened file, an already loaded model, or one looked up by an index starting at 1. The
 * other two close or save all documents. UNOTYPEINFO numbers the six methods 0 to 5 for the UNO
 * bridge.
 */
package com.ibm.symphony.uno.spreadsheet;

import com.ibm.symphony.uno.CallFrom;
import com.sun.star.lang.XComponent;
import com.sun.star.lib.uno.typeinfo.MethodTypeInfo;
import com.sun.star.lib.uno.typeinfo.TypeInfo;
import com.sun.star.uno.XInterface;

/**
 * The open spreadsheet documents; indexes start at 1. Its XPropertySet gives Count.
 */
public interface XSpreadsheets extends XInterface
{
	public abstract XSpreadsheet AddSpreadsheet(String template, boolean asTemplate, boolean visible, CallFrom callFrom);
	public abstract XSpreadsheet AttachToSpreadsheet(XComponent component);
	public abstract void CloseSpreadsheets(boolean saveChanges, CallFrom callFrom);
	public abstract XSpreadsheet Item(int index);
	public abstract XSpreadsheet OpenSpreadsheet(String fileName, boolean visible, String password, CallFrom callFrom);
	public abstract void SaveSpreadsheets(CallFrom callFrom);

	/**
	 * A new method needs an entry here whose index is its position in declaration order.
	 */
	public static final TypeInfo[] UNOTYPEINFO = {
		new MethodTypeInfo("AddSpreadsheet", 0, 0),
		new MethodTypeInfo("AttachToSpreadsheet", 1, 0),
		new MethodTypeInfo("CloseSpreadsheets", 2, 0),
		new MethodTypeInfo("Item", 3, 0),
		new MethodTypeInfo("OpenSpreadsheet", 4, 0),
		new MethodTypeInfo("SaveSpreadsheets", 5, 0)
	};
}
