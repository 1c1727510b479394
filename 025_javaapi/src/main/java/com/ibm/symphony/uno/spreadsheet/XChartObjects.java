/*
 * Declares UNO calls that place a named chart at a given position and size on a sheet, fetch one
 * by index, or call Remove with no argument.
 */
package com.ibm.symphony.uno.spreadsheet;

import com.sun.star.lib.uno.typeinfo.MethodTypeInfo;
import com.sun.star.lib.uno.typeinfo.TypeInfo;
import com.sun.star.uno.XInterface;

/**
 * The charts of a sheet. Its XPropertySet gives Count.
 */
public interface XChartObjects extends XInterface
{
	/**
	 * Takes no data range; source data is given through XChart's SetSourceData or ChartWizard.
	 */
	public abstract XChartObject Add(String name, int left, int top, int width, int height, boolean rowHeader, boolean columnHeader);
	public abstract XChartObject Item(int index);
	public abstract void Remove();

	public static final TypeInfo[] UNOTYPEINFO = {
		new MethodTypeInfo("Add", 0, 0),
		new MethodTypeInfo("Item", 1, 0),
		new MethodTypeInfo("Remove", 2, 0)
	};
}
