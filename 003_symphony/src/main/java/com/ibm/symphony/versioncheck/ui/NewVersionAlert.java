/*
 * Shows a desktop alert about a new version and records how the user responded. update closes any
 * previous alert, then asks the UI thread to build one with newVersionAlert and open it, and sets
 * the static flag that tracks whether an alert is on screen. newVersionAlert hosts a toolbar on a
 * hidden Shell. The toolbar action opens the version URL, and an alert controller turns each close
 * type into a DeferredPromptHandler entry and a user action code.
 */
package com.ibm.symphony.versioncheck.ui;

import com.ibm.rcp.ui.browser.launcher.BrowserLauncher;
import com.ibm.symphony.collaboration.realtime.ui.AlertController2;
import com.ibm.symphony.collaboration.realtime.ui.AlertControllerEvent;
import com.ibm.symphony.collaboration.realtime.ui.AlertListener;
import com.ibm.symphony.collaboration.realtime.ui.alert.AlertFactory;
import com.ibm.symphony.collaboration.realtime.ui.alert.AlertOptions;
import com.ibm.symphony.realtime.alerts.AlertSettingsData;
import com.ibm.symphony.realtime.alerts.ui.DefaultAlertWindow;
import com.ibm.symphony.standard.personality.SymphonyCommand;
import com.ibm.symphony.javaapi.internal.WindowHelper;
import com.ibm.symphony.ui.views.SEditorAbstractView;
import com.ibm.symphony.versioncheck.DeferredPromptHandler;
import com.ibm.symphony.versioncheck.SymphonyVersionInfo;

import java.util.logging.Logger;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class NewVersionAlert {

	/**
	 * The latest alert; update closes it before a replacement is created.
	 */
	private DefaultAlertWindow alertWindow = null;

	private static NewVersionAlert newVersionAlertInstance;
	
	/**
	 * Written on the UI thread inside checkSlideShow and read by the caller once syncExec has
	 * returned.
	 */
	private static boolean isSlideShowRunning = false;

	private static final Logger logger = Logger.getLogger(NewVersionAlert.class.getName());

	/**
	 * Read and written only through the synchronized static accessors below.
	 */
	private static boolean isThereAlertWindowOn = false;

	/**
	 * Matches on the locale prefix; for example "ar_EG" or "he" gives true, and newVersionAlert
	 * then anchors the alert in the "SW" corner.
	 */
	public static boolean isBiDi() {
		String locale = Platform.getNL();
		if( locale.startsWith("ar") || //$NON-NLS-1$
				locale.startsWith("he") || //$NON-NLS-1$
				locale.startsWith("iw") ){ //$NON-NLS-1$
			return true;
		}
		return false;
	}

	/**
	 * Synchronized, so two threads calling at the same time during first use both get the same
	 * instance.
	 */
	public static synchronized NewVersionAlert getInstance(){
		if(newVersionAlertInstance == null){
			newVersionAlertInstance = new NewVersionAlert();
		}
		return newVersionAlertInstance;
	}
	
	/**
	 * syncExec blocks the calling thread until the runnable has run on the UI thread. The result
	 * stays false when there is no active window or when the active part is not an
	 * SEditorAbstractView.
	 */
	public static boolean checkSlideShow()
	{
		isSlideShowRunning = false;
		PlatformUI.getWorkbench().getDisplay().syncExec( new Runnable(){

			public void run() {
				IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
				if( window == null ){
					isSlideShowRunning = false;
					return;
				}

				logger.info("active IWorkbenchWindow is " + window.toString()); //$NON-NLS-1$

				Object object = window.getActivePage().getActivePart();

				if (object instanceof SEditorAbstractView) {
					SEditorAbstractView view = (SEditorAbstractView) object;
					logger.info("active SEditorAbstractView is " + view.toString()); //$NON-NLS-1$
					isSlideShowRunning = view.isRunningSlideShow();
				}
			}
		});
		
		return isSlideShowRunning;
	}
	
	/**
	 * When getStandaloneMainWindow returns null, runs SymphonyCommand with the argument
	 * "-homepage".
	 */
	public static void launchSymphonyIfNeeded()
	{
		IWorkbenchWindow win = WindowHelper.getInstance().getStandaloneMainWindow();
		if(win == null){
			new SymphonyCommand().execute(new String[]{"-homepage"}, 0, null);
		}
	}

	/**
	 * Returns without touching the flag if there is no workbench or display. The old alert is
	 * closed on the calling thread, while the new one is built later on the UI thread, so the flag
	 * becomes true before the new window is shown.
	 */
	public synchronized void update(final SymphonyVersionInfo versionInfo) {
		IWorkbench w = PlatformUI.getWorkbench();
		if( w == null ){
			return;
		}
		
		Display display = w.getDisplay();
		if( display == null ){
			return;
		}
		
		if(alertWindow != null) {
			// We will be creating a new one below. Close the old one first.
			alertWindow.closeAlert();
		}
		display.asyncExec(new Runnable() {
			public void run() {
				if (versionInfo != null) {
					alertWindow = newVersionAlert(versionInfo);
					alertWindow.alert();
				}
			}
		});

		setIsThereAlertWindowOn(true);
	}
	
	public static void updatePromptState() {
		
	}
	
	/**
	 * Creates a Shell and toolbar, so it must run on the UI thread; update calls it from
	 * asyncExec.
	 */
	public static DefaultAlertWindow newVersionAlert(final SymphonyVersionInfo versionInfo) {
		String dmessage = versionInfo.getMessage();

		AlertOptions options = AlertFactory.createAlertOptions();
		options.setMessage(dmessage);
		options.setTitle(VersioncheckMessages.GetUpdatesTitle);
		options.setIcon(IconUtils.getProductImage());

		Display display = Display.getDefault();
		// An invisible shell used only to own the toolbar; each alertClosed callback disposes it
		// if it is still alive.
		final Shell shell1 = new Shell(display);
		final ToolBar toolBar = new ToolBar(shell1, SWT.FLAT | SWT.RIGHT);
		final ToolBarManager toolBarManager = new ToolBarManager(toolBar) ;
		options.setToolBarManager(toolBarManager);

		final DefaultAlertWindow window = new DefaultAlertWindow(options);

		// The push action closes the alert, makes sure a main window exists and opens the URL if
		// one is set. It then drops any deferred prompt for this version and records user action
		// 1.
		final Action getNewVersionNow = new Action(versionInfo.getButtonText(),
				Action.AS_PUSH_BUTTON) {
			public void run() {
				window.closeAlert();
				launchSymphonyIfNeeded();
				if (versionInfo.url!=null){
					BrowserLauncher.getLauncher().launchURLasDefault(versionInfo.url);
				}
				DeferredPromptHandler.removeAlert(versionInfo);
				versionInfo.setiUserAction(1);
			}
		};
		toolBarManager.add(getNewVersionNow);

		// Record how the alert was closed and when it should be prompted again
		window.setAlertController(new AlertController2() {
			public void alertClosed() {
				// Release the hidden shell that holds the toolbar
				if (!shell1.isDisposed()) {
					shell1.dispose();
				}
			}

			// Close type 1 defers the prompt to "startup" with action 0. Close type 0 defers to
			// "preference", moves every deferred entry to "preference" and records action 2. Any
			// other type defers to "preference" with action 2. In all cases the on-screen flag is
			// cleared.
			public void alertClosed(AlertControllerEvent event) {
				if(event.closeType == 1){
					DeferredPromptHandler.addAlert(versionInfo, "startup");
					versionInfo.setiUserAction(0);
				}else if(event.closeType == 0){
					DeferredPromptHandler.addAlert(versionInfo, "preference");
					DeferredPromptHandler.changeAllDefferTo("preference");
					versionInfo.setiUserAction(2);
				}else{
					DeferredPromptHandler.addAlert(versionInfo, "preference");
					versionInfo.setiUserAction(2);
				}
				setIsThereAlertWindowOn( false);
				if (!shell1.isDisposed()) {
					shell1.dispose();
				}
			}

			public void setAlertListener(AlertListener listener) {
				// do nothing
			}
		});

		// Default settings, except that right-to-left locales move the alert to the "SW" corner.
		AlertSettingsData data = new AlertSettingsData();

		if (isBiDi()) {
			data.setAlertCorner("SW");
		}

		window.setAlertSettingsData(data);
		return window;
	}

	public static synchronized void setIsThereAlertWindowOn(boolean isThereAlertsWindowOn) {
		NewVersionAlert.isThereAlertWindowOn = isThereAlertsWindowOn;
	}

	public static synchronized boolean isThereAlertWindowOn() {
		return isThereAlertWindowOn;
	}
}
