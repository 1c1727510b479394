/*
 * Declares UNO calls that add an image at a text range or fetch one by index.
 */
package com.ibm.symphony.uno.document;

import com.sun.star.lib.uno.typeinfo.MethodTypeInfo;
import com.sun.star.lib.uno.typeinfo.TypeInfo;
import com.sun.star.uno.XInterface;

/**
 * The images of a text document. Its XPropertySet gives Count.
 */
public interface XTextGraphics extends XInterface
{
	/**
	 * Takes the image as a URL string, where XShapes.AddGraphicShape takes a file name.
	 */
	public abstract XTextGraphic Add(String name, XTextRange range, String graphicURL);
	public abstract XTextGraphic Item(int index);

	public static final TypeInfo[] UNOTYPEINFO = {
		new MethodTypeInfo("Add", 0, 0),
		new MethodTypeInfo("Item", 1, 0)
	};
}
