/*
 * Stand-in for the vendor platform's browser launcher: opens a URL in the system's default
 * browser, over SWT's Program.launch.
 */
package com.ibm.rcp.ui.browser.launcher;

import java.util.logging.Logger;

import org.eclipse.swt.program.Program;
import org.eclipse.ui.IWorkbenchWindow;

public class BrowserLauncher {

    private static final Logger logger = Logger.getLogger(BrowserLauncher.class.getPackage().getName());

    private static final BrowserLauncher launcher = new BrowserLauncher();

    private BrowserLauncher() {
    }

    public static BrowserLauncher getLauncher() {
        return launcher;
    }

    /** The window the browser belongs to; the system browser opens outside the workbench windows. */
    public void setWindow(IWorkbenchWindow window) {
    }

    /** False when the system has no program for the URL. */
    public boolean launchURLasDefault(String url) {
        boolean launched = Program.launch(url);
        if (!launched) {
            logger.warning("No program opens " + url); //$NON-NLS-1$
        }
        return launched;
    }
}
