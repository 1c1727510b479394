package com.ibm.symphony.tests.bundle;

import static com.ibm.symphony.tests.bundle.JobStartup.sync;
import static com.ibm.symphony.tests.bundle.JobStartup.waitFor;

import java.util.Properties;

import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TrayItem;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.WorkbenchWindow;

import com.ibm.symphony.javaapi.internal.WindowHelper;

/**
 * The tray icon (Enable_preload unset counts as 2): Quit in place of File > Exit; the program
 * stays in the tray when its window closes and Launch opens it again; after a language change the
 * tray offers Restart, which ends the program asking for a restart.
 */
public class Tray implements TestApplication.Job {

    public void run(Properties record) throws Exception {
        WorkbenchWindow window = (WorkbenchWindow) JobStartup.waitForMainWindow(60000);
        record.setProperty("tray", String.valueOf(waitFor(() -> sync(() -> trayItem() != null), 10000)));
        record.setProperty("toolTip", sync(() -> trayItem().getToolTipText()));
        record.setProperty("menu", sync(() -> menuTexts()));
        sync(() -> {
            StringBuilder ids = new StringBuilder();
            for (IContributionItem item : ((MenuManager) window.getMenuManager().find("file")).getItems()) {
                if (item.isVisible() && item.getId() != null) ids.append(item.getId()).append(',');
            }
            record.setProperty("fileMenu", ids.toString());
            return null;
        });

        // closing the window leaves the program in the tray; Launch opens the window again
        // asynchronously, as a click: the program then waits in the tray, inside the close
        PlatformUI.getWorkbench().getDisplay().asyncExec(() -> window.getShell().close());
        record.setProperty("closed", String.valueOf(waitFor(() -> sync(
                () -> PlatformUI.getWorkbench().getWorkbenchWindowCount() == 0), 10000)));
        record.setProperty("running", String.valueOf(PlatformUI.isWorkbenchRunning()));
        sync(() -> {
            trayItem().notifyListeners(SWT.Selection, new Event());
            return null;
        });
        IWorkbenchWindow again = JobStartup.waitForMainWindow(30000);
        record.setProperty("launched", String.valueOf(again != null && again != window));

        // a language change offers Restart, which closes the workbench asking for a restart
        InstanceScope.INSTANCE.getNode("com.ibm.symphony.ui").put("UILanguageSetting", "fr");
        record.setProperty("menuAfterChange", sync(() -> menuTexts()));
        JobStartup.save(record);
        sync(() -> {
            for (MenuItem item : trayMenu().getItems()) {
                if (item.getText().replace("&", "").equals("Restart")) item.notifyListeners(SWT.Selection, new Event());
            }
            // read and undo at once, on the UI thread, before the program can end
            record.setProperty("forcedRestart", String.valueOf(System.getProperty("osgi.forcedRestart")));
            System.setProperty("osgi.forcedRestart", "false");
            record.setProperty("closing", String.valueOf(PlatformUI.getWorkbench().isClosing()));
            JobStartup.save(record);
            return null;
        });
    }

    private static TrayItem trayItem() {
        org.eclipse.swt.widgets.Tray tray = PlatformUI.getWorkbench().getDisplay().getSystemTray();
        return tray.getItemCount() > 0 ? tray.getItem(0) : null;
    }

    /** The tray's context menu (its hidden shell's menu). */
    private static Menu trayMenu() {
        for (Shell shell : PlatformUI.getWorkbench().getDisplay().getShells()) {
            if (shell.getMenu() != null && WindowHelper.getInstance().getStandaloneMainWindow() != null
                    && shell != WindowHelper.getInstance().getStandaloneMainWindow().getShell()) {
                return shell.getMenu();
            }
        }
        return null;
    }

    private static String menuTexts() {
        Menu menu = trayMenu();
        menu.notifyListeners(SWT.Show, new Event());
        StringBuilder texts = new StringBuilder();
        for (MenuItem item : menu.getItems()) {
            texts.append(texts.length() > 0 ? "," : "").append(item.getText().replace("&", ""));
        }
        return texts.toString();
    }
}
