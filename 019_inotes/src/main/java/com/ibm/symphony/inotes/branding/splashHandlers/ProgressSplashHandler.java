/*
 * Draws a progress bar on the splash shell and advances it one step for each OSGi bundle event.
 * init must run first: it builds the bar and registers the listener, and dispose fills the bar and
 * unregisters the listener.
 */
package com.ibm.symphony.inotes.branding.splashHandlers;

import com.ibm.symphony.inotes.actions.BiDiUtil;
import com.ibm.symphony.inotes.branding.Activator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.internal.StartupThreading;
import org.eclipse.ui.splash.AbstractSplashHandler;
import org.osgi.framework.BundleEvent;
import org.osgi.framework.BundleListener;

public class ProgressSplashHandler extends AbstractSplashHandler {
ProgressBar bar;
private final static int PROGRESS_MAX = 20;
	private BundleListener bundleListener = new BundleListener() {
		// Incremented inside the runnable, so it counts updates as they run on the display thread.
		private int progressCount = 1;
		@Override
		public void bundleChanged(BundleEvent arg0) {
			updateUI(new Runnable() {
					public void run() {	
						if (!bar.isDisposed())
							bar.setSelection(progressCount++);
					}
				});
			
		}
		private void updateUI(final Runnable r) {
			Shell splashShell = getSplash();
			// Events that arrive after the splash is gone are dropped.
			if (splashShell == null || splashShell.isDisposed())
				return;
			org.eclipse.swt.widgets.Display display = splashShell.getDisplay();
			// SWT widgets may only be touched on the display thread, so other threads queue the
			// update asynchronously.
			if (Thread.currentThread() == display.getThread()) {
				r.run();
			} else {
				StartupThreading.StartupRunnable startupRunnable = new StartupThreading.StartupRunnable() {

					public void runWithException() throws Throwable {
						r.run();
					}
				};
				display.asyncExec(startupRunnable);
			}
		}
	};

	public void init(Shell splash) {
		super.init(splash); // Must call this!
		Rectangle rect = splash.getClientArea();
//		Inject the progress bar

		if (BiDiUtil.isBiDi()) {
			bar = new org.eclipse.swt.widgets.ProgressBar(splash, SWT.BORDER | SWT.RIGHT_TO_LEFT	 );
			// The mirrored bar starts 425 pixels in rather than 25, with the same width and
			// height.
			bar.setBounds(400+25, rect.height-350, rect.width - 450, 20);
		}
		else {
			bar = new org.eclipse.swt.widgets.ProgressBar(splash, SWT.BORDER);
			bar.setBounds(25, rect.height-350, rect.width-450, 20);
		}
		bar.setMaximum(PROGRESS_MAX);	
		
		Activator.getDefault().getBundleContext().addBundleListener(bundleListener);
	}
	public void dispose() {
		// Shows the bar full before the splash closes, however many events arrived.
		bar.setSelection(PROGRESS_MAX);
		Activator.getDefault().getBundleContext().removeBundleListener(bundleListener);
		super.dispose();
	}

}
