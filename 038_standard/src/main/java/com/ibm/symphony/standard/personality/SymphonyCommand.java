/*
 * Handles a launch command from the platform daemon. When no workbench window is open, it opens
 * one on the UI thread, trying the standalone personality first and then a plain workbench window.
 * It then tells Launcher listeners through an OpenEvent that carries the arguments and the window.
 * In every case the arguments are finally passed to ArgumentsHelper.
 */
package com.ibm.symphony.standard.personality;

import com.ibm.rcp.core.daemon.RcpDCommand;
import com.ibm.rcp.personality.framework.internal.RCPWorkbenchAdvisor;
import com.ibm.symphony.baseshell.ArgumentsHelper;

import java.util.logging.Logger;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.WorkbenchException;

public class SymphonyCommand implements RcpDCommand {
	
	IWorkbenchWindow openwindow = null;
	private final static String PERSONALITY_ID = "com.ibm.productivity.tools.standalone.personality";
	
	public void execute(String[] args, int arg1, IConfigurationElement arg2) {
		if (PlatformUI.getWorkbench().getWorkbenchWindowCount() == 0) {
			
			// syncExec blocks the caller until the window is opened and listeners are notified.
			// Argument processing below therefore starts only after that. If windows already
			// exist, only the arguments are processed.
			Display.getDefault().syncExec(new Runnable() {

				public void run() {
					IWorkbenchWindow window = openWindow();
					OpenEvent event = new OpenEvent();
	                event.args = args;
	                event.window = window;
	                Launcher.getLauncher().notifyListeners(event);
				}
			});
		}
		ArgumentsHelper.process(args);
	}
	
	private IWorkbenchWindow openWindow() {
		IWorkbenchWindow window = RCPWorkbenchAdvisor.getInstance()
				.openPersonality(PERSONALITY_ID, null, null);

		// If the personality yields no window, a default workbench window is tried. A
		// WorkbenchException there is logged and null is returned, so listeners can receive an
		// event whose window is null.
		if (window == null) {
			try {
				window = PlatformUI.getWorkbench().openWorkbenchWindow(null,
						null);
			} catch (WorkbenchException e) {
				logger.log(java.util.logging.Level.WARNING,e.getMessage());
			}
		}
		return window;
	}
	
	private static Logger logger = Logger.getLogger(SymphonyCommand.class.getPackage().getName());
}
