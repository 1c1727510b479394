package com.ibm.symphony.standard.personality;

import com.ibm.rcp.ui.controlset.ControlSetHelper;
import com.ibm.symphony.baseshell.ArgumentsHelper;
import com.ibm.symphony.personality.ProdDefaultWorkbenchWindowAdvisor;

import java.io.File;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.StatusLineLayoutData;
import org.eclipse.jface.action.StatusLineManager;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;

/**
 * Advisor of the standalone main window. It gives the window the product's action bars and status
 * line, shows the splash while the window of a preloaded program is built, and tells the home page,
 * through display data, whether the program was preloaded and whether its last run ended without
 * closing its windows.
 */
public class SymphonyWorkbenchWindowAdvisor extends ProdDefaultWorkbenchWindowAdvisor {

	private static final String LOCK_FILE = ".symphony.lock";//$NON-NLS-1$

	IWorkbenchWindowConfigurer configurer;

	public SymphonyWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer configurer) {
		super(configurer);
		this.configurer = configurer;
	}

	/**
	 * The same steps as the base class, with the product's action bar advisor.
	 */
	public ActionBarAdvisor createActionBarAdvisor(IActionBarConfigurer configurer) {
		actionBarConfigurer = configurer;
		if (getToolbarExists()) {
			String id = (String) getWindowConfigurer().getData("com.ibm.rcp.platform.PersonalityId");
			ControlSetHelper.getInstance().restoreState(this.configurer.getWindow(), id);
		}
		return new SymphonyActionBarAdvisor(this, configurer);
	}

	/**
	 * A preloaded program (-nogui) opens its window on a later launch, when no launcher splash
	 * shows, so the window is built behind the product's own splash. The lock file of the
	 * workspace is still there only when the last run ended while windows were open.
	 */
	public void preWindowOpen() {
		Display display = configurer.getWindow().getWorkbench().getDisplay();
		if (ArgumentsHelper.isNoGui()) {
			display.setData(SymphonyConstants.XPD_PRELOAD, Boolean.TRUE);
			SplashWindow.getInstance().open(SymphonyConstants.SYMPHONY_BRANDING);
		}
		if (new File(Platform.getLocation().toOSString(), LOCK_FILE).exists()) {
			display.setData(SymphonyConstants.XPD_CRASH, Boolean.TRUE);
		}
		super.preWindowOpen();
	}

	/**
	 * Lays out the status line as the leaf windows do.
	 */
	public void postWindowCreate() {
		super.postWindowCreate();

		StatusLineManager statuslineManager = (StatusLineManager) configurer.getActionBarConfigurer().getStatusLineManager();
		Control statusLineControl = statuslineManager.getControl();
		if (statusLineControl instanceof Composite) {
			Composite statusLine = (Composite) statusLineControl;
			Control[] children = statusLine.getChildren();
			for (int i = 0; i < children.length; i++) {
				Control control = children[i];
				control.setVisible(false);
				control.setEnabled(false);
				StatusLineLayoutData data = (StatusLineLayoutData) control.getLayoutData();
				if (data == null) {
					data = new StatusLineLayoutData();
				}
				data.widthHint = 0;
				control.setLayoutData(data);
			}
			statusLine.setLayout(new StatusLineLayout());
		}
		if (Platform.OS_MACOSX.equals(Platform.getOS())) {
			Startup.getInstance().enableAppMenu(true);
		}
	}

	public void postWindowOpen() {
		SplashWindow.getInstance().close();
		super.postWindowOpen();
	}

	/**
	 * With the tray the program goes on running after the window closes; the tray says so.
	 */
	public boolean preWindowShellClose() {
		if (!PlatformUI.getWorkbench().isClosing()) {
			SymphonyTray.instance.popMessage();
		}
		return super.preWindowShellClose();
	}
}
