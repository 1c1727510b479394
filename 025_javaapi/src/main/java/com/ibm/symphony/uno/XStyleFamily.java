package com.ibm.symphony.uno;

import com.sun.star.lib.uno.typeinfo.MethodTypeInfo;
import com.sun.star.lib.uno.typeinfo.TypeInfo;
import com.sun.star.uno.XInterface;

/**
 * One style family, such as "ParagraphStyles" or "PageStyles". Its XPropertySet gives Count.
 */
public interface XStyleFamily extends XInterface
{
	public abstract String[] GetStyleNames();
	public abstract boolean HasStyle(String styleName);

	public static final TypeInfo[] UNOTYPEINFO = {
		new MethodTypeInfo("GetStyleNames", 0, 0),
		new MethodTypeInfo("HasStyle", 1, 0)
	};
}
