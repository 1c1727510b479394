/*
 * Drives the document API through one sequence in the running office and writes a short string per
 * step into the record for the test side to compare. A text document is saved, printed, saved as a
 * template, exported and closed. The exported file and the template are then opened again from the
 * same temporary folder, so the order of steps matters. A listener waits for a modify event, a
 * spreadsheet is exported, and a missing file's error code is recorded before all documents close.
 */
package com.ibm.symphony.tests.bundle;

import java.io.File;
import java.nio.file.Files;
import java.util.Properties;

import com.ibm.symphony.javaapi.Application;
import com.ibm.symphony.javaapi.Constant;
import com.ibm.symphony.javaapi.SymphonyDocument;
import com.ibm.symphony.javaapi.document.Document;
import com.ibm.symphony.javaapi.document.Documents;
import com.ibm.symphony.javaapi.event.Event;
import com.ibm.symphony.javaapi.event.EventListener;
import com.ibm.symphony.javaapi.exception.SymphonyException;
import com.ibm.symphony.javaapi.internal.document.DocumentImpl;
import com.ibm.symphony.javaapi.spreadsheet.Spreadsheet;
import com.sun.star.text.XTextDocument;
import com.sun.star.uno.UnoRuntime;

/**
 * Through the Java API a plug-in creates, saves, exports, prints, opens and closes documents,
 * creates one from a template, finds the active document and hears a modify event.
 */
public class ApiApplicationJob implements TestApplication.Job {

    public void run(Properties record) throws Exception {
        File dir = Files.createTempDirectory("javaapi").toFile();
        Application app = Application.getInstance();
        Documents documents = app.getDocuments();

        Document document = documents.addDocument("", false, true);
        text(document).setString("from the API");
        document.saveAs(new File(dir, "a.odt").toURI().toString());
        record.setProperty("saved", document.getName() + " " + document.getSaveFormat() + " " + document.isSaved());
        document.print(1, "1", true);
        record.setProperty("printed", head(new File(dir, "a-printed.pdf")));
        // The template written here is the one the later addDocument call opens, so it must exist
        // before the document closes.
        document.saveAs(new File(dir, "t.ott").getPath(), Constant.SYMPHONY_FILE_FORMAT_OTT);
        document.export(new File(dir, "a.doc").getPath(), Constant.SYMPHONY_FILE_FORMAT_DOC);
        document.exportPDF(new File(dir, "a.pdf").getPath());
        record.setProperty("pdf", head(new File(dir, "a.pdf")));
        record.setProperty("doc", String.valueOf(new File(dir, "a.doc").length() > 0));
        document.close(false);

        // Opens the exported file, so the record shows whether the text survived the export and
        // which save format the file reports.
        SymphonyDocument opened = app.open(new File(dir, "a.doc").getPath(), true);
        record.setProperty("opened", text((Document) opened).getString() + " " + opened.getSaveFormat());
        record.setProperty("active", String.valueOf(opened.getUniqueID().equals(app.getActiveSymphonyDocument().getUniqueID())));

        Document fromTemplate = documents.addDocument(new File(dir, "t.ott").getPath(), true, true);
        record.setProperty("template", text(fromTemplate).getString() + " " + fromTemplate.getPath().length());

        // A one-element array serves both as the monitor and as a holder the anonymous listener
        // can write to.
        Object[] modified = new Object[1];
        app.getEventListeners().addModifyStatusChangeListener(new EventListener() {
            public void preEvent(Event event) {
            }

            public void postEvent(Event event) {
                synchronized (modified) {
                    modified[0] = event.getSource();
                    modified.notifyAll();
                }
            }
        });
        text(fromTemplate).setString("changed");
        // The null check skips the wait when the event arrived earlier; otherwise the wait ends at
        // the event or after ten seconds with the slot still null.
        synchronized (modified) {
            if (modified[0] == null)
                modified.wait(10000);
        }
        // An identity comparison, true only when the event's source is the very object addDocument
        // returned.
        record.setProperty("modified", String.valueOf(modified[0] == fromTemplate));

        Spreadsheet spreadsheet = app.getSpreadsheets().addSpreadsheet("", false, true);
        spreadsheet.exportPDF(new File(dir, "b.pdf").getPath());
        record.setProperty("spreadsheet", app.getSpreadsheets().getCount() + " " + new File(dir, "b.pdf").exists());
        spreadsheet.close(false);

        // If no exception is thrown, missing stays unset in the record.
        try {
            app.open(new File(dir, "missing.odt").getPath(), true);
        } catch (SymphonyException e) {
            record.setProperty("missing", String.valueOf(e.getErrorCode()));
        }
        documents.closeDocuments(false);
        record.setProperty("closed", String.valueOf(documents.getCount()));
    }

    /**
     * Returns the first four bytes read as Latin-1 text, so they can be compared with a file
     * signature; a missing file or one shorter than four bytes ends the run with an exception.
     */
    private static String head(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), 0, 4, "ISO-8859-1");
    }

    /**
     * Reaches the office text through the implementation's component, so any document that is not
     * a DocumentImpl throws ClassCastException.
     */
    private static com.sun.star.text.XText text(Document document) {
        return UnoRuntime.queryInterface(XTextDocument.class, ((DocumentImpl) document).getXComponent()).getText();
    }
}
