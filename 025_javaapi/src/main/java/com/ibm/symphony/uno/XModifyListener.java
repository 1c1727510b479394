package com.ibm.symphony.uno;

import com.sun.star.lib.uno.typeinfo.MethodTypeInfo;
import com.sun.star.lib.uno.typeinfo.TypeInfo;
import com.sun.star.uno.XInterface;

/**
 * Told by an XRange when the content of its cells changes.
 */
public interface XModifyListener extends XInterface
{
	public abstract void modified(ModifyEvent event);

	public static final TypeInfo[] UNOTYPEINFO = {
		new MethodTypeInfo("modified", 0, 0)
	};
}
