/*
 * UNO interface of one menu bar menu: its id, its entries as XMenuItems, and a text and visibility
 * that can be read and that are set with a scope.
 */
package com.ibm.symphony.uno;

import com.sun.star.lib.uno.typeinfo.MethodTypeInfo;
import com.sun.star.lib.uno.typeinfo.TypeInfo;
import com.sun.star.uno.XInterface;

/**
 * A menu of the menu bar.
 */
public interface XMenu extends XInterface
{
	public abstract String getId();
	public abstract XMenuItems getMenuItems();
	public abstract String getText();
	public abstract void setText(String text, short scope);
	public abstract boolean isVisible();
	public abstract void setVisible(boolean visible, short scope);

	/**
	 * The indexes 0 to 5 follow the order of the declarations above.
	 */
	public static final TypeInfo[] UNOTYPEINFO = {
		new MethodTypeInfo("getId", 0, 0),
		new MethodTypeInfo("getMenuItems", 1, 0),
		new MethodTypeInfo("getText", 2, 0),
		new MethodTypeInfo("setText", 3, 0),
		new MethodTypeInfo("isVisible", 4, 0),
		new MethodTypeInfo("setVisible", 5, 0)
	};
}
