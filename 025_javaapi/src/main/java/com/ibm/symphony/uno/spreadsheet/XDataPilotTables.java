package com.ibm.symphony.uno.spreadsheet;

import com.sun.star.lib.uno.typeinfo.MethodTypeInfo;
import com.sun.star.lib.uno.typeinfo.TypeInfo;
import com.sun.star.uno.XInterface;

/**
 * The data pilot tables of a sheet. Its XPropertySet gives Count.
 */
public interface XDataPilotTables extends XInterface
{
	public abstract XDataPilotTable Add(XRange sourceRange, String name, XRange destinationRange);
	public abstract XDataPilotTable Item(int index);

	public static final TypeInfo[] UNOTYPEINFO = {
		new MethodTypeInfo("Add", 0, 0),
		new MethodTypeInfo("Item", 1, 0)
	};
}
