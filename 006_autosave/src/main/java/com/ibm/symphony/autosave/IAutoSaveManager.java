package com.ibm.symphony.autosave;

import org.eclipse.ui.part.ViewPart;

public interface IAutoSaveManager {

	/**
	 * Register the document view with the auto-save manager.
	 * @param view
	 */
	public void registerDocument(ViewPart view);

	/**
	 * Called by the plug-in activator when the bundle starts; terminate is called when it stops.
	 */
	public void init();

	/**
	 * Unregister the document view to the auto-save manager.
	 * @param view
	 */
	public void unregisterDocument(ViewPart view);

	public void terminate();

	/**
	 * Recover the files
	 */

	public void recover();
}
