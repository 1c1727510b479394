/*
 * UNO interface that hands out one XStyleFamily of a document, looked up by its family name.
 */
package com.ibm.symphony.uno;

import com.sun.star.lib.uno.typeinfo.MethodTypeInfo;
import com.sun.star.lib.uno.typeinfo.TypeInfo;
import com.sun.star.uno.XInterface;

/**
 * The style families of a document.
 */
public interface XStyleFamilies extends XInterface
{
	public abstract XStyleFamily GetStyleFamily(String styleFamilyName);

	public static final TypeInfo[] UNOTYPEINFO = {
		new MethodTypeInfo("GetStyleFamily", 0, 0)
	};
}
