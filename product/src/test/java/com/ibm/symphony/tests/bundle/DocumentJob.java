/*
 * Creates one document for each load type 1 to 3 in a RichDocumentViewer on a test shell, records
 * its class and type, and saves it through its Persistable into a temporary folder with the filter
 * for its extension. Each saved file is then loaded into a fresh viewer, and its type is recorded,
 * with its text when it is a text document. Every widget call runs on the workbench display
 * through TestApplication.sync, using the display and shell set at the start of run.
 */
package com.ibm.symphony.tests.bundle;

import java.io.File;
import java.nio.file.Files;
import java.util.Properties;
import java.util.function.Consumer;

import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

import com.ibm.symphony.document.Document;
import com.ibm.symphony.document.Persistable;
import com.ibm.symphony.internal.util.FileTypeUtil;
import com.ibm.symphony.viewers.RichDocumentViewer;
import com.sun.star.text.XTextDocument;
import com.sun.star.uno.UnoRuntime;

/**
 * Documents of each type are created and loaded through the viewer, and saved through their
 * Persistable with the file-type filters; every saved file is loaded again through the viewer.
 */
public class DocumentJob implements TestApplication.Job {

    private Display display;

    private Shell shell;

    public void run(Properties record) throws Exception {
        display = PlatformUI.getWorkbench().getDisplay();
        shell = TestApplication.sync(display, () -> {
            Shell s = new Shell(display);
            s.setLayout(new FillLayout());
            s.setSize(900, 700);
            s.open();
            return s;
        });
        File dir = Files.createTempDirectory("documents").toFile();
        // exts[type - 1] pairs load type 1 with ods, 2 with odt and 3 with odp, for the record
        // keys and the file names alike.
        String[] exts = { "ods", "odt", "odp" };
        for (int type = 1; type <= 3; type++) {
            final int t = type;
            RichDocumentViewer viewer = open(v -> v.load(t));
            Document document = viewer.getDocument();
            record.setProperty("new." + exts[type - 1],
                    document.getClass().getSimpleName() + " " + document.getDocType());
            Persistable persistable = document.getPersistable();
            if (type == 2) {
                // The text changes before each call, so what text.odt, text.docx and auto.odt
                // later contain shows which content each of saveAs, save, saveTo and autoSave
                // wrote.
                text(document).setString("saved as");
                persistable.saveAs(url(dir, "text.odt"), FileTypeUtil.getFilterByExtension("odt"));
                text(document).setString("saved");
                persistable.save();
                persistable.saveTo(url(dir, "text.docx"), FileTypeUtil.getFilterByExtension("docx"));
                text(document).setString("auto-saved");
                persistable.autoSave(url(dir, "auto.odt"), FileTypeUtil.getFilterByExtension("odt"));
            } else {
                persistable.saveAs(url(dir, "new." + exts[type - 1]), FileTypeUtil.getFilterByExtension(exts[type - 1]));
            }
            close(viewer);
        }
        for (String name : new String[] { "text.odt", "text.docx", "auto.odt", "new.ods", "new.odp" }) {
            RichDocumentViewer viewer = open(v -> v.loadFromFile(new File(dir, name).getPath(), false));
            Document document = viewer.getDocument();
            // queryInterface yields null for documents without text, so only text documents append
            // their string.
            XTextDocument text = UnoRuntime.queryInterface(XTextDocument.class, document.getXComponent());
            record.setProperty("loaded." + name, document.getDocType()
                    + (text != null ? " " + text.getText().getString() : ""));
            close(viewer);
        }
        TestApplication.sync(display, () -> {
            shell.dispose();
            return null;
        });
    }

    /**
     * The viewer is created as a child of the shell and laid out before input loads a document
     * into it, all in one display-thread call.
     */
    private RichDocumentViewer open(Consumer<RichDocumentViewer> input) throws Exception {
        return TestApplication.sync(display, () -> {
            RichDocumentViewer viewer = new RichDocumentViewer(shell);
            shell.layout();
            input.accept(viewer);
            return viewer;
        });
    }

    private void close(RichDocumentViewer viewer) throws Exception {
        TestApplication.sync(display, () -> {
            viewer.dispose();
            return null;
        });
    }

    private static com.sun.star.text.XText text(Document document) {
        return UnoRuntime.queryInterface(XTextDocument.class, document.getXComponent()).getText();
    }

    /**
     * Turns the path into a file URL string for the Persistable calls.
     */
    private static String url(File dir, String name) throws Exception {
        return new File(dir, name).toURI().toURL().toString();
    }
}
