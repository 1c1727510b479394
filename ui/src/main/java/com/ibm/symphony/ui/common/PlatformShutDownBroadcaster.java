/*
 * A singleton that registers one workbench listener when first created, and answers the
 * workbench's pre-shutdown question by asking every listener added through it.
 */
package com.ibm.symphony.ui.common;

import org.eclipse.core.runtime.ListenerList;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchListener;
import org.eclipse.ui.PlatformUI;

/**
 * Tells its shut-down listeners when the workbench is about to shut down; a listener that
 * answers false keeps it running.
 */
public class PlatformShutDownBroadcaster {

	private static PlatformShutDownBroadcaster instance;

	private final ListenerList listeners = new ListenerList();

	private PlatformShutDownBroadcaster() {
		PlatformUI.getWorkbench().addWorkbenchListener(new IWorkbenchListener() {
			public boolean preShutdown(IWorkbench workbench, boolean forced) {
				Object[] all = listeners.getListeners();
				boolean shutdown = true;
				// The non-short-circuit &= makes each listener get asked even after an earlier one
				// answered false.
				for (int i = 0; i < all.length; i++)
					shutdown &= ((IShutDownListener) all[i]).handleShutdown();
				// A forced shutdown goes ahead even when a listener answered false.
				return shutdown || forced;
			}

			public void postShutdown(IWorkbench workbench) {
			}
		});
	}

	/**
	 * The broadcaster of the running workbench.
	 */
	public static synchronized PlatformShutDownBroadcaster getInstance() {
		// The first call must come once the workbench exists, since the constructor registers with
		// it.
		if (instance == null)
			instance = new PlatformShutDownBroadcaster();
		return instance;
	}

	public void addShutDownListener(IShutDownListener listener) {
		listeners.add(listener);
	}

	public void removeShutDownListener(IShutDownListener listener) {
		listeners.remove(listener);
	}

	/**
	 * The live list is returned, so changes made through it change who gets asked.
	 */
	public ListenerList getShutDownListeners() {
		return listeners;
	}
}
