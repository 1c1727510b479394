/*
 * Opens a configured plugin web page in a browser from a workbench window action, and then marks
 * the toolbox as visible in the catalog provider's preferences. `run` resolves the URL from admin
 * preferences, falling back to a localized default, and URL-decodes it. If the invoking window is
 * not the standalone main window, it switches to that window. It then schedules a system UI job
 * that launches the URL through `BrowserLauncher` against that window. The visibility flag is set
 * right after scheduling, without waiting for the job.
 */
package com.ibm.symphony.toolbox.enabler;

import com.ibm.rcp.toolbox.admin.CatalogManager;
import com.ibm.rcp.toolbox.admin.ICatalogProvider;
import com.ibm.rcp.toolbox.admin.PolicyUtil;
import com.ibm.rcp.ui.browser.launcher.BrowserLauncher;
import com.ibm.symphony.javaapi.internal.WindowHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.progress.UIJob;

public class OpenPluginsPageAction implements IWorkbenchWindowActionDelegate {

/**
 * Logger named after this class's package
 */
static Logger logger = Logger.getLogger(OpenPluginsPageAction.class.getPackage().getName());


/**
 * The admin preference key for the plugin page URL
 */
public static final String PLUGIN_PAGE_URL = "pluginPageUrl"; //$NON-NLS-1$

/**
 * Set by `init`, and replaced in `run` by the standalone main window when needed; the job reads
 * this field when it executes, not when it is scheduled.
 */
IWorkbenchWindow window;

private ICatalogProvider adminProvider = null;

public void dispose() {
}

public void init(IWorkbenchWindow window) {
    this.window = window;
}

public void run(IAction action) {
    // Resolved on the calling thread before scheduling and kept final so the anonymous job can
    // capture it.
    final String url = getPluginPageUrl();

    boolean isMainWindow = WindowHelper.getInstance().isStandAloneMainWindow(
        window);

    // The browser is always launched against the standalone main window, so a secondary window is
    // swapped for it here.
    if (!isMainWindow) {
        window = WindowHelper.getInstance().getStandaloneMainWindow();
    }

    UIJob launchBrowserJob = new UIJob(Activator.getResourceString("open.plugin.page.job")) {  //$NON-NLS-1$
        public IStatus runInUIThread(IProgressMonitor monitor) {
            BrowserLauncher bl = null;
            try {
                setPriority(UIJob.INTERACTIVE);
                bl = BrowserLauncher.getLauncher();
                bl.setWindow(window);
                bl.launchURLasDefault(url);
            }catch (Exception ex) {
                logger.log(Level.WARNING, ex.getMessage());
            }
            return Status.OK_STATUS;
        }
    };
    // As a system job it is kept out of the normal progress UI.
    launchBrowserJob.setSystem(true);
    launchBrowserJob.schedule();

    // Runs as soon as the job is queued, typically before the browser has opened.
    enableWidgetsToolbox();
}

public void selectionChanged(IAction action, ISelection selection) {
}

/**
 * Both a stored value and the default are decoded, so "a%20b" becomes "a b" and a '+' becomes a
 * space.
 */
public String getPluginPageUrl() {
    String defaultUrl = Activator.getResourceString("plugin.page.link");
    
    // Read the URL from the admin preferences
    IEclipsePreferences prefs = PolicyUtil.getAdminPreferences();
    String pref = prefs.get(PLUGIN_PAGE_URL, defaultUrl);
    
    try
    {
        pref = URLDecoder.decode(pref, "UTF-8"); //$NON-NLS-1$
    }
    catch(UnsupportedEncodingException e)
    {
        logger.log(Level.WARNING, e.getMessage());
    }
    return pref;
}

/**
 * The provider is fetched again on each call and kept in the field; with no provider, nothing is
 * set.
 */
private void enableWidgetsToolbox() {
    adminProvider = CatalogManager.getProvider();
    if (adminProvider != null) {
        adminProvider.getPreferences().putBoolean("toolboxvisibleChild", true); //$NON-NLS-1$
    }
}

}
