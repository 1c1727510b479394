/*
 * Moves the splash handler's progress bar forward one step on each bundle event. The update runs
 * directly on the splash display's thread, or is queued there with asyncExec when the event
 * arrives on another thread.
 */
package com.ibm.symphony.standard.branding.splashHandlers;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.internal.StartupThreading;
import org.osgi.framework.BundleEvent;
import org.osgi.framework.BundleListener;

class ProgressBundleListener implements BundleListener {

	final ProgressSplashHandler handler;

	ProgressBundleListener(ProgressSplashHandler h) {
		handler = h;
		// The first event sets the selection to 1, the next to 2, and so on.
		progressCount= 1;
	}

	private int progressCount;

	public void bundleChanged(BundleEvent event) {
		updateUI(new Runnable() {
			public void run() {
				// Queued updates can run after the bar is gone, so a disposed bar is left alone.
				if (!handler.bar.isDisposed()) {
					handler.bar.setSelection(progressCount++);
				}
			}
		});
	}

	/**
	 * Executes the runnable in the display thread if possible. Otherwise
	 * adds a runnable to the queue
	 */
	private void updateUI(final Runnable r) {
		Shell splashShell= handler.getSplash();
		// Once the splash shell is gone, events are ignored.
		if (splashShell == null || splashShell.isDisposed())
			return;

		Display display = splashShell.getDisplay();
		if (Thread.currentThread() == display.getThread())
			r.run();
		else {
			StartupThreading.StartupRunnable startupRunnable= new StartupThreading.StartupRunnable() {
				public void runWithException() throws Throwable {
					r.run();
				}
			};
			display.asyncExec(startupRunnable);
		}
	}
}
