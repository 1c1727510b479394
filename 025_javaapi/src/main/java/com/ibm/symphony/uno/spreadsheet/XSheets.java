/*
 * UNO interface over the sheets of a spreadsheet, with its two methods numbered for the UNO bridge
 * in UNOTYPEINFO.
 */
package com.ibm.symphony.uno.spreadsheet;

import com.sun.star.lib.uno.typeinfo.MethodTypeInfo;
import com.sun.star.lib.uno.typeinfo.TypeInfo;
import com.sun.star.uno.XInterface;

/**
 * The sheets of a spreadsheet. Its XPropertySet gives Count.
 */
public interface XSheets extends XInterface
{
	public abstract void AddTo(XSheet sheet, int count, boolean before);
	public abstract XSheet Item(int index);

	/**
	 * Each index must match the method's position among the declarations above.
	 */
	public static final TypeInfo[] UNOTYPEINFO = {
		new MethodTypeInfo("AddTo", 0, 0),
		new MethodTypeInfo("Item", 1, 0)
	};
}
