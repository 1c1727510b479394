package com.ibm.symphony.uno.event;

import com.sun.star.beans.PropertyValue;
import com.sun.star.lib.uno.typeinfo.AttributeTypeInfo;
import com.sun.star.lib.uno.typeinfo.MethodTypeInfo;
import com.sun.star.lib.uno.typeinfo.TypeInfo;
import com.sun.star.uno.XInterface;

/**
 * An event of a document or of the program told to an XEventListener; a listener of a pre-event may cancel it.
 */
public interface XEvent extends XInterface
{
	public abstract boolean getcancel();
	public abstract void setcancel(boolean cancel);
	public abstract PropertyValue[] getParameters();
	public abstract Object getSource();
	public abstract int getType();

	public static final TypeInfo[] UNOTYPEINFO = {
		new AttributeTypeInfo("cancel", 0, 0),
		// the attribute takes two indexes, its getter's and its setter's
		new MethodTypeInfo("getParameters", 2, 0),
		new MethodTypeInfo("getSource", 3, TypeInfo.ANY),
		new MethodTypeInfo("getType", 4, 0)
	};
}
