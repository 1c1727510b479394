package com.ibm.symphony.uno.document;

import com.sun.star.lib.uno.typeinfo.MethodTypeInfo;
import com.sun.star.lib.uno.typeinfo.TypeInfo;
import com.sun.star.uno.XInterface;

/**
 * The paragraphs of a text. Its XPropertySet gives Count.
 */
public interface XTextParagraphs extends XInterface
{
	public abstract XTextParagraph Item(int index);

	public static final TypeInfo[] UNOTYPEINFO = {
		new MethodTypeInfo("Item", 0, 0)
	};
}
