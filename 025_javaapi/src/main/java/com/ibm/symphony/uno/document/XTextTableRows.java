package com.ibm.symphony.uno.document;

import com.sun.star.lib.uno.typeinfo.MethodTypeInfo;
import com.sun.star.lib.uno.typeinfo.TypeInfo;
import com.sun.star.uno.XInterface;

/**
 * The rows of a table; index 65537 means after the last. Its XPropertySet gives Count,
 * Height and AutoHeight.
 */
public interface XTextTableRows extends XInterface
{
	public abstract XTextTableRow Add(int index, int count);
	public abstract XTextTableRow Item(int index);
	public abstract void Remove(int index, int count);

	public static final TypeInfo[] UNOTYPEINFO = {
		new MethodTypeInfo("Add", 0, 0),
		new MethodTypeInfo("Item", 1, 0),
		new MethodTypeInfo("Remove", 2, 0)
	};
}
