package com.ibm.symphony.uno.spreadsheet;

import com.sun.star.lib.uno.typeinfo.MethodTypeInfo;
import com.sun.star.lib.uno.typeinfo.TypeInfo;
import com.sun.star.uno.XInterface;

/**
 * A data pilot table. Its XPropertySet gives Name, RowFields, ColumnFields, DataFields,
 * PageFields and HiddenFields.
 */
public interface XDataPilotTable extends XInterface
{
	public abstract void AddFields(String[] rowFields, String[] columnFields, String[] dataFields, String[] pageFields, int refreshRate);
	public abstract void RefreshTable();
	public abstract void Remove();

	public static final TypeInfo[] UNOTYPEINFO = {
		new MethodTypeInfo("AddFields", 0, 0),
		new MethodTypeInfo("RefreshTable", 1, 0),
		new MethodTypeInfo("Remove", 2, 0)
	};
}
