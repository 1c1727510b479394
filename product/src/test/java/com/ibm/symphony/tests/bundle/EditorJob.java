/*
 * Drives the running workbench from a test job and writes what it sees into the given Properties
 * record, all as strings. With -new, run waits for the writer view and records it through
 * describe, lists the File > New items and the top menus, then opens a spreadsheet and a second
 * document. With -saveas as well, it types text, applies Select All and Bold, adds a header, saves
 * to the file, and closes the changed document through its save prompt. Any other start records
 * the loaded file's text, URI and recent files. UI calls go through sync on the display thread,
 * and late results are polled with waitFor.
 */
package com.ibm.symphony.tests.bundle;

import static com.ibm.symphony.tests.bundle.JobStartup.sync;
import static com.ibm.symphony.tests.bundle.JobStartup.waitFor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import org.eclipse.core.runtime.Platform;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.commands.ICommandService;
import org.eclipse.ui.handlers.IHandlerService;
import org.eclipse.ui.internal.WorkbenchWindow;

import com.ibm.symphony.internal.Native;
import com.ibm.symphony.ui.SEditorPlugin;
import com.ibm.symphony.ui.common.Document;
import com.ibm.symphony.ui.common.DocumentFactory;
import com.ibm.symphony.ui.common.IDocumentable;
import com.ibm.symphony.ui.internal.EditorView;
import com.ibm.symphony.ui.internal.RecentFileManager;
import com.ibm.symphony.viewers.RichDocumentViewer;
import com.sun.star.awt.SystemDependentXWindow;
import com.sun.star.awt.XSystemDependentWindowPeer;
import com.sun.star.lang.SystemDependent;
import com.sun.star.lang.XServiceInfo;
import com.sun.star.beans.XPropertySet;
import com.sun.star.container.XNameAccess;
import com.sun.star.style.XStyleFamiliesSupplier;
import com.sun.star.text.XText;
import com.sun.star.text.XTextCursor;
import com.sun.star.text.XTextDocument;
import com.sun.star.uno.Any;
import com.sun.star.uno.UnoRuntime;

/**
 * In the program's own start. Started with "-new document": the editor view of that type
 * with the office window embedded; File > New > Spreadsheet; with "-saveas FILE", text typed
 * into the document and Save As to FILE. Started with "-file FILE": the view showing that file
 * and its text.
 */
public class EditorJob implements TestApplication.Job {

    public void run(Properties record) throws Exception {
        // Every later lookup needs the main window, so it comes first; the wait is capped at 60 s.
        IWorkbenchWindow window = JobStartup.waitForMainWindow(60000);
        // Null when -saveas is absent or is the last argument, since arg needs a value after the
        // name.
        String saveAs = arg("-saveas");
        // The branch depends only on whether -new is followed by a value; that value is not used
        // here.
        if (arg("-new") != null) {
            // Waits up to 90 s for a loaded writer view and throws IllegalStateException if none
            // appears, which ends the job.
            IViewPart writer = waitForView(window, "com.ibm.symphony.ui.writer");
            describe(record, "writer", writer);
            // updateAll(true) refreshes contributions first, so visibility is current; items
            // without an id are skipped, and each id gets a trailing comma, as in "a,b,".
            record.setProperty("newMenu", sync(() -> {
                MenuManager file = (MenuManager) ((WorkbenchWindow) window).getMenuManager().find("file");
                MenuManager menu = (MenuManager) file.find("new");
                menu.updateAll(true);
                StringBuilder ids = new StringBuilder();
                for (IContributionItem item : menu.getItems()) {
                    if (item.getId() != null && item.isVisible()) ids.append(item.getId()).append(',');
                }
                return ids.toString();
            }));
            // Only visible MenuManager children count, so top-level actions and separators are
            // left out.
            record.setProperty("menus", sync(() -> {
                StringBuilder ids = new StringBuilder();
                for (IContributionItem item : ((WorkbenchWindow) window).getMenuManager().getItems()) {
                    if (item instanceof MenuManager && item.isVisible()) ids.append(item.getId()).append(',');
                }
                return ids.toString();
            }));
            // Runs the new-spreadsheet command on the UI thread; the spreadsheet view is then
            // described under the "spreadsheet" prefix once it has loaded.
            sync(() -> window.getService(IHandlerService.class)
                    .executeCommand("com.ibm.symphony.ui.spreadsheet.newSpreadsheet", null));
            describe(record, "spreadsheet", waitForView(window, "com.ibm.symphony.ui.spreadsheet"));
            // a second new document gets a view of its own
            sync(() -> window.getService(IHandlerService.class)
                    .executeCommand("com.ibm.symphony.ui.writer.newDocument", null));
            // Passes once exactly two writer views hold documents: "A,B" splits into 2 parts,
            // while an empty string splits into one empty part and keeps the wait going.
            waitFor(() -> sync(() -> writerTitles(window).split(",").length == 2), 60000);
            record.setProperty("writers", sync(() -> writerTitles(window)));
            if (saveAs != null) {
                // Both adapters are taken once here; documentable is later used for both the save
                // and the close.
                IDocumentable documentable = (IDocumentable) writer.getAdapter(IDocumentable.class);
                RichDocumentViewer viewer = (RichDocumentViewer) writer.getAdapter(RichDocumentViewer.class);
                // The text is set through UNO directly on this thread, not inside sync.
                XText text = UnoRuntime.queryInterface(XTextDocument.class, viewer.getDocument().getXComponent()).getText();
                text.setString("typed text");

                // Edit > Select All and the Bold tool of the active document reach its office frame
                sync(() -> {
                    // its tab comes to the front
                    SEditorPlugin.getDefault().getViewService().activate(writer);
                    // The view is activated in the view service and on the page, so the following
                    // commands reach this document.
                    writer.getSite().getPage().activate(writer);
                    IHandlerService handlers = window.getService(IHandlerService.class);
                    // Select All must run before Bold so that bold covers all of the typed text.
                    handlers.executeCommand("com.ibm.symphony.edit.selectAll", null);
                    handlers.executeCommand("com.ibm.symphony.ui.writer.bold", null);
                    return null;
                });
                // gotoEnd(true) extends the cursor from the start to the end, so CharWeight is
                // read over the whole text.
                XTextCursor cursor = text.createTextCursor();
                cursor.gotoEnd(true);
                record.setProperty("bold.weight", String.valueOf(
                        UnoRuntime.queryInterface(XPropertySet.class, cursor).getPropertyValue("CharWeight")));
                // The toggle state follows the office asynchronously; the poll allows 10 s, and
                // the value recorded next is whatever the state holds, even if the wait timed out.
                waitFor(() -> sync(() -> Boolean.TRUE.equals(window.getService(ICommandService.class)
                        .getCommand("com.ibm.symphony.ui.writer.bold").getState("org.eclipse.ui.commands.toggleState").getValue())), 10000);
                record.setProperty("bold.state", String.valueOf(sync(() -> window.getService(ICommandService.class)
                        .getCommand("com.ibm.symphony.ui.writer.bold").getState("org.eclipse.ui.commands.toggleState").getValue())));

                // Create > Header of a document with one page style switches its header on
                record.setProperty("header.item", sync(() -> {
                    // Sending SWT.Show to the menu fills its lazy contributions before find; the
                    // header command runs whether or not the item was found.
                    MenuManager create = (MenuManager) ((WorkbenchWindow) window).getMenuManager().find("com.ibm.rcp.ui.createmenu");
                    create.getMenu().notifyListeners(SWT.Show, new Event());
                    IContributionItem item = create.find("InsertPageHeader");
                    window.getService(IHandlerService.class).executeCommand("com.ibm.symphony.create.header", null);
                    return String.valueOf(item != null && item.isVisible());
                }));
                // Reads HeaderIsOn of the "Standard" style in the "PageStyles" family, the single
                // page style the header is expected to switch on.
                XPropertySet style = UnoRuntime.queryInterface(XPropertySet.class, UnoRuntime.queryInterface(XNameAccess.class,
                        UnoRuntime.queryInterface(XStyleFamiliesSupplier.class, viewer.getDocument().getXComponent())
                                .getStyleFamilies().getByName("PageStyles")).getByName("Standard"));
                record.setProperty("header.on", String.valueOf(style.getPropertyValue("HeaderIsOn")));
                // A part that does not adapt to ISaveablePart records false; the && skips the cast
                // in that case.
                record.setProperty("dirty", String.valueOf(sync(() -> writer.getAdapter(
                        org.eclipse.ui.ISaveablePart.class) != null && ((org.eclipse.ui.ISaveablePart) writer).isDirty())));
                // The target document is built from the file's URI with an empty options map.
                Document target = DocumentFactory.create(new File(saveAs).toURI(), Collections.EMPTY_MAP);
                record.setProperty("saveAs", String.valueOf(sync(() -> documentable.saveAs(target, null, false))));
                record.setProperty("saved.title", sync(() -> writer.getTitle()));
                record.setProperty("saved.dirty", String.valueOf(sync(() -> ((org.eclipse.ui.ISaveablePart) writer).isDirty())));


                // Closing the changed document asks whether to save it; not saving closes it
                // (closed once the workbench holds the part dirty, which its close reads and its tab shows:
                // the office's modify events come late, and the save's can leave the part clean while the
                // change's is still on its way)
                MPart part = sync(() -> writer.getSite().getService(MPart.class));
                // Changing the text after the save makes the document modified again, which the
                // close prompt depends on.
                text.setString("changed again");
                waitFor(() -> sync(() -> part.isDirty()), 10000);
                Shell main = window.getShell();
                // asyncExec returns at once, so this thread can look for the modal prompt while
                // close() blocks on the UI thread.
                window.getShell().getDisplay().asyncExec(() -> documentable.close());
                // A one-element array lets the lambda hand out the shell; when several child
                // shells are visible, the last one listed wins.
                Shell[] prompt = new Shell[1];
                waitFor(() -> sync(() -> {
                    for (Shell shell : main.getShells()) {
                        if (shell.isVisible()) prompt[0] = shell;
                    }
                    return prompt[0] != null;
                }), 10000);
                // False when no visible child shell appeared within 10 s; the buttons are then
                // left alone.
                record.setProperty("prompt", String.valueOf(prompt[0] != null));
                if (prompt[0] != null) {
                    record.setProperty("prompt.title", sync(() -> prompt[0].getText()));
                    sync(() -> {
                        // Labels are compared without mnemonic ampersands; "Don't Save" is tried
                        // before "No".
                        Button no = findButton(prompt[0], "Don't Save");
                        if (no == null) no = findButton(prompt[0], "No");
                        no.notifyListeners(SWT.Selection, new Event());
                        return null;
                    });
                }
                // True once no view reference on the active page resolves to this part;
                // getPart(false) does not restore parts that are not yet created.
                record.setProperty("closed", String.valueOf(waitFor(() -> sync(() ->
                        java.util.Arrays.stream(window.getActivePage().getViewReferences()).noneMatch(v -> v.getPart(false) == writer)), 10000)));
            }
        } else {
            // Any start without -new lands here and expects one writer view that already shows a
            // loaded file.
            IViewPart writer = waitForView(window, "com.ibm.symphony.ui.writer");
            describe(record, "writer", writer);
            RichDocumentViewer viewer = (RichDocumentViewer) writer.getAdapter(RichDocumentViewer.class);
            record.setProperty("text", UnoRuntime.queryInterface(XTextDocument.class,
                    viewer.getDocument().getXComponent()).getText().getString());
            // String.valueOf turns a null URI into the text "null" instead of failing.
            Document document = (Document) writer.getAdapter(Document.class);
            record.setProperty("uri", String.valueOf(document.getURI()));
            record.setProperty("recent", RecentFileManager.getDefault().getAllRecentFiles()[0]);
            // The recent menu fills asynchronously; the poll allows 5 s, and the labels are
            // recorded even if still empty.
            waitFor(() -> sync(() -> recentMenu(window).length() > 0), 5000);
            record.setProperty("recentMenu", sync(() -> recentMenu(window)));
        }
    }

    /**
     * Depth-first search through all descendants of parent; returns the first Button whose label
     * without '&' equals text, so "&No" matches "No", or null if none does.
     */
    static Button findButton(Composite parent, String text) {
        for (Control child : parent.getChildren()) {
            if (child instanceof Button && ((Button) child).getText().replace("&", "").equals(text)) return (Button) child;
            if (child instanceof Composite) {
                Button found = findButton((Composite) child, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The titles of the writer views showing a document, in every tab. */
    private static String writerTitles(IWorkbenchWindow window) {
        List<String> titles = new ArrayList<>();
        for (IViewPart view : SEditorPlugin.getDefault().getViewService().getViews()) {
            // Only writer views that adapt to a Document count, so a view still without a document
            // is skipped.
            if (view.getViewSite().getId().equals("com.ibm.symphony.ui.writer") && view.getAdapter(Document.class) != null) {
                titles.add(view.getTitle());
            }
        }
        // Sorting makes the joined string independent of view order, e.g. "Document 1,Document 2".
        Collections.sort(titles);
        return String.join(",", titles);
    }

    /** The labels of File > Recent Files. */
    private static String recentMenu(IWorkbenchWindow window) {
        MenuManager file = (MenuManager) ((WorkbenchWindow) window).getMenuManager().find("file");
        StringBuilder labels = new StringBuilder();
        // Only ActionContributionItem labels are taken, joined with no separator.
        for (IContributionItem item : ((MenuManager) file.find("com.ibm.symphony.ui.recentFile")).getItems()) {
            if (item instanceof ActionContributionItem) labels.append(((ActionContributionItem) item).getAction().getText());
        }
        return labels.toString();
    }

    /** The title, the document's office service and whether the office window is in the view. */
    private static void describe(Properties record, String name, IViewPart view) throws Exception {
        // Records four keys under the prefix: .title, .service, .embedded and .size.
        record.setProperty(name + ".title", sync(() -> view.getTitle()));
        RichDocumentViewer viewer = (RichDocumentViewer) view.getAdapter(RichDocumentViewer.class);
        XServiceInfo info = UnoRuntime.queryInterface(XServiceInfo.class, viewer.getDocument().getXComponent());
        // Text is checked before spreadsheet; a document supporting neither service is recorded as
        // "other".
        record.setProperty(name + ".service", info.supportsService("com.sun.star.text.TextDocument") ? "text"
                : info.supportsService("com.sun.star.sheet.SpreadsheetDocument") ? "spreadsheet" : "other");
        Composite composite = (Composite) viewer.getControl();
        // The composite's native window id must be read on the UI thread.
        long parent = sync(() -> Native.getInstance().getNativeWindow(composite));
        Object handle = UnoRuntime.queryInterface(XSystemDependentWindowPeer.class,
                viewer.getFrame().getContainerWindow()).getWindowHandle(new byte[16], SystemDependent.SYSTEM_XWINDOW);
        // The handle may come wrapped in an Any and is unwrapped before the cast.
        if (handle instanceof Any) handle = ((Any) handle).getObject();
        long office = ((SystemDependentXWindow) handle).WindowHandle;
        // xwininfo -children lists child windows by hex id followed by a space; the trailing space
        // keeps 0x3a0000 from matching inside 0x3a00007.
        record.setProperty(name + ".embedded", String.valueOf(xwininfo("-children", "-id", String.valueOf(parent))
                .contains("0x" + Long.toHexString(office) + " ")));
        // Recorded as width "x" height, e.g. "800x600".
        record.setProperty(name + ".size", sync(() -> composite.getSize().x + "x" + composite.getSize().y));
    }

    /** The editor view of this id showing a document, in any tab, once loaded (its handlers active). */
    static IViewPart waitForView(IWorkbenchWindow window, String id) throws Exception {
        IViewPart[] found = new IViewPart[1];
        // Polls on the UI thread for up to 90 s and keeps the first view with this id that
        // loaded() accepts.
        waitFor(() -> sync(() -> {
            for (IViewPart view : SEditorPlugin.getDefault().getViewService().getViews()) {
                if (view.getViewSite().getId().equals(id) && loaded(view)) {
                    found[0] = view;
                    return true;
                }
            }
            return false;
        }), 90000);
        // found stays null only when the wait ran out.
        if (found[0] == null) throw new IllegalStateException("no view " + id);
        return found[0];
    }

    /** Whether the view shows a document whose load has ended. */
    static boolean loaded(IViewPart view) {
        // A view counts as loaded once its viewer has a document and, for an EditorView, once it
        // is no longer busy; other view types skip the busy check.
        return view.getAdapter(RichDocumentViewer.class) != null
                && ((RichDocumentViewer) view.getAdapter(RichDocumentViewer.class)).getDocument() != null
                && !(view instanceof EditorView && ((EditorView) view).isBusy());
    }

    static String arg(String name) {
        String[] args = Platform.getApplicationArgs();
        // The bound i + 1 < length stops before the last argument, so a name with no value after
        // it gives null; with args [-new, document], arg("-new") returns "document".
        for (int i = 0; i + 1 < args.length; i++) {
            if (name.equals(args[i])) return args[i + 1];
        }
        return null;
    }

    /**
     * Runs xwininfo with the given arguments, with stderr merged into the returned text; all
     * output is read before waitFor so a full pipe cannot stall the process, and the exit code is
     * not checked.
     */
    private static String xwininfo(String... args) throws Exception {
        String[] command = new String[args.length + 1];
        command[0] = "xwininfo";
        System.arraycopy(args, 0, command, 1, args.length);
        Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = p.getInputStream()) {
            in.transferTo(out);
        }
        p.waitFor();
        return out.toString();
    }
}
