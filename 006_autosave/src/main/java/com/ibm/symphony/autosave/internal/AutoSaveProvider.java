/*
 * Lazily builds one provider and, through it, one auto-save manager taken from a fresh
 * AutoSaveManagerRegistry; later calls return the cached manager.
 */
package com.ibm.symphony.autosave.internal;

import com.ibm.symphony.autosave.IAutoSaveManager;

public class AutoSaveProvider {

	static AutoSaveProvider instance = null;

	// single manager throughout application
	private IAutoSaveManager manager = null;

	public static IAutoSaveManager getAutoSaveManager() {
		if (instance == null) {
			instance = new AutoSaveProvider();
		}
		return instance.getAutoSaveMgrInternal();

	}

	public IAutoSaveManager getAutoSaveMgrInternal() {
		if (manager == null) {
			AutoSaveManagerRegistry reg = new AutoSaveManagerRegistry();
			manager = reg.getAutoSaveManager();

		}
		return manager;
	}
}
