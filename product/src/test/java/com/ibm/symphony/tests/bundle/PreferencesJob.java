/*
 * Creates a document from the mail window and moves it to a new window, then runs that window's
 * File > Preferences action. It waits for the visible preference dialog and records the ids of its
 * root nodes. On the page the dialog selects, it unchecks the Button and sets the Spinner to 5,
 * both as AutosaveJob.find returns them. It then fires Apply and Close and records the stored
 * auto-save flag and interval.
 */
package com.ibm.symphony.tests.bundle;

import static com.ibm.symphony.tests.bundle.JobStartup.sync;
import static com.ibm.symphony.tests.bundle.JobStartup.waitFor;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.preference.IPreferenceNode;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.WorkbenchWindow;

import com.ibm.symphony.ui.SEditorPlugin;

/**
 * In the mail client's product: File > Preferences of a document's window (File > New of the
 * mail client's window, then File > Open in New Window) opens the reduced tree, whose Document
 * Editors page turns auto-save off and sets its interval.
 */
public class PreferencesJob implements TestApplication.Job {

    public void run(Properties record) throws Exception {
        IWorkbenchWindow mail = JobStartup.waitForMailWindow(60000);
        // The document made in the mail window is moved on, and the returned window is the one it
        // lands in.
        IWorkbenchWindow window = NotesIntegration.openInNewWindow(mail, NotesIntegration.newDocument(mail));
        sync(() -> {
            for (IContributionItem item : ((MenuManager) ((WorkbenchWindow) window).getMenuManager().find("file")).getItems()) {
                if ("preferences".equals(item.getId())) ((ActionContributionItem) item).getAction().run();
            }
            return null;
        });
        Shell[] shell = new Shell[1];
        waitFor(() -> sync(() -> {
            for (Shell s : PlatformUI.getWorkbench().getDisplay().getShells()) {
                // The loop does not break, so the last matching shell in display order wins; the
                // poll succeeds once one is found.
                if (s.getData() instanceof PreferenceDialog && s.isVisible()) shell[0] = s;
            }
            return shell[0] != null;
        }), 10000);
        // The dialog object is kept in the shell's data.
        PreferenceDialog dialog = sync(() -> (PreferenceDialog) shell[0].getData());
        record.setProperty("nodes", sync(() -> {
            List<String> ids = new ArrayList<>();
            for (IPreferenceNode node : dialog.getPreferenceManager().getRootSubNodes()) ids.add(node.getId());
            return String.join(",", ids);
        }));
        IPreferenceStore store = SEditorPlugin.getDefault().getPreferenceStore();
        sync(() -> {
            // The page used is whichever one the dialog selected on opening.
            Composite page = (Composite) ((org.eclipse.jface.preference.IPreferencePage) dialog.getSelectedPage()).getControl();
            Button autosave = AutosaveJob.find(page, Button.class, null);
            autosave.setSelection(false);
            AutosaveJob.find(page, Spinner.class, null).setSelection(5);
            Button ok = EditorJob.findButton(shell[0], "Apply and Close");
            // Apply and Close is pressed by notifying its Selection listeners, not by a real
            // click.
            ok.notifyListeners(SWT.Selection, new Event());
            return null;
        });
        // Read after the dialog has applied its pages; if both values were stored this gives
        // "false 5", while a missing key gives "" or 0.
        record.setProperty("autosave", store.getString("seditor.autosave") + " " + store.getInt("seditor.interval"));
    }
}
