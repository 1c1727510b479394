package com.ibm.symphony.uno.document;

import com.sun.star.lib.uno.typeinfo.MethodTypeInfo;
import com.sun.star.lib.uno.typeinfo.TypeInfo;
import com.sun.star.uno.XInterface;

/**
 * A text field named by its type string. Its XPropertySet gives Type, Name, Content, Value,
 * Visible and Range.
 */
public interface XTextField extends XInterface
{
	public abstract void Remove();

	public static final TypeInfo[] UNOTYPEINFO = {
		new MethodTypeInfo("Remove", 0, 0)
	};
}
