package com.ibm.symphony.uno.document;

import com.sun.star.lang.WrappedTargetException;
import com.sun.star.lib.uno.typeinfo.MethodTypeInfo;
import com.sun.star.lib.uno.typeinfo.TypeInfo;
import com.sun.star.uno.XInterface;

/**
 * A range of text. Its XPropertySet gives Text, Start, End, Font, HoriAlignment (short),
 * BackColor, BackTransparent, CharStyleName, the owning Document, Spreadsheet or Presentation, and
 * SymphonyDocument (an any holding the owner).
 */
public interface XTextRange extends XInterface
{
	public abstract void InsertAfter(String text) throws WrappedTargetException;
	public abstract void InsertBefore(String text) throws WrappedTargetException;
	public abstract void InsertBreak(XTextRange range, int type);
	public abstract void ImportFile(String fileName);
	public abstract XTextParagraph InsertParagraph(Object object, boolean before);

	public static final TypeInfo[] UNOTYPEINFO = {
		new MethodTypeInfo("InsertAfter", 0, 0),
		new MethodTypeInfo("InsertBefore", 1, 0),
		new MethodTypeInfo("InsertBreak", 2, 0),
		new MethodTypeInfo("ImportFile", 3, 0),
		new MethodTypeInfo("InsertParagraph", 4, 0)
	};
}
