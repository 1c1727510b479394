/*
 * UNO interface for the menu bar's menus. A menu can be added before the one named by beforeId,
 * and menus can be counted, fetched by 1-based index or id, or removed under a scope.
 */
package com.ibm.symphony.uno;

import com.sun.star.lib.uno.typeinfo.MethodTypeInfo;
import com.sun.star.lib.uno.typeinfo.TypeInfo;
import com.sun.star.uno.XInterface;

/**
 * The menus of the menu bar; indexes start at 1.
 */
public interface XMenus extends XInterface
{
	public abstract XMenu add(String id, String text, String beforeId, boolean global, short scope);
	public abstract int getCount();
	/**
	 * Index 1 is the first menu, and getCount() is the last.
	 */
	public abstract XMenu item(int index);
	public abstract void remove(String id, short scope);
	public abstract XMenu getMenu(String id);

	public static final TypeInfo[] UNOTYPEINFO = {
		new MethodTypeInfo("add", 0, 0),
		new MethodTypeInfo("getCount", 1, 0),
		new MethodTypeInfo("item", 2, 0),
		new MethodTypeInfo("remove", 3, 0),
		new MethodTypeInfo("getMenu", 4, 0)
	};
}
