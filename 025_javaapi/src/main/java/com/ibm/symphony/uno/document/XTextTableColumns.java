package com.ibm.symphony.uno.document;

import com.sun.star.lib.uno.typeinfo.MethodTypeInfo;
import com.sun.star.lib.uno.typeinfo.TypeInfo;
import com.sun.star.uno.XInterface;

/**
 * The columns of a table; index 65537 means after the last. Its XPropertySet gives Count
 * and Width.
 */
public interface XTextTableColumns extends XInterface
{
	public abstract XTextTableColumn Add(int index, int count);
	public abstract XTextTableColumn Item(int index);
	public abstract void Remove(int index, int count);

	public static final TypeInfo[] UNOTYPEINFO = {
		new MethodTypeInfo("Add", 0, 0),
		new MethodTypeInfo("Item", 1, 0),
		new MethodTypeInfo("Remove", 2, 0)
	};
}
