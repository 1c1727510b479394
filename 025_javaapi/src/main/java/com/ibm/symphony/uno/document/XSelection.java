/*
 * UNO interface for the view's selection in a text document. It supports clipboard copy, cut and
 * paste, setting the selection between two text ranges, and inserting a hyperlink with its display
 * text.
 */
package com.ibm.symphony.uno.document;

import com.sun.star.lang.IllegalArgumentException;
import com.sun.star.lib.uno.typeinfo.MethodTypeInfo;
import com.sun.star.lib.uno.typeinfo.TypeInfo;
import com.sun.star.uno.XInterface;

/**
 * The selection in the view of a text document. Its XPropertySet gives Range.
 */
public interface XSelection extends XInterface
{
	public abstract void Copy();
	public abstract void Cut();
	public abstract void Paste();
	/**
	 * The only method here that declares UNO's IllegalArgumentException.
	 */
	public abstract void SetRange(XTextRange startRange, XTextRange endRange) throws IllegalArgumentException;
	public abstract void InsertHyperLink(String displayText, String url);

	public static final TypeInfo[] UNOTYPEINFO = {
		new MethodTypeInfo("Copy", 0, 0),
		new MethodTypeInfo("Cut", 1, 0),
		new MethodTypeInfo("Paste", 2, 0),
		new MethodTypeInfo("SetRange", 3, 0),
		new MethodTypeInfo("InsertHyperLink", 4, 0)
	};
}
