package com.ibm.symphony.uno.spreadsheet;

import com.sun.star.lib.uno.typeinfo.MethodTypeInfo;
import com.sun.star.lib.uno.typeinfo.TypeInfo;
import com.sun.star.uno.XInterface;

/**
 * The table styles of a spreadsheet. Its XPropertySet gives Count.
 */
public interface XTableStyles extends XInterface
{
	public abstract XTableStyle Item(int index);

	public static final TypeInfo[] UNOTYPEINFO = {
		new MethodTypeInfo("Item", 0, 0)
	};
}
