package com.ibm.symphony.uno.document;

import com.sun.star.lib.uno.typeinfo.MethodTypeInfo;
import com.sun.star.lib.uno.typeinfo.TypeInfo;
import com.sun.star.uno.XInterface;

/**
 * A field in a text document. Its XPropertySet gives Type (0 user, 1 page number, 2 date/time,
 * 3 hidden text, 4 set variable, 5 show variable), Range, Content, Value and the properties of
 * its kind: DisplayMode, IsFixed, Condition, Visible, VariableName, Name.
 */
public interface XField extends XInterface
{
	public abstract void Remove();

	public static final TypeInfo[] UNOTYPEINFO = {
		new MethodTypeInfo("Remove", 0, 0)
	};
}
