/*
 * Moves the splash handler's progress bar forward one step for each OSGi bundle event. Each event
 * builds a task that bumps the bar, and updateUI either runs it at once or wraps it in
 * AsyncUpdateRunnable for asyncExec.
 */
package com.ibm.symphony.inotes.branding.splashHandlers;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.internal.StartupThreading;
import org.osgi.framework.BundleEvent;
import org.osgi.framework.BundleListener;

class BundleProgressListener implements BundleListener {

	final ProgressSplashHandler splashHandler;
	private int progressCount;

	BundleProgressListener(final ProgressSplashHandler aSplashHandler) {
		splashHandler = aSplashHandler;
		progressCount = 1;
	}

	public void bundleChanged(final BundleEvent anEvent) {
		updateUI(new Runnable() {
			public void run() {
				if (!splashHandler.bar.isDisposed()) {
					// Both paths run this on the display thread, so only that thread changes
					// progressCount; the first event selects 1, the next 2.
					splashHandler.bar.setSelection(progressCount++);
				}
			}
		});
	}

	// Runs the task directly on the UI thread, otherwise posts it to the splash display.
	private void updateUI(final Runnable runnable) {
		Shell splash = splashHandler.getSplash();

		// With no live splash shell, the task is dropped rather than queued.
		if (splash == null || splash.isDisposed())
			return;

		final Display display = splash.getDisplay();
		Thread current = Thread.currentThread();
		if (current == display.getThread()) {
			runnable.run();
		} else {
			StartupThreading.StartupRunnable startupRunnable = new AsyncUpdateRunnable(this, runnable);
			display.asyncExec(startupRunnable);
		}
	}
}
