package com.ibm.symphony.tests.bundle;

import static com.ibm.symphony.tests.bundle.JobStartup.sync;
import static com.ibm.symphony.tests.bundle.JobStartup.waitFor;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Properties;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.internal.WorkbenchWindow;

import com.ibm.rcp.ui.controlset.ControlSetHelper;
import com.ibm.symphony.javaapi.ui.views.DefaultSymphonyView;
import com.ibm.symphony.ui.common.DocumentFactory;
import com.ibm.symphony.ui.common.IDocumentable;
import com.ibm.symphony.viewers.RichDocumentViewer;
import com.sun.star.text.XTextDocument;
import com.sun.star.uno.UnoRuntime;

/**
 * In the mail client's product, with "-sendsaved FILE": a document of the mail client's window's
 * File > New, changed, is sent by File > Send > By Mail as a temporary copy (the mail client
 * stand-in records it), then saved as FILE, sent by the contributed action and by the send-by-mail
 * tool bar; a copy of FILE changed in the view for plug-ins is saved and sent.
 */
public class SendJob implements TestApplication.Job {

    public void run(Properties record) throws Exception {
        IWorkbenchWindow window = JobStartup.waitForMailWindow(60000);
        IViewPart writer = NotesIntegration.newDocument(window);
        File mail = new File(System.getenv("SYMPHONY_MAIL_RECORD"));
        RichDocumentViewer viewer = (RichDocumentViewer) writer.getAdapter(RichDocumentViewer.class);
        UnoRuntime.queryInterface(XTextDocument.class, viewer.getDocument().getXComponent()).getText().setString("to send");
        sync(() -> {
            writer.getSite().getPage().activate(writer);
            return null;
        });
        record.setProperty("toolbars", sync(() -> ControlSetHelper.getInstance().isControlSetVisible(window,
                "com.ibm.symphony.extension.send.sendtobar") + "," + ControlSetHelper.getInstance().isControlSetVisible(window,
                "com.ibm.symphony.extension.send.notes.sendtobar")));

        // File > Send lists the send actions while the File menu shows
        MenuManager send = sync(() -> {
            MenuManager file = (MenuManager) ((WorkbenchWindow) window).getMenuManager().find("file");
            file.getMenu().notifyListeners(SWT.Show, new Event());
            return (MenuManager) file.find("file.send");
        });
        record.setProperty("menu", sync(() -> {
            StringBuilder labels = new StringBuilder();
            for (IContributionItem item : send.getItems()) {
                if (item instanceof ActionContributionItem) labels.append(((ActionContributionItem) item).getAction().getText()).append(',');
            }
            return labels.toString();
        }));

        // the new document: sent as a temporary copy ("No" in the dialog)
        runItem(window, send, "By Mail...");
        answer(window, "No");
        waitFor(() -> mail.exists(), 30000);
        Properties copy = load(mail);
        record.setProperty("copy.attach", copy.getProperty("attach", ""));
        record.setProperty("copy.size", String.valueOf(new File(copy.getProperty("attach", "")).length()));
        mail.delete();

        // saved and unchanged: the document's file is sent as it is
        File saved = new File(arg("-sendsaved"));
        IDocumentable documentable = (IDocumentable) writer.getAdapter(IDocumentable.class);
        sync(() -> documentable.saveAs(DocumentFactory.create(saved.toURI(), Collections.EMPTY_MAP), null, false));
        waitFor(() -> sync(() -> !((org.eclipse.ui.ISaveablePart) writer).isDirty()), 10000);
        runItem(window, send, "To Record");
        waitFor(() -> SendRecorder.sent != null, 10000);
        record.setProperty("contributed", String.valueOf(SendRecorder.sent));

        // the send-by-mail tool bar button
        sync(() -> {
            ToolItem item = findTool(window.getShell(), "Send by Mail");
            if (item != null) item.notifyListeners(SWT.Selection, new Event());
            return null;
        });
        waitFor(() -> mail.exists(), 30000);
        record.setProperty("toolbar.attach", load(mail).getProperty("attach", ""));
        mail.delete();

        // the file changed in the view for plug-ins, not an editor view: saved and sent ("Yes")
        File plain = new File(saved.getParentFile(), "plain.odt");
        Files.copy(saved.toPath(), plain.toPath());
        DefaultSymphonyView view = sync(() -> {
            DefaultSymphonyView shown = (DefaultSymphonyView) window.getActivePage().showView(
                    "com.ibm.symphony.javaapi.ui.views.DefaultSymphonyView");
            shown.loadFromFile(plain.getPath(), false);
            return shown;
        });
        RichDocumentViewer plainViewer = (RichDocumentViewer) view.getAdapter(RichDocumentViewer.class);
        UnoRuntime.queryInterface(XTextDocument.class, plainViewer.getDocument().getXComponent()).getText().setString("changed");
        sync(() -> {
            view.getSite().getPage().activate(view);
            return null;
        });
        runItem(window, send, "By Mail...");
        answer(window, "Yes");
        waitFor(() -> mail.exists(), 30000);
        record.setProperty("plain.attach", load(mail).getProperty("attach", ""));
        mail.delete();
        // and changed again, from the send-by-mail tool bar
        UnoRuntime.queryInterface(XTextDocument.class, plainViewer.getDocument().getXComponent()).getText().setString("again");
        sync(() -> {
            ToolItem item = findTool(window.getShell(), "Send by Mail");
            if (item != null) window.getShell().getDisplay().asyncExec(() -> item.notifyListeners(SWT.Selection, new Event()));
            return null;
        });
        answer(window, "Yes");
        waitFor(() -> mail.exists(), 30000);
        record.setProperty("plain.toolbar", load(mail).getProperty("attach", ""));
    }

    /** Answers the Send dialog of a changed document with the button. */
    private static void answer(IWorkbenchWindow window, String button) throws Exception {
        Shell dialog = AutosaveJob.waitForShell(window, "Send");
        sync(() -> {
            EditorJob.findButton(dialog, button).notifyListeners(SWT.Selection, new Event());
            return null;
        });
    }

    /** Fills the menu again (its items are made as the File menu shows) and runs the action later. */
    private static void runItem(IWorkbenchWindow window, MenuManager send, String text) throws Exception {
        sync(() -> {
            MenuManager file = (MenuManager) ((WorkbenchWindow) window).getMenuManager().find("file");
            file.getMenu().notifyListeners(SWT.Show, new Event());
            for (IContributionItem item : send.getItems()) {
                if (item instanceof ActionContributionItem && text.equals(((ActionContributionItem) item).getAction().getText())) {
                    window.getShell().getDisplay().asyncExec(() -> ((ActionContributionItem) item).getAction().run());
                }
            }
            return null;
        });
    }

    private static Properties load(File file) throws Exception {
        Properties p = new Properties();
        // the stand-in writes plain key=value lines
        for (String line : Files.readAllLines(file.toPath())) {
            int eq = line.indexOf('=');
            if (eq > 0) p.setProperty(line.substring(0, eq), line.substring(eq + 1));
        }
        return p;
    }

    /** The tool item of the tool tip or text. */
    static ToolItem findTool(Composite parent, String tip) {
        for (Control child : parent.getChildren()) {
            if (child instanceof ToolBar) {
                for (ToolItem item : ((ToolBar) child).getItems()) {
                    if (tip.equals(item.getToolTipText()) || tip.equals(item.getText().replace("&", ""))) return item;
                }
            }
            if (child instanceof Composite) {
                ToolItem found = findTool((Composite) child, tip);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String arg(String name) {
        String[] args = Platform.getApplicationArgs();
        for (int i = 0; i + 1 < args.length; i++) {
            if (name.equals(args[i])) return args[i + 1];
        }
        return null;
    }
}
