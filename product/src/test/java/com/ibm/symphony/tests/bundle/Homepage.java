/*
 * Takes the home page perspective through a session and records each result as a string. It checks
 * that the perspective opens at start with its view, a checked help action and the local page. It
 * checks that a recent file written to the preferences appears in the rewritten page file and
 * browser, and that clicking it while the file is missing prompts and removes it. It checks that
 * Help and the launcher item each reopen the perspective after a close, that the page's document
 * link opens a writer view, and that the plug-in section fills. Each step relies on the state the
 * one before leaves.
 */
package com.ibm.symphony.tests.bundle;

import static com.ibm.symphony.tests.bundle.JobStartup.sync;
import static com.ibm.symphony.tests.bundle.JobStartup.waitFor;

import java.io.File;
import java.nio.file.Files;
import java.util.Properties;

import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.internal.ActionSetContributionItem;
import org.eclipse.ui.internal.WorkbenchWindow;

import com.ibm.rcp.jface.launcher.LauncherContributionItem;
import com.ibm.rcp.jface.launcher.LauncherManager;
import com.ibm.symphony.homepage.HomepagePlugin;
import com.ibm.symphony.homepage.HomepageView;
import com.ibm.symphony.ui.SEditorPlugin;
import com.ibm.symphony.ui.internal.RecentFileManager;

/**
 * In the program started with -homepage: the home page shown at start with its local
 * page, a recent file written into it and taken off once gone, Help > Getting Started and the
 * launcher item reopening it, its Document link making a new document, its plug-in feed section.
 */
public class Homepage implements TestApplication.Job {

    private static final String PERSPECTIVE = "com.ibm.symphony.homepage.HomepagePerspective";

    public void run(Properties record) throws Exception {
        IWorkbenchWindow window = JobStartup.waitForMainWindow(60000);
        IWorkbenchPage page = sync(() -> window.getActivePage());
        // The home page at start
        record.setProperty("perspective", String.valueOf(waitFor(() -> sync(() -> PERSPECTIVE.equals(page.getPerspective().getId())), 30000)));
        record.setProperty("view", String.valueOf(sync(() -> page.findView("com.ibm.symphony.homepage.HomepageView") != null)));
        record.setProperty("checked", String.valueOf(sync(() -> helpItem(window).getAction().isChecked())));
        // The page browser is the first child of the home view's browser control, reached through
        // the plug-in's static view field.
        Browser browser = sync(() -> (Browser) HomepagePlugin.homepageView.getBrowserContent().getBrowser().getChildren()[0]);
        // The URL is read only after the content holds the document link, so the page is known to
        // be loaded.
        waitFor(() -> sync(() -> browser.getText().contains("gettingstarted/document")), 30000);
        record.setProperty("url", sync(() -> browser.getUrl()));
        record.setProperty("page", HomepagePlugin.homepage);
        record.setProperty("links", String.valueOf(sync(() -> browser.getText().contains("http://symphony.standalone.gettingstarted/spreadsheet"))));

        // A file joins the recent files: the page is rewritten and reloaded
        File file = new File(Files.createTempDirectory("recent").toFile(), "report.odt");
        sync(() -> {
            // Writes the first recent-file slot directly, then notifies; only the temp directory
            // exists, so the file stays missing, which the removal step relies on.
            SEditorPlugin.getDefault().getPreferenceStore().setValue(RecentFileManager.RECENTFILES_KEY[0], file.getPath());
            return null;
        });
        RecentFileManager.getDefault().notifyRecentFileChanges(true);
        record.setProperty("recentFile", String.valueOf(waitFor(() -> sync(() -> browser.getText().contains(">report.odt<")), 30000)));
        // Reads the page file at HomepagePlugin.homepage and checks the list item markup with the
        // file's path as its href.
        record.setProperty("recentFileClass", String.valueOf(new String(Files.readAllBytes(new File(HomepagePlugin.homepage).toPath()), "UTF-8")
                .contains("<li class=\"sw\"><a class=\"files\" href=\"" + file.getPath() + "\"")));

        // The file is gone: its link asks, then takes it off the list and the page
        sync(() -> browser.execute("document.querySelector('a.files').click();"));
        // Finds the first visible MessageDialog shell, presses every button labelled OK in its
        // button bar, and reports true.
        record.setProperty("removeAsked", String.valueOf(waitFor(() -> sync(() -> {
            for (Shell shell : window.getShell().getDisplay().getShells()) {
                if (shell.getData() instanceof MessageDialog && shell.isVisible()) {
                    for (Control child : ((Composite) ((MessageDialog) shell.getData()).buttonBar).getChildren()) {
                        if (IDialogConstants.OK_LABEL.equals(((Button) child).getText())) child.notifyListeners(SWT.Selection, new Event());
                    }
                    return true;
                }
            }
            return false;
        }), 10000)));
        // Both must hold: the page no longer lists the file, and the first recent-file slot is
        // empty.
        record.setProperty("removed", String.valueOf(waitFor(() -> sync(() -> !browser.getText().contains(">report.odt<")), 30000)
                && RecentFileManager.getDefault().getAllRecentFiles()[0].isEmpty()));

        // Help > Getting Started, then the launcher item, show it again after it was closed
        sync(() -> {
            // The two false flags mean parts are not saved and the page is not closed.
            page.closePerspective(page.getPerspective(), false, false);
            return null;
        });
        // True when there is no active page or its perspective is another one.
        record.setProperty("closed", String.valueOf(sync(() -> window.getActivePage() == null
                || !PERSPECTIVE.equals(window.getActivePage().getPerspective().getId()))));
        sync(() -> {
            // Runs the Help > Getting Started action directly, without going through the menu.
            helpItem(window).getAction().run();
            return null;
        });
        record.setProperty("helpOpens", String.valueOf(waitFor(() -> sync(() -> PERSPECTIVE.equals(window.getActivePage().getPerspective().getId())), 10000)));
        sync(() -> {
            window.getActivePage().closePerspective(window.getActivePage().getPerspective(), false, false);
            // Only the launcher item with this id is launched.
            for (LauncherContributionItem item : LauncherManager.getInstance().getItems()) {
                if ("com.ibm.symphony.homepage.launcher.gettingStarted".equals(item.getId())) item.launch();
            }
            return null;
        });
        record.setProperty("launcherOpens", String.valueOf(waitFor(() -> sync(() -> PERSPECTIVE.equals(window.getActivePage().getPerspective().getId())), 10000)));

        // The Document link of the page makes a new document; the page stays
        Browser shown = sync(() -> (Browser) HomepagePlugin.homepageView.getBrowserContent().getBrowser().getChildren()[0]);
        // The browser is fetched again because reopening the perspective can bring a new view, and
        // the wait ensures its page has loaded before the click.
        waitFor(() -> sync(() -> shown.getText().contains("gettingstarted/document")), 30000);
        // Clicks, through JavaScript, the link whose href ends in "/document".
        sync(() -> shown.execute("document.querySelector('a[href$=\\'/document\\']').click();"));
        // Waits up to 90 s for a writer view reference to appear on the active page.
        record.setProperty("newDocument", String.valueOf(waitFor(() -> sync(() -> java.util.Arrays.stream(window.getActivePage().getViewReferences()).anyMatch(v -> "com.ibm.symphony.ui.writer".equals(v.getId()))), 90000)));
        // Recorded to show whether the click moved the browser away from the home page.
        record.setProperty("urlAfterClick", sync(() -> shown.getUrl()));

        // The plug-in section, filled from the feed 30 s after the view opened
        record.setProperty("feed", String.valueOf(waitFor(() -> sync(() -> shown.getText().contains(
                "<a class=\"plugin\" href=\"http://plugins.example/dictionary\" title=\"Dictionary &amp; Thesaurus\">")), 60000)));
    }

    /**
     * The Help menu entry is wrapped in an ActionSetContributionItem; its inner
     * ActionContributionItem holds the action that is checked and run.
     */
    private static ActionContributionItem helpItem(IWorkbenchWindow window) {
        MenuManager help = (MenuManager) ((WorkbenchWindow) window).getMenuManager().find("help");
        IContributionItem item = help.find("com.ibm.symphony.homepage.actions.HelpHomepageAction");
        return (ActionContributionItem) ((ActionSetContributionItem) item).getInnerItem();
    }
}
