/*
 * Declares UNO calls on the set of open presentations: creating one from a template, opening a
 * file, wrapping an existing model, fetching one by position, and saving or closing all of them.
 */
package com.ibm.symphony.uno.presentation;

import com.ibm.symphony.uno.CallFrom;
import com.sun.star.lang.XComponent;
import com.sun.star.lib.uno.typeinfo.MethodTypeInfo;
import com.sun.star.lib.uno.typeinfo.TypeInfo;
import com.sun.star.uno.XInterface;

/**
 * The open presentation documents; indexes start at 1. Its XPropertySet gives Count.
 */
public interface XPresentations extends XInterface
{
	public abstract XPresentation AddPresentation(String template, boolean asTemplate, boolean visible, CallFrom callFrom);
	/**
	 * Takes an existing lang.XComponent model, the kind XPresentation's Component property holds,
	 * and unlike AddPresentation and OpenPresentation it takes no CallFrom.
	 */
	public abstract XPresentation AttachToPresentation(XComponent component);
	public abstract void ClosePresentations(boolean saveChanges, CallFrom callFrom);
	/**
	 * Indexes start at 1, so Item(1) is the first open presentation.
	 */
	public abstract XPresentation Item(int index);
	public abstract XPresentation OpenPresentation(String fileName, boolean readOnly, String password, CallFrom callFrom);
	public abstract void SavePresentations(CallFrom callFrom);

	public static final TypeInfo[] UNOTYPEINFO = {
		new MethodTypeInfo("AddPresentation", 0, 0),
		new MethodTypeInfo("AttachToPresentation", 1, 0),
		new MethodTypeInfo("ClosePresentations", 2, 0),
		new MethodTypeInfo("Item", 3, 0),
		new MethodTypeInfo("OpenPresentation", 4, 0),
		new MethodTypeInfo("SavePresentations", 5, 0)
	};
}
