package com.ibm.symphony.javaapi.ui;

/**
 * Shows or hides the properties sidebar; both methods act on the current view only.
 */
public interface PropertiesSidebar {
	/**
	 * Check if properties sidebar the current view is visible.
	 * @return true if the properties sidebar is visible.
	 */
	public boolean isVisible();
	
	/**
	 * Show or hide properties sidebar on the current view.
	 * @param visible if true, show properties sidebar, else hide properties sidebar.
	 */
	public void setVisible(boolean visible);
}
