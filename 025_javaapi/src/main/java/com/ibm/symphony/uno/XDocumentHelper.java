package com.ibm.symphony.uno;

import com.ibm.symphony.uno.event.XEventListener;
import com.sun.star.lib.uno.typeinfo.MethodTypeInfo;
import com.sun.star.lib.uno.typeinfo.TypeInfo;
import com.sun.star.uno.XInterface;

/**
 * The program's side of a document for the office's macros: its menus and tool bars by the document's unique id, the application menus, event listeners and activation.
 */
public interface XDocumentHelper extends XInterface
{
	public abstract XToolbars getToolbarsFromUniqueID(String uniqueID);
	public abstract XMenus getMenusFromUniqueID(String uniqueID, short scope);
	public abstract XMenus getMenusForApplication();
	public abstract void addEventListenerForID(String uniqueID, XEventListener listener);
	public abstract void removeEventListenerForID(String uniqueID, XEventListener listener);
	public abstract void addShutDownListener(XEventListener listener);
	public abstract void removeShutDownListener(XEventListener listener);
	public abstract void activateDocByID(String uniqueID);

	public static final TypeInfo[] UNOTYPEINFO = {
		new MethodTypeInfo("getToolbarsFromUniqueID", 0, 0),
		new MethodTypeInfo("getMenusFromUniqueID", 1, 0),
		new MethodTypeInfo("getMenusForApplication", 2, 0),
		new MethodTypeInfo("addEventListenerForID", 3, 0),
		new MethodTypeInfo("removeEventListenerForID", 4, 0),
		new MethodTypeInfo("addShutDownListener", 5, 0),
		new MethodTypeInfo("removeShutDownListener", 6, 0),
		new MethodTypeInfo("activateDocByID", 7, 0)
	};
}
