package com.ibm.symphony.tests.bundle;

import static com.ibm.symphony.tests.bundle.JobStartup.sync;

import java.util.Properties;

import org.eclipse.jface.action.IContributionItem;
import org.eclipse.swt.SWT;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.internal.WorkbenchWindow;

import com.ibm.symphony.javaapi.ui.SymphonyUI;
import com.ibm.symphony.uno.impl.XDocumentHelperService;
import com.ibm.symphony.ui.SEditorPlugin;
import com.ibm.symphony.viewers.RichDocumentViewer;
import com.sun.star.beans.XPropertySet;
import com.sun.star.uno.UnoRuntime;

/**
 * Change recording per view type, in the program's own start with "-new document": a menu added
 * for the writer views (scope 1) through the document helper shows while a writer view is active,
 * not while a spreadsheet view is, and again when a writer view is.
 */
public class TypedMenuJob implements TestApplication.Job {

    public void run(Properties record) throws Exception {
        IWorkbenchWindow window = JobStartup.waitForMainWindow(60000);
        IViewPart writer = EditorJob.waitForView(window, "com.ibm.symphony.ui.writer");
        String id = sync(() -> {
            writer.getSite().getPage().activate(writer);
            return String.valueOf(UnoRuntime.queryInterface(XPropertySet.class,
                    ((RichDocumentViewer) writer.getAdapter(RichDocumentViewer.class)).getDocument().getXComponent())
                    .getPropertyValue("RuntimeUID"));
        });
        // from another thread, as the office calls
        new XDocumentHelperService().getMenusFromUniqueID(id, (short) 1).add("typed", "Typed", "", false, (short) 1)
                .getMenuItems().addMenuItem("item", "Item", SWT.PUSH, "", (short) 1);
        record.setProperty("writer", shown(window));
        IViewPart sheet = sync(() -> SymphonyUI.createView(1).getViewPart());
        sync(() -> {
            sheet.getSite().getPage().activate(sheet);
            return null;
        });
        record.setProperty("spreadsheet", shown(window));
        sync(() -> {
            // the writer's tab comes to the front
            SEditorPlugin.getDefault().getViewService().activate(writer);
            writer.getSite().getPage().activate(writer);
            return null;
        });
        record.setProperty("writerAgain", shown(window));
    }

    /** Whether the window's menu bar shows the added menu. */
    private static String shown(IWorkbenchWindow window) throws Exception {
        return sync(() -> {
            for (IContributionItem item : ((WorkbenchWindow) window).getMenuManager().getItems()) {
                if (item.getId() != null && item.getId().startsWith("typed__M__")) return String.valueOf(item.isVisible());
            }
            return "none";
        });
    }
}
