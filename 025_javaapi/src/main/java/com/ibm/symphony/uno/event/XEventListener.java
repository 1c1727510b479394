package com.ibm.symphony.uno.event;

import com.sun.star.lib.uno.typeinfo.MethodTypeInfo;
import com.sun.star.lib.uno.typeinfo.TypeInfo;
import com.sun.star.uno.XInterface;

/**
 * Told before and after an event of a document, or of the program's shut-down.
 */
public interface XEventListener extends XInterface
{
	public abstract void preEvent(XEvent event);
	public abstract void postEvent(XEvent event);

	public static final TypeInfo[] UNOTYPEINFO = {
		new MethodTypeInfo("preEvent", 0, 0),
		new MethodTypeInfo("postEvent", 1, 0)
	};
}
