/*
 * Describes a menu: its id, label, visibility and item collection.
 */
package com.ibm.symphony.javaapi.ui;

public interface Menu {
	public String getId();
	public String getText();
	public boolean isVisible();
	public void setVisible(boolean visible);
	public MenuItems getMenuItems();
}
