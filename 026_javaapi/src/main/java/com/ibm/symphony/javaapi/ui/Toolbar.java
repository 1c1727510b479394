/*
 * Describes a toolbar with an id and a visibility that can be read and set.
 */
package com.ibm.symphony.javaapi.ui;

public interface Toolbar {
	public String getId();
	public boolean isVisible();
	public void setVisible(boolean visible);
}
