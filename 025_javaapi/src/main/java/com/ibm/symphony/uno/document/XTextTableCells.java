package com.ibm.symphony.uno.document;

import com.sun.star.lib.uno.typeinfo.MethodTypeInfo;
import com.sun.star.lib.uno.typeinfo.TypeInfo;
import com.sun.star.uno.XInterface;

/**
 * The cells of a text table. Its XPropertySet gives Count.
 */
public interface XTextTableCells extends XInterface
{
	public abstract XTextTableCell Item(int index);

	public static final TypeInfo[] UNOTYPEINFO = {
		new MethodTypeInfo("Item", 0, 0)
	};
}
