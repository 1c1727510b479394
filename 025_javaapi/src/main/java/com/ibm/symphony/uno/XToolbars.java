/*
 * UNO interface for the tool bars of a document window: count them, and fetch one by id or by
 * 1-based index.
 */
package com.ibm.symphony.uno;

import com.sun.star.lib.uno.typeinfo.MethodTypeInfo;
import com.sun.star.lib.uno.typeinfo.TypeInfo;
import com.sun.star.uno.XInterface;

/**
 * The tool bars of a document's window; indexes start at 1.
 */
public interface XToolbars extends XInterface
{
	public abstract int getCount();
	public abstract XToolbar getToolbar(String id);
	public abstract XToolbar item(int index);

	public static final TypeInfo[] UNOTYPEINFO = {
		new MethodTypeInfo("getCount", 0, 0),
		new MethodTypeInfo("getToolbar", 1, 0),
		new MethodTypeInfo("item", 2, 0)
	};
}
