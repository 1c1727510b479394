package com.ibm.symphony.uno.presentation;

import com.sun.star.lib.uno.typeinfo.MethodTypeInfo;
import com.sun.star.lib.uno.typeinfo.TypeInfo;
import com.sun.star.uno.XInterface;

/**
 * The pages or master pages of a presentation; indexes start at 1. Its XPropertySet gives Count.
 */
public interface XPages extends XInterface
{
	public abstract void AddTo(XPage layout, int index, boolean displayMasterShapes);
	public abstract XPage Item(int index);

	public static final TypeInfo[] UNOTYPEINFO = {
		new MethodTypeInfo("AddTo", 0, 0),
		new MethodTypeInfo("Item", 1, 0)
	};
}
