package com.ibm.symphony.uno.document;

import com.sun.star.lib.uno.typeinfo.MethodTypeInfo;
import com.sun.star.lib.uno.typeinfo.TypeInfo;
import com.sun.star.uno.XInterface;

/**
 * A paragraph. Its XPropertySet gives Range, DropCap, HoriAlignment, FirstLineIndent,
 * AutoFirstLineIndent, LineSpacing, LineSpacingHeight, BackColor, BackTransparent,
 * PageBreakBefore, ParagraphStyleName and NumberingStyleName.
 */
public interface XTextParagraph extends XInterface
{
	public abstract void Remove();

	public static final TypeInfo[] UNOTYPEINFO = {
		new MethodTypeInfo("Remove", 0, 0)
	};
}
