/*
 * UNO interface that adds a named bookmark over a text range, tests whether a name exists and
 * fetches a bookmark by index.
 */
package com.ibm.symphony.uno.document;

import com.sun.star.lang.IllegalArgumentException;
import com.sun.star.lib.uno.typeinfo.MethodTypeInfo;
import com.sun.star.lib.uno.typeinfo.TypeInfo;
import com.sun.star.uno.XInterface;

/**
 * The bookmarks of a text document. Its XPropertySet gives Count.
 */
public interface XBookmarks extends XInterface
{
	/**
	 * Add is the only method here that declares a checked exception, UNO's
	 * IllegalArgumentException.
	 */
	public abstract XBookmark Add(String name, XTextRange range) throws IllegalArgumentException;
	public abstract boolean Exists(String name);
	public abstract XBookmark Item(int index);

	public static final TypeInfo[] UNOTYPEINFO = {
		new MethodTypeInfo("Add", 0, 0),
		new MethodTypeInfo("Exists", 1, 0),
		new MethodTypeInfo("Item", 2, 0)
	};
}
