/*
 * Declares UNO calls to insert a table of a given row and column count at a text range and to find
 * a table by index or by name.
 */
package com.ibm.symphony.uno.document;

import com.sun.star.lib.uno.typeinfo.MethodTypeInfo;
import com.sun.star.lib.uno.typeinfo.TypeInfo;
import com.sun.star.uno.XInterface;

/**
 * The tables of a text document. Its XPropertySet gives Count.
 */
public interface XTextTables extends XInterface
{
	public abstract XTextTable Add(XTextRange range, int rowCount, int columnCount);
	public abstract XTextTable Item(int index);
	/**
	 * Looks up by name rather than position.
	 */
	public abstract XTextTable ItemByName(String name);

	public static final TypeInfo[] UNOTYPEINFO = {
		new MethodTypeInfo("Add", 0, 0),
		new MethodTypeInfo("Item", 1, 0),
		new MethodTypeInfo("ItemByName", 2, 0)
	};
}
