/*
 * Adds a 20-step progress bar to the splash shell and registers a bundle listener that advances
 * it. dispose fills the bar and unregisters the same listener.
 */
package com.ibm.symphony.standard.branding.splashHandlers;

import com.ibm.symphony.standard.actions.BiDiUtil;
import com.ibm.symphony.standard.branding.Activator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.splash.AbstractSplashHandler;
import org.osgi.framework.BundleListener;

public class ProgressSplashHandler extends AbstractSplashHandler {

	ProgressBar bar;
	private static int PROGRESS_MAX = 20;
	private BundleListener bundleListener;

	public ProgressSplashHandler() {
		// Built once here so that init and dispose add and remove the same listener instance.
		bundleListener = new ProgressBundleListener(this);
	}
	
	public void init(Shell splash) {
		super.init(splash);
		Rectangle rect = splash.getClientArea();
		if (BiDiUtil.isBiDi()) {
			bar = new ProgressBar(splash, SWT.BORDER | SWT.RIGHT_TO_LEFT);
			// Bar width is the client width minus 450. For a 600-wide splash it spans 25 to 175
			// left-to-right, and 425 to 575 right-to-left, so the position is mirrored.
			bar.setBounds(425, rect.height - 350, rect.width - 450, 20);
		} else {
			bar = new ProgressBar(splash, SWT.BORDER);
			bar.setBounds(25, rect.height - 350, rect.width - 450, 20);
		}
		bar.setMaximum(PROGRESS_MAX);
		Activator.getDefault().getBundleContext().addBundleListener(bundleListener);
		
	}

	public void dispose() {
		// Shows the bar full before the listener is removed and the shell goes away.
		bar.setSelection(PROGRESS_MAX);
		Activator.getDefault().getBundleContext().removeBundleListener(bundleListener);
		super.dispose();
	}
	
}
