/*
 * Attributes are name-to-string pairs. GetAttributeNames lists the names and HasAttribute tests
 * one. GetAttribute, SetAttribute and RemoveAttribute read, write and delete its value.
 */
package com.ibm.symphony.uno;

import com.sun.star.lib.uno.typeinfo.MethodTypeInfo;
import com.sun.star.lib.uno.typeinfo.TypeInfo;
import com.sun.star.uno.XInterface;

/**
 * The user-defined attributes of a page or shape. Its XPropertySet gives Count.
 */
public interface XUserDefinedAttributes extends XInterface
{
	public abstract String GetAttribute(String name);
	public abstract String[] GetAttributeNames();
	public abstract boolean HasAttribute(String name);
	public abstract void RemoveAttribute(String name);
	public abstract void SetAttribute(String name, String value);

	/**
	 * The indexes 0 to 4 follow the order of the declarations above.
	 */
	public static final TypeInfo[] UNOTYPEINFO = {
		new MethodTypeInfo("GetAttribute", 0, 0),
		new MethodTypeInfo("GetAttributeNames", 1, 0),
		new MethodTypeInfo("HasAttribute", 2, 0),
		new MethodTypeInfo("RemoveAttribute", 3, 0),
		new MethodTypeInfo("SetAttribute", 4, 0)
	};
}
