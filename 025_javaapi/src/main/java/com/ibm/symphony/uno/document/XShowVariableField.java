/*
 * UNO interface that points a show-variable field at a named variable and sets how it is
 * displayed.
 */
package com.ibm.symphony.uno.document;

import com.sun.star.lib.uno.typeinfo.MethodTypeInfo;
import com.sun.star.lib.uno.typeinfo.TypeInfo;
import com.sun.star.uno.XInterface;

/**
 * The show-variable kind of an XField.
 */
public interface XShowVariableField extends XInterface
{
	public abstract void SetVariable(String variableName, int displayMode);

	public static final TypeInfo[] UNOTYPEINFO = {
		new MethodTypeInfo("SetVariable", 0, 0)
	};
}
