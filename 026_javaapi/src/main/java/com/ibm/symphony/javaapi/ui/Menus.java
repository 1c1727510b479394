/*
 * Describes a collection of menus read by index or id, added using a relative menu id, or removed.
 */
package com.ibm.symphony.javaapi.ui;

public interface Menus {
	public int getCount();
	public Menu item(int index);
	public Menu add(String id, String text, String relativeMenuId);
	public Menu getMenu(String id);
	public void remove(String id);
}
