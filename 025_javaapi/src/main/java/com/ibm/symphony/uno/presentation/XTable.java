package com.ibm.symphony.uno.presentation;

import com.ibm.symphony.uno.document.XTextTableCell;
import com.sun.star.lib.uno.typeinfo.MethodTypeInfo;
import com.sun.star.lib.uno.typeinfo.TypeInfo;
import com.sun.star.uno.XInterface;

/**
 * The table of a table shape. Its XPropertySet gives Rows and Columns.
 */
public interface XTable extends XInterface
{
	public abstract XTextTableCell GetCellByPosition(int rowIndex, int columnIndex);
	public abstract XTextTableCell GetCellByName(String name);

	public static final TypeInfo[] UNOTYPEINFO = {
		new MethodTypeInfo("GetCellByPosition", 0, 0),
		new MethodTypeInfo("GetCellByName", 1, 0)
	};
}
