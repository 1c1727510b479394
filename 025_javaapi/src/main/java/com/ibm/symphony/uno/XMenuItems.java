/*
 * UNO interface for the entries of one menu. Entries can be counted, fetched by 1-based index or
 * by id, and removed. New items, submenus, separators and group markers are each placed before the
 * entry named by beforeId and added under a scope.
 */
package com.ibm.symphony.uno;

import com.sun.star.lib.uno.typeinfo.MethodTypeInfo;
import com.sun.star.lib.uno.typeinfo.TypeInfo;
import com.sun.star.uno.XInterface;

/**
 * The entries of a menu; indexes start at 1, new entries go before an existing one or last.
 */
public interface XMenuItems extends XInterface
{
	public abstract int getCount();
	/**
	 * If getCount() returns 3, the valid indexes are 1, 2 and 3.
	 */
	public abstract XMenuItem item(int index);
	public abstract void remove(String id, short scope);
	public abstract XMenuItem getMenuItem(String id);
	public abstract XMenuItem addSubMenu(String id, String text, String beforeId, short scope);
	public abstract XMenuItem addGroupMarker(String id, String beforeId, short scope);
	public abstract XMenuItem addSeparator(String id, String beforeId, short scope);
	public abstract XMenuItem addMenuItem(String id, String text, int style, String beforeId, short scope);

	/**
	 * The indexes 0 to 7 follow the order of the declarations above.
	 */
	public static final TypeInfo[] UNOTYPEINFO = {
		new MethodTypeInfo("getCount", 0, 0),
		new MethodTypeInfo("item", 1, 0),
		new MethodTypeInfo("remove", 2, 0),
		new MethodTypeInfo("getMenuItem", 3, 0),
		new MethodTypeInfo("addSubMenu", 4, 0),
		new MethodTypeInfo("addGroupMarker", 5, 0),
		new MethodTypeInfo("addSeparator", 6, 0),
		new MethodTypeInfo("addMenuItem", 7, 0)
	};
}
