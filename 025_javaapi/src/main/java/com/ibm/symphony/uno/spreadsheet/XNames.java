/*
 * Declares UNO calls that define a named range from a reference string, list all names, and fetch
 * one by name.
 */
package com.ibm.symphony.uno.spreadsheet;

import com.sun.star.lib.uno.typeinfo.MethodTypeInfo;
import com.sun.star.lib.uno.typeinfo.TypeInfo;
import com.sun.star.uno.XInterface;

/**
 * The named ranges of a spreadsheet. Its XPropertySet gives Count.
 */
public interface XNames extends XInterface
{
	public abstract XName Add(String name, String refersTo, boolean visible);
	public abstract String[] GetNames();
	/**
	 * Takes a name, not an index; GetNames supplies the keys.
	 */
	public abstract XName Item(String name);

	public static final TypeInfo[] UNOTYPEINFO = {
		new MethodTypeInfo("Add", 0, 0),
		new MethodTypeInfo("GetNames", 1, 0),
		new MethodTypeInfo("Item", 2, 0)
	};
}
