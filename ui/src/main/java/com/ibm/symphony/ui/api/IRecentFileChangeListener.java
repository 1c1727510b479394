package com.ibm.symphony.ui.api;

/**
 * Told when the list of recently opened files changes (extension point
 * com.ibm.symphony.ui.recentFileChangeListeners).
 */
public interface IRecentFileChangeListener {

	/**
	 * The list changed and is to be shown now.
	 */
	public void handleChanges();

	/**
	 * The list changed; showing it may wait.
	 */
	public void markChanges();
}
