/*
 * Declares UNO calls that load an image file into an image shape and read the image's own size.
 */
package com.ibm.symphony.uno.presentation;

import com.sun.star.awt.Size;
import com.sun.star.lib.uno.typeinfo.MethodTypeInfo;
import com.sun.star.lib.uno.typeinfo.TypeInfo;
import com.sun.star.uno.XInterface;

/**
 * The image kind of an XShape. Its XPropertySet gives Transparence.
 */
public interface XGraphicShape extends XInterface
{
	public abstract void Load(String fileName);
	/**
	 * Returns a com.sun.star.awt.Size, whose Width and Height are ints.
	 */
	public abstract Size GetOriginalSize();

	public static final TypeInfo[] UNOTYPEINFO = {
		new MethodTypeInfo("Load", 0, 0),
		new MethodTypeInfo("GetOriginalSize", 1, 0)
	};
}
