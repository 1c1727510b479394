/*
 * UNO interface for one menu entry. An entry reads as a plain item, a separator, a group marker or
 * a submenu. Its text, visibility, action, macro and enablement are each changed with a scope
 * argument.
 */
package com.ibm.symphony.uno;

import com.sun.star.lib.uno.typeinfo.MethodTypeInfo;
import com.sun.star.lib.uno.typeinfo.TypeInfo;
import com.sun.star.uno.XInterface;

/**
 * An entry of a menu. A scope of 0 changes the entry in the document's view, 1 in all views of its type, 2 in the application.
 */
public interface XMenuItem extends XInterface
{
	public abstract String getId();
	public abstract String getText();
	public abstract void setText(String text, short scope);
	public abstract boolean isSeparator();
	public abstract String getAction();
	public abstract boolean isGroupMarker();
	/**
	 * This is the only method whose result is a UNO any, marked by TypeInfo.ANY in the table
	 * below. Query or cast the returned object rather than assuming its type.
	 */
	public abstract Object getSubItems();
	public abstract boolean isSubMenu();
	public abstract boolean isVisible();
	public abstract void setVisible(boolean visible, short scope);
	public abstract void setAction(String macroId, short scope);
	public abstract void removeAction(short scope);
	public abstract void setMacro(String macroId, short scope);
	public abstract void removeMacro(short scope);
	public abstract void setEnable(boolean enable, short scope);
	public abstract boolean isEnabled();

	/**
	 * The indexes 0 to 15 follow declaration order, and only getSubItems carries the ANY flag.
	 */
	public static final TypeInfo[] UNOTYPEINFO = {
		new MethodTypeInfo("getId", 0, 0),
		new MethodTypeInfo("getText", 1, 0),
		new MethodTypeInfo("setText", 2, 0),
		new MethodTypeInfo("isSeparator", 3, 0),
		new MethodTypeInfo("getAction", 4, 0),
		new MethodTypeInfo("isGroupMarker", 5, 0),
		new MethodTypeInfo("getSubItems", 6, TypeInfo.ANY),
		new MethodTypeInfo("isSubMenu", 7, 0),
		new MethodTypeInfo("isVisible", 8, 0),
		new MethodTypeInfo("setVisible", 9, 0),
		new MethodTypeInfo("setAction", 10, 0),
		new MethodTypeInfo("removeAction", 11, 0),
		new MethodTypeInfo("setMacro", 12, 0),
		new MethodTypeInfo("removeMacro", 13, 0),
		new MethodTypeInfo("setEnable", 14, 0),
		new MethodTypeInfo("isEnabled", 15, 0)
	};
}
