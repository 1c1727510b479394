package com.ibm.symphony.uno.presentation;

import com.sun.star.lib.uno.typeinfo.MethodTypeInfo;
import com.sun.star.lib.uno.typeinfo.TypeInfo;
import com.sun.star.uno.XInterface;

/**
 * A page or master page of a presentation. Its XPropertySet gives Index (short), Name, Width,
 * Height, Shapes, MasterPage (also written) and UserDefinedAttributes.
 */
public interface XPage extends XInterface
{
	public abstract void Activate();
	public abstract void Paste();
	public abstract void CopyTo(XPage page, boolean before);
	public abstract XPage Duplicate();
	public abstract void Remove();
	public abstract void ExportToImage(String fileName, int width, int height);

	public static final TypeInfo[] UNOTYPEINFO = {
		new MethodTypeInfo("Activate", 0, 0),
		new MethodTypeInfo("Paste", 1, 0),
		new MethodTypeInfo("CopyTo", 2, 0),
		new MethodTypeInfo("Duplicate", 3, 0),
		new MethodTypeInfo("Remove", 4, 0),
		new MethodTypeInfo("ExportToImage", 5, 0)
	};
}
