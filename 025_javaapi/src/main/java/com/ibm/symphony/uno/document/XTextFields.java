package com.ibm.symphony.uno.document;

import com.sun.star.lib.uno.typeinfo.MethodTypeInfo;
import com.sun.star.lib.uno.typeinfo.TypeInfo;
import com.sun.star.uno.XInterface;

/**
 * The text fields of a document. Its XPropertySet gives Count.
 */
public interface XTextFields extends XInterface
{
	public abstract XTextField Add(String type, String value, XTextRange range);
	public abstract XTextField Item(int index);

	public static final TypeInfo[] UNOTYPEINFO = {
		new MethodTypeInfo("Add", 0, 0),
		new MethodTypeInfo("Item", 1, 0)
	};
}
