/*
 * Describes one menu entry: id, label, bound action, sub-items, visibility, and whether it is a
 * submenu, separator or group marker.
 */
package com.ibm.symphony.javaapi.ui;

import com.ibm.symphony.javaapi.ui.actions.Action;

public interface MenuItem {
	public String getId();
	public String getText();
	public Action getAction();
	public MenuItems getSubItems();
	public boolean isVisible();
	public void setVisible(boolean visible);
	public boolean isSubMenu();
	public boolean isSeparator();
	public boolean isGroupMarker();
}
