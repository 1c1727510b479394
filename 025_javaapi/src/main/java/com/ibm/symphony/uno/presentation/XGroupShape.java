package com.ibm.symphony.uno.presentation;

import com.sun.star.lib.uno.typeinfo.MethodTypeInfo;
import com.sun.star.lib.uno.typeinfo.TypeInfo;
import com.sun.star.uno.XInterface;

/**
 * The group kind of an XShape; members count from 1. Its XPropertySet gives Count.
 */
public interface XGroupShape extends XInterface
{
	public abstract int CountByType(int shapeType);
	public abstract XShape ItemByType(int shapeType, int index);
	public abstract void UnGroup();
	public abstract XShape Item(int index);

	public static final TypeInfo[] UNOTYPEINFO = {
		new MethodTypeInfo("CountByType", 0, 0),
		new MethodTypeInfo("ItemByType", 1, 0),
		new MethodTypeInfo("UnGroup", 2, 0),
		new MethodTypeInfo("Item", 3, 0)
	};
}
