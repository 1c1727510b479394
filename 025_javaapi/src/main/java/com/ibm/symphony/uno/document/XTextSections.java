/*
 * Declares UNO calls that create a section over a text range with a given column count, or fetch
 * one by index.
 */
package com.ibm.symphony.uno.document;

import com.sun.star.lib.uno.typeinfo.MethodTypeInfo;
import com.sun.star.lib.uno.typeinfo.TypeInfo;
import com.sun.star.uno.XInterface;

/**
 * The sections of a text document. Its XPropertySet gives Count.
 */
public interface XTextSections extends XInterface
{
	public abstract XTextSection Add(String name, XTextRange range, int columnCount);
	public abstract XTextSection Item(int index);

	/**
	 * Each entry's second argument is the method's slot, counted from 0 in declaration order.
	 */
	public static final TypeInfo[] UNOTYPEINFO = {
		new MethodTypeInfo("Add", 0, 0),
		new MethodTypeInfo("Item", 1, 0)
	};
}
