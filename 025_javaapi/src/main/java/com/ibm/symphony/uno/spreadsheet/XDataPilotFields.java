package com.ibm.symphony.uno.spreadsheet;

import com.sun.star.lib.uno.typeinfo.MethodTypeInfo;
import com.sun.star.lib.uno.typeinfo.TypeInfo;
import com.sun.star.uno.XInterface;

/**
 * Fields of a data pilot table. Its XPropertySet gives Count.
 */
public interface XDataPilotFields extends XInterface
{
	public abstract XDataPilotField Item(int index);

	public static final TypeInfo[] UNOTYPEINFO = {
		new MethodTypeInfo("Item", 0, 0)
	};
}
