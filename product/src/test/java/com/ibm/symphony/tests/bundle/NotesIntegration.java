package com.ibm.symphony.tests.bundle;

import static com.ibm.symphony.tests.bundle.JobStartup.sync;
import static com.ibm.symphony.tests.bundle.JobStartup.waitFor;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Properties;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.WorkbenchWindow;
import org.eclipse.ui.keys.IBindingService;

import com.ibm.rcp.personality.framework.internal.RCPWorkbenchAdvisor;
import com.ibm.symphony.ui.internal.RecentFileManager;

/**
 * G1: the mail-client integration in the running program: the editor window has the editors' key
 * scheme and the mail client's activities off, and its File > New drops the mail client's items;
 * the mail client's main window switches back, but to the editors' scheme and its Recent Files
 * while an editor is its active part; the editor window switches again when it activates.
 */
public class NotesIntegration implements TestApplication.Job {

    public void run(Properties record) throws Exception {
        IWorkbenchWindow main = JobStartup.waitForMainWindow(60000);
        waitFor(() -> sync(() -> scheme().equals("com.ibm.symphony.acceleratorConfiguration")), 10000);
        record.setProperty("editorScheme", sync(() -> scheme()));
        record.setProperty("editorNotes", sync(() -> notesEnabled()));
        record.setProperty("editorNew", sync(() -> newItems(main)));
        record.setProperty("editorLauncherHidden", sync(() -> launcherHidden()));

        IWorkbenchWindow mail = sync(() -> RCPWorkbenchAdvisor.getInstance()
                .openPersonality("com.ibm.rcp.platform.personality", null, null));
        waitFor(() -> sync(() -> scheme().equals("org.eclipse.ui.defaultAcceleratorConfiguration")), 10000);
        record.setProperty("mailScheme", sync(() -> scheme()));
        record.setProperty("mailNotes", sync(() -> notesEnabled()));
        record.setProperty("mailNew", sync(() -> newItems(mail)));
        record.setProperty("mailLauncherHidden", sync(() -> launcherHidden()));

        // an editor in the mail client's window has the editors' scheme and the Recent Files menu
        RecentFileManager.getDefault().addRecentFile(new File("recent.odt").getAbsolutePath());
        sync(() -> mail.getActivePage().showView("com.ibm.symphony.ui.writer", "mail", IWorkbenchPage.VIEW_ACTIVATE));
        waitFor(() -> sync(() -> scheme().equals("com.ibm.symphony.acceleratorConfiguration")), 10000);
        record.setProperty("mailEditorScheme", sync(() -> scheme()));
        record.setProperty("mailEditorRecent", sync(() -> recentFilesShown(mail)));
        sync(() -> mail.getActivePage().showView("com.ibm.symphony.tests.view"));
        waitFor(() -> sync(() -> scheme().equals("org.eclipse.ui.defaultAcceleratorConfiguration")), 10000);
        record.setProperty("mailViewScheme", sync(() -> scheme()));
        record.setProperty("mailViewRecent", sync(() -> recentFilesShown(mail)));

        sync(() -> {
            main.getShell().forceActive();
            return null;
        });
        waitFor(() -> sync(() -> scheme().equals("com.ibm.symphony.acceleratorConfiguration")), 10000);
        record.setProperty("backScheme", sync(() -> scheme()));
        record.setProperty("backNotes", sync(() -> notesEnabled()));
    }

    private static String scheme() {
        return PlatformUI.getWorkbench().getService(IBindingService.class).getActiveScheme().getId();
    }

    /** Whether the provider that hides the mail client's launcher items is contributed. */
    private static String launcherHidden() {
        return String.valueOf(Platform.getExtensionRegistry().getExtension("com.ibm.rcp.ui.bookmarkProvider",
                "com.ibm.symphony.notes.bookmarkProvider1") != null);
    }

    private static String recentFilesShown(IWorkbenchWindow window) {
        IMenuManager file = (IMenuManager) ((WorkbenchWindow) window).getMenuManager().find("file");
        IContributionItem recent = file.find("com.ibm.symphony.ui.recentFile");
        return String.valueOf(recent != null && recent.isVisible());
    }

    private static String notesEnabled() {
        return String.valueOf(PlatformUI.getWorkbench().getActivitySupport().getActivityManager()
                .getEnabledActivityIds().contains("activity.notes"));
    }

    /** The mail client's items (ids 1610760948-51) left in the window's File > New, as the menu shows. */
    private static String newItems(IWorkbenchWindow window) throws Exception {
        IMenuManager file = (IMenuManager) ((WorkbenchWindow) window).getMenuManager().find("file");
        MenuManager menuNew = (MenuManager) file.find("new");
        if (menuNew == null) return "none";
        Method fire = MenuManager.class.getDeclaredMethod("fireAboutToShow", IMenuManager.class);
        fire.setAccessible(true);
        fire.invoke(menuNew, menuNew);
        StringBuilder ids = new StringBuilder();
        for (IContributionItem item : menuNew.getItems()) {
            if (item.getId() != null && item.getId().startsWith("16107609")) ids.append(item.getId()).append(',');
        }
        return ids.toString();
    }
}
