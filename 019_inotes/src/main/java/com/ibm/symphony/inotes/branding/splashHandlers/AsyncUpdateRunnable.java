/*
 * Wraps a plain Runnable as a StartupThreading.StartupRunnable so that splash progress updates can
 * be posted to the display during startup; runWithException just runs the wrapped task.
 */
package com.ibm.symphony.inotes.branding.splashHandlers;

import org.eclipse.ui.internal.StartupThreading;

class AsyncUpdateRunnable extends StartupThreading.StartupRunnable {
    final BundleProgressListener listener;
    private final Runnable runnable;

    AsyncUpdateRunnable(BundleProgressListener progressListener, Runnable task) {
        listener = progressListener;
        runnable = task;
    }

    public void runWithException() throws Throwable {
        runnable.run();
    }
}
