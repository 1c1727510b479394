package com.ibm.symphony.uno.spreadsheet;

import com.sun.star.lib.uno.typeinfo.MethodTypeInfo;
import com.sun.star.lib.uno.typeinfo.TypeInfo;
import com.sun.star.uno.XInterface;

/**
 * A chart on a sheet. Its XPropertySet gives Name and Chart.
 */
public interface XChartObject extends XInterface
{
	public abstract void Remove();

	public static final TypeInfo[] UNOTYPEINFO = {
		new MethodTypeInfo("Remove", 0, 0)
	};
}
