package com.ibm.symphony.uno.document;

import com.ibm.symphony.uno.XBorder;
import com.sun.star.lib.uno.typeinfo.MethodTypeInfo;
import com.sun.star.lib.uno.typeinfo.TypeInfo;
import com.sun.star.uno.XInterface;

/**
 * A cell of a text or presentation table. Its XPropertySet gives Name, Range, Text, Formula,
 * Value, TextParagraphs, BackColor, BackTransparent, Protected and FillFormat.
 */
public interface XTextTableCell extends XInterface
{
	public abstract XBorder Borders(int position);
	public abstract void Split(int rows, int columns);

	public static final TypeInfo[] UNOTYPEINFO = {
		new MethodTypeInfo("Borders", 0, 0),
		new MethodTypeInfo("Split", 1, 0)
	};
}
