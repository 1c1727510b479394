package com.ibm.symphony.uno.document;

import com.sun.star.lang.WrappedTargetException;
import com.sun.star.lib.uno.typeinfo.MethodTypeInfo;
import com.sun.star.lib.uno.typeinfo.TypeInfo;
import com.sun.star.uno.XInterface;

/**
 * The drop cap of a paragraph. Its XPropertySet gives CharacterCount, CharStyle,
 * DistanceFromText, LinesToDrop and WholeWord.
 */
public interface XTextDropCap extends XInterface
{
	public abstract void Clear() throws WrappedTargetException;
	public abstract void Enable() throws WrappedTargetException;

	public static final TypeInfo[] UNOTYPEINFO = {
		new MethodTypeInfo("Clear", 0, 0),
		new MethodTypeInfo("Enable", 1, 0)
	};
}
