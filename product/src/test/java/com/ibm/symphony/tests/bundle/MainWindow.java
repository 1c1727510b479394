/*
 * Checks the product's own start-up against a list of observations and records each one as a
 * string in the given Properties. It waits for the main window, then reads the shell title,
 * personality data, menu ids, cool bar and status line state, and the title again after a view is
 * shown. It then checks the office connection and tries the product's splash handler on a new
 * shell. It goes on to the product name, the version file, the install time, the lock file and the
 * home-page link, and last whether File > Preferences opens a preference dialog. Each wait that
 * ends in a boolean is recorded as such.
 */
package com.ibm.symphony.tests.bundle;

import static com.ibm.symphony.tests.bundle.JobStartup.sync;
import static com.ibm.symphony.tests.bundle.JobStartup.waitFor;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.WorkbenchWindow;
import org.eclipse.ui.internal.splash.SplashHandlerFactory;
import org.eclipse.ui.splash.AbstractSplashHandler;
import org.osgi.framework.Bundle;

import com.ibm.symphony.core.SuperODCPlugin;
import com.ibm.symphony.standard.branding.Activator;
import com.ibm.symphony.ui.api.NamingFactory;

/**
 * In the program's own start: the main window (title, menus, cool bar, status line,
 * office connection), the product's splash handler, the branding and version record, and
 * File > Preferences.
 */
public class MainWindow implements TestApplication.Job {

    public void run(Properties record) throws Exception {
        IWorkbenchWindow window = JobStartup.waitForMainWindow(60000);
        // The cast to the internal WorkbenchWindow gives access to getMenuManager,
        // getCoolBarVisible and getStatusLineVisible, none of which IWorkbenchWindow declares.
        WorkbenchWindow w = (WorkbenchWindow) window;
        // Title, menus, cool bar, status line, the office
        sync(() -> {
            record.setProperty("title", w.getShell().getText());
            // String.valueOf records an absent data entry as "null", since Properties.setProperty
            // throws on a null value.
            record.setProperty("personality", String.valueOf(w.getShell().getData("com.ibm.rcp.platform.PersonalityId")));
            // With true, the menu bar lists only visible submenus; the File and Help menus below
            // list every item that has an id.
            record.setProperty("menus", ids(w.getMenuManager(), true));
            record.setProperty("fileMenu", ids((MenuManager) w.getMenuManager().find("file"), false));
            record.setProperty("helpMenu", ids((MenuManager) w.getMenuManager().find("help"), false));
            record.setProperty("coolBar", String.valueOf(w.getCoolBarVisible()));
            // The status line counts as visible only when both the window flag and the control
            // itself say so.
            record.setProperty("statusLine", String.valueOf(w.getStatusLineVisible()
                    && w.getStatusLineManager().getControl().isVisible()));
            return null;
        });
        sync(() -> w.getActivePage().showView("com.ibm.symphony.tests.view"));
        // The title is read again after showView, in its own sync, so it reflects the newly active
        // part.
        record.setProperty("titleWithPart", sync(() -> w.getShell().getText()));
        // The recorded value is the result of polling the connection for up to 90000 ms.
        record.setProperty("connected", String.valueOf(waitFor(
                () -> SuperODCPlugin.getDefault().getConnectionService().isConnected(), 90000)));

        // The launcher's splash was handed to the workbench, whose splash handler for the
        // product draws a bar that follows bundle starts
        record.setProperty("splash.handed", String.valueOf(System.getProperty("org.eclipse.equinox.launcher.splash.handle") != null));
        // A one-element array lets the lambda pass out the shell it creates, because captured
        // locals must be effectively final.
        Shell[] splash = new Shell[1];
        AbstractSplashHandler handler = sync(() -> {
            AbstractSplashHandler h = SplashHandlerFactory.findSplashHandlerFor(Platform.getProduct());
            // A fresh 600 by 400 shell on the window's display is handed to the handler's init,
            // which builds its controls into it.
            splash[0] = new Shell(w.getShell().getDisplay());
            splash[0].setSize(600, 400);
            h.init(splash[0]);
            return h;
        });
        record.setProperty("splash.handler", handler.getClass().getName());
        // Returns the first direct ProgressBar child of that shell, or null when it has none.
        ProgressBar bar = sync(() -> {
            for (Control child : splash[0].getChildren()) {
                if (child instanceof ProgressBar) return (ProgressBar) child;
            }
            return null;
        });
        record.setProperty("splash.maximum", String.valueOf(sync(() -> bar.getMaximum())));
        // Starting and stopping a bundle is what should move the bar; progress counts as selection
        // above 0 within 5000 ms.
        Bundle bundle = Platform.getBundle("org.eclipse.urischeme");
        bundle.start();
        bundle.stop();
        record.setProperty("splash.progress", String.valueOf(waitFor(() -> sync(() -> bar.getSelection() > 0), 5000)));
        sync(() -> {
            handler.dispose();
            return null;
        });
        // The || short-circuits, so isVisible is never called on a disposed shell, which would
        // throw.
        record.setProperty("splash.closed", String.valueOf(sync(() -> splash[0].isDisposed() || !splash[0].isVisible())));

        // The product name, the version record, the lock file, the web-site links
        record.setProperty("productName", NamingFactory.getNameProvider().getG11NDNTProductName());
        // The file is read from the instance location; if it is missing, FileNotFoundException
        // leaves run, and try-with-resources closes the stream.
        Properties version = new Properties();
        try (InputStream in = new FileInputStream(new File(Platform.getLocation().toFile(), "symphonyConfig"))) {
            version.load(in);
        }
        // Each key k is copied as version.k, so keys from the file cannot clash with this job's
        // own keys.
        for (String key : version.stringPropertyNames()) {
            record.setProperty("version." + key, version.getProperty(key));
        }
        // File.lastModified gives milliseconds since the epoch, or 0 when the file cannot be read.
        record.setProperty("installedAt", String.valueOf(
                FileLocator.getBundleFile(Platform.getProduct().getDefiningBundle()).lastModified()));
        record.setProperty("lockFile", String.valueOf(waitFor(
                () -> new File(Platform.getLocation().toFile(), ".symphony.lock").exists(), 5000)));
        record.setProperty("homepageLink", Activator.getResourceString("website.homepage.link"));

        // File > Preferences opens the preferences dialog
        sync(() -> {
            // The action is run directly, not clicked, for every File item whose id is
            // "preferences".
            for (IContributionItem item : ((MenuManager) w.getMenuManager().find("file")).getItems()) {
                if ("preferences".equals(item.getId())) ((ActionContributionItem) item).getAction().run();
            }
            return null;
        });
        // Polls for up to 10000 ms for a visible shell whose data is a PreferenceDialog, and
        // closes it as soon as one is found.
        record.setProperty("preferencesDialog", String.valueOf(waitFor(() -> sync(() -> {
            for (Shell shell : PlatformUI.getWorkbench().getDisplay().getShells()) {
                if (shell.getData() instanceof PreferenceDialog && shell.isVisible()) {
                    shell.close();
                    return true;
                }
            }
            return false;
        }), 10000)));
    }

    /**
     * Joins item ids with commas, in menu order, skipping items that have no id; for example,
     * items file, an unnamed separator and help give "file,help", and an empty menu gives "".
     */
    private static String ids(MenuManager menu, boolean menusOnly) {
        StringBuilder ids = new StringBuilder();
        for (IContributionItem item : menu.getItems()) {
            // && binds tighter than ||, so with menusOnly false every item that has an id passes.
            if (item.getId() != null && (!menusOnly || item instanceof MenuManager && item.isVisible())) {
                ids.append(ids.length() > 0 ? "," : "").append(item.getId());
            }
        }
        return ids.toString();
    }
}
