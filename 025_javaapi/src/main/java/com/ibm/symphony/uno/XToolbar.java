package com.ibm.symphony.uno;

import com.sun.star.lib.uno.typeinfo.MethodTypeInfo;
import com.sun.star.lib.uno.typeinfo.TypeInfo;
import com.sun.star.uno.XInterface;

/**
 * A tool bar (control set) of a document's window, as the office's macros see it.
 */
public interface XToolbar extends XInterface
{
	public abstract String getId();
	public abstract boolean isVisible();
	public abstract void setVisible(boolean visible);

	public static final TypeInfo[] UNOTYPEINFO = {
		new MethodTypeInfo("getId", 0, 0),
		new MethodTypeInfo("isVisible", 1, 0),
		new MethodTypeInfo("setVisible", 2, 0)
	};
}
