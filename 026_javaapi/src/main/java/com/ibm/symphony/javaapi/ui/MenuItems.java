/*
 * Describes an indexed collection of menu entries that can be looked up or removed by id, and
 * extended with items, submenus, group markers or separators, each placed using a relative item
 * id.
 */
package com.ibm.symphony.javaapi.ui;

public interface MenuItems {
	public int getCount();
	public MenuItem item(int index);
	public MenuItem addMenuItem(String itemId, String text, String actionId, int type, String relativeItemId);
	public MenuItem addSubMenu(String id, String text, String relativeItemId);
	public MenuItem addGroupMarker(String id, String relativeItemId);
	public MenuItem addSeparator(String id, String relativeItemId);
	public MenuItem getMenuItem(String id);
	public void remove(String id);
}
