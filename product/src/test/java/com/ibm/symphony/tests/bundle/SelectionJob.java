package com.ibm.symphony.tests.bundle;

import static com.ibm.symphony.tests.bundle.JobStartup.sync;
import static com.ibm.symphony.tests.bundle.JobStartup.waitFor;

import java.util.Properties;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IViewReference;
import org.eclipse.ui.IWorkbenchWindow;

import com.ibm.symphony.ui.selection.SymphonyContentSelection;
import com.ibm.symphony.ui.selection.SymphonyViewSelection;
import com.ibm.symphony.viewers.RichDocumentViewer;
import com.sun.star.text.XText;
import com.sun.star.text.XTextCursor;
import com.sun.star.text.XTextDocument;
import com.sun.star.uno.UnoRuntime;
import com.sun.star.util.XModifiable;
import com.sun.star.view.XSelectionSupplier;

/**
 * C6 in the program's own start with "-new document": a selection listener on the window's
 * selection service gets the text selected in the writer view as plain text.
 */
public class SelectionJob implements TestApplication.Job {

    public void run(Properties record) throws Exception {
        IWorkbenchWindow window = JobStartup.waitForMainWindow(60000);
        IViewPart writer = waitForWriter(window);
        ISelection[] heard = new ISelection[1];
        ISelectionListener listener = (part, selection) -> {
            if (part == writer) heard[0] = selection;
        };
        sync(() -> {
            window.getSelectionService().addSelectionListener(listener);
            writer.getSite().getPage().activate(writer);
            return null;
        });
        RichDocumentViewer viewer = (RichDocumentViewer) writer.getAdapter(RichDocumentViewer.class);
        XText text = UnoRuntime.queryInterface(XTextDocument.class, viewer.getDocument().getXComponent()).getText();
        text.setString("one two three");
        XTextCursor cursor = text.createTextCursor();
        cursor.goRight((short) 4, false);
        cursor.goRight((short) 3, true);
        UnoRuntime.queryInterface(XSelectionSupplier.class, viewer.getFrame().getController()).select(cursor);
        waitFor(() -> heard[0] instanceof IAdaptable, 10000);
        record.setProperty("selection", String.valueOf(heard[0] == null ? null : heard[0].getClass().getName()));
        record.setProperty("plainText", String.valueOf(sync(() -> {
            SymphonyContentSelection content = (SymphonyContentSelection) ((IAdaptable) heard[0])
                    .getAdapter(SymphonyContentSelection.class);
            return content == null ? null : content.getPlainText();
        })));
        record.setProperty("view", String.valueOf(sync(() -> ((SymphonyViewSelection) ((IAdaptable) heard[0])
                .getAdapter(SymphonyViewSelection.class)).getView().getViewPart() == writer)));
        // unchanged again, so closing the program asks nothing
        UnoRuntime.queryInterface(XModifiable.class, viewer.getDocument().getXComponent()).setModified(false);
    }

    private static IViewPart waitForWriter(IWorkbenchWindow window) throws Exception {
        IViewPart[] found = new IViewPart[1];
        waitFor(() -> sync(() -> {
            for (IViewReference ref : window.getActivePage().getViewReferences()) {
                if (ref.getId().equals("com.ibm.symphony.ui.writer") && ref.getView(false) != null
                        && ((RichDocumentViewer) ref.getView(false).getAdapter(RichDocumentViewer.class)).getDocument() != null) {
                    found[0] = ref.getView(false);
                    return true;
                }
            }
            return false;
        }), 90000);
        if (found[0] == null) throw new IllegalStateException("no writer view");
        return found[0];
    }
}
