/*
 * Plug-in lifecycle hook that gets the shared auto-save manager and initializes it when the bundle
 * starts, then terminates it and drops the reference when the bundle stops.
 */
package com.ibm.symphony.autosave.internal;

import com.ibm.symphony.autosave.IAutoSaveManager;

import org.eclipse.core.runtime.Plugin;
import org.osgi.framework.BundleContext;

public class Activator extends Plugin {

	private IAutoSaveManager manager = null;

	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);

		manager = AutoSaveProvider.getAutoSaveManager();
		if (manager != null) {
			manager.init();
		}
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		super.stop(context);

		if (manager != null) {
			manager.terminate();
		}
		manager = null;
	}
}
