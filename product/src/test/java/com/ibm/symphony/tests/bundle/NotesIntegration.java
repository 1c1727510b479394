package com.ibm.symphony.tests.bundle;

import static com.ibm.symphony.tests.bundle.JobStartup.sync;
import static com.ibm.symphony.tests.bundle.JobStartup.waitFor;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Properties;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.swt.widgets.Event;
import org.eclipse.ui.IPerspectiveDescriptor;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.handlers.IHandlerService;
import org.eclipse.ui.internal.ActionSetContributionItem;
import org.eclipse.ui.internal.WorkbenchWindow;
import org.eclipse.ui.keys.IBindingService;

import com.ibm.symphony.ui.internal.RecentFileManager;

/**
 * The mail-client integration in the mail client's product, as a user reaches it: its main
 * window opens at start; File > New > Document opens a document in a tab of it, with the editors'
 * scheme and Recent Files, which the mail view's tab switches off; File > Open in New Window moves
 * the document to a window of the suite, with the editors' scheme, the mail client's activities off
 * and its items dropped from File > New; the mail client's window switches back; the document's
 * window switches again when it activates.
 */
public class NotesIntegration implements TestApplication.Job {

    public void run(Properties record) throws Exception {
        IWorkbenchWindow mail = JobStartup.waitForMailWindow(60000);
        IPerspectiveDescriptor mailTab = sync(() -> mail.getActivePage().getPerspective());
        RecentFileManager.getDefault().addRecentFile(new File("recent.odt").getAbsolutePath());
        IViewPart writer = newDocument(mail);
        IPerspectiveDescriptor documentTab = sync(() -> mail.getActivePage().getPerspective());
        waitFor(() -> sync(() -> scheme().equals("com.ibm.symphony.acceleratorConfiguration")), 10000);
        record.setProperty("mailEditorScheme", sync(() -> scheme()));
        record.setProperty("mailEditorRecent", sync(() -> recentFilesShown(mail)));
        showTab(mail, mailTab);
        waitFor(() -> sync(() -> scheme().equals("org.eclipse.ui.defaultAcceleratorConfiguration")), 10000);
        record.setProperty("mailViewScheme", sync(() -> scheme()));
        record.setProperty("mailViewRecent", sync(() -> recentFilesShown(mail)));
        showTab(mail, documentTab);

        IWorkbenchWindow editor = openInNewWindow(mail, writer);
        snapshot(record, "editor", editor, false);
        activate(mail);
        snapshot(record, "mail", mail, true);
        activate(editor);
        snapshot(record, "back", editor, false);
    }

    /**
     * Waits until the window is the active one and the mail client's activities are as given (the
     * windows' shells may trade activation while a document loads), and records that moment's key
     * scheme, activities, File > New items of the mail client and whether its launcher items are hidden.
     */
    private static void snapshot(Properties record, String name, IWorkbenchWindow window, boolean notes) throws Exception {
        waitFor(() -> sync(() -> {
            if (PlatformUI.getWorkbench().getActiveWorkbenchWindow() != window || !notesEnabled().equals(String.valueOf(notes))) return false;
            record.setProperty(name + "Scheme", scheme());
            record.setProperty(name + "Notes", notesEnabled());
            record.setProperty(name + "New", newItems(window));
            record.setProperty(name + "LauncherHidden", launcherHidden());
            return true;
        }), 10000);
    }

    /** File > New > Document of the mail client's window: the document's loaded view. */
    static IViewPart newDocument(IWorkbenchWindow mail) throws Exception {
        sync(() -> mail.getService(IHandlerService.class).executeCommand("com.ibm.symphony.ui.writer.newDocument", null));
        return EditorJob.waitForView(mail, "com.ibm.symphony.ui.writer");
    }

    /** File > Open in New Window on the view: the suite's window its document moves to, once loaded there. */
    static IWorkbenchWindow openInNewWindow(IWorkbenchWindow window, IViewPart view) throws Exception {
        sync(() -> {
            view.getSite().getPage().activate(view);
            MenuManager file = (MenuManager) ((WorkbenchWindow) window).getMenuManager().find("file");
            ((ActionContributionItem) ((ActionSetContributionItem) file.find("openInNewWindow")).getInnerItem()).getAction()
                    .runWithEvent(new Event());
            return null;
        });
        IWorkbenchWindow opened = JobStartup.waitForMainWindow(60000);
        EditorJob.waitForView(opened, "com.ibm.symphony.ui.writer");
        return opened;
    }

    /** A click on the window's tab of this perspective. */
    private static void showTab(IWorkbenchWindow window, IPerspectiveDescriptor tab) throws Exception {
        sync(() -> {
            window.getActivePage().setPerspective(tab);
            return null;
        });
    }

    private static void activate(IWorkbenchWindow window) throws Exception {
        sync(() -> {
            window.getShell().forceActive();
            return null;
        });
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
