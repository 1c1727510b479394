package com.ibm.symphony.uno.document;

import com.sun.star.lib.uno.typeinfo.MethodTypeInfo;
import com.sun.star.lib.uno.typeinfo.TypeInfo;
import com.sun.star.uno.XInterface;

/**
 * A bookmark in a text document. Its XPropertySet gives Name and Range (an XTextRange).
 */
public interface XBookmark extends XInterface
{
	public abstract void Remove();

	public static final TypeInfo[] UNOTYPEINFO = {
		new MethodTypeInfo("Remove", 0, 0)
	};
}
