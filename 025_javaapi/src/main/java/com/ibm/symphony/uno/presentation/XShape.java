package com.ibm.symphony.uno.presentation;

import com.ibm.symphony.uno.document.XTextParagraphs;
import com.ibm.symphony.uno.document.XTextRange;
import com.sun.star.lib.uno.typeinfo.MethodTypeInfo;
import com.sun.star.lib.uno.typeinfo.TypeInfo;
import com.sun.star.uno.XInterface;

/**
 * A shape on a page. Its XPropertySet gives Type (Constant.SHAPE_TYPE_*), Name, Left, Top,
 * Width, Height, ZOrder, RotateAngle, ShearAngle, MoveProtect, SizeProtect, ShadowEnable,
 * FillFormat, LineFormat, ShadowFormat, UserDefinedAttributes and the properties of its kind
 * (connector, ellipse, rectangle, measure, table and text shapes).
 */
public interface XShape extends XInterface
{
	public abstract void ExportToImage(String fileName, int width, int height);
	public abstract void Copy();
	public abstract void Cut();
	public abstract XTextRange GetTextRange();
	public abstract XTextParagraphs GetTextParagraphs();
	public abstract void Remove();
	public abstract void Lock();
	public abstract void Unlock();

	public static final TypeInfo[] UNOTYPEINFO = {
		new MethodTypeInfo("ExportToImage", 0, 0),
		new MethodTypeInfo("Copy", 1, 0),
		new MethodTypeInfo("Cut", 2, 0),
		new MethodTypeInfo("GetTextRange", 3, 0),
		new MethodTypeInfo("GetTextParagraphs", 4, 0),
		new MethodTypeInfo("Remove", 5, 0),
		new MethodTypeInfo("Lock", 6, 0),
		new MethodTypeInfo("Unlock", 7, 0)
	};
}
