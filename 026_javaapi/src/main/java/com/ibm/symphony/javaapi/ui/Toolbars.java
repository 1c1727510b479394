/*
 * Describes toolbars read by index or id, with hide and show for the whole collection.
 */
package com.ibm.symphony.javaapi.ui;

public interface Toolbars {
	public int getCount();
	public Toolbar item(int index);
	public Toolbar getToolbar(String id);
	public void hide();
	public void show();
}
