package com.ibm.symphony.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Properties;
import java.util.zip.ZipFile;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The document editors in the program's own start (bundle.EditorJob). */
public class EditorTest {

    private static File saved;

    private static Properties created;

    @BeforeClass
    public static void create() throws Exception {
        Runtime.killOffice();
        saved = new File(Files.createTempDirectory("editor").toFile(), "saved.odt");
        created = MainStart.check("EditorJob", "-new", "document", "-saveas", saved.getPath());
        assertNull(created.getProperty("error"), created.getProperty("error"));
    }

    @AfterClass
    public static void endOffice() throws Exception {
        Runtime.killOffice();
    }

    /**
     * -new document opens a writer view with the office window in it; File > New >
     * Spreadsheet, and a second new document opens a second view.
     */
    @Test
    public void newDocumentAndNewSpreadsheetOpenEditorViews() {
        assertEquals("New Document - Document", created.getProperty("writer.title"));
        assertEquals("text", created.getProperty("writer.service"));
        assertEquals("true", created.getProperty("writer.embedded"));
        assertTrue(created.getProperty("newMenu"), created.getProperty("newMenu").contains(
                "com.ibm.symphony.ui.writer.newDocument"));
        assertEquals("New Spreadsheet - Spreadsheet", created.getProperty("spreadsheet.title"));
        assertEquals("spreadsheet", created.getProperty("spreadsheet.service"));
        assertEquals("true", created.getProperty("spreadsheet.embedded"));
        assertEquals("New Document - Document,New Document 2 - Document", created.getProperty("writers"));
    }

    /**
     * A changed document is dirty; Save As writes an ODF text file and the view shows it;
     * closing it changed asks whether to save it.
     */
    @Test
    public void saveAsWritesTheFile() throws Exception {
        assertEquals("true", created.getProperty("dirty"));
        assertEquals("true", created.getProperty("saveAs"));
        assertEquals("saved.odt - Document", created.getProperty("saved.title"));
        assertEquals("false", created.getProperty("saved.dirty"));
        assertEquals("true", created.getProperty("prompt"));
        assertEquals("true", created.getProperty("closed"));
        try (ZipFile zip = new ZipFile(saved)) {
            assertEquals("application/vnd.oasis.opendocument.text",
                    new String(zip.getInputStream(zip.getEntry("mimetype")).readAllBytes()));
        }
    }

    /**
     * The editor's menu and tool bar commands run the office's commands and show its state;
     * Create > Header follows the document's page style.
     */
    @Test
    public void editorCommandsReachTheOffice() {
        assertEquals("150.0", created.getProperty("bold.weight"));
        assertEquals("true", created.getProperty("bold.state"));
        assertEquals("true", created.getProperty("header.item"));
        assertEquals("true", created.getProperty("header.on"));
    }

    /** -file opens the saved file itself in a writer view, the office reads its text, and it is a recent file. */
    @Test
    public void fileArgumentOpensTheFile() throws Exception {
        Runtime.killOffice();
        Properties opened = MainStart.check("EditorJob", "-file", saved.getPath());
        assertNull(opened.getProperty("error"), opened.getProperty("error"));
        assertEquals("saved.odt - Document", opened.getProperty("writer.title"));
        assertEquals(saved.toURI().toString(), opened.getProperty("uri"));
        assertEquals("typed text", opened.getProperty("text"));
        assertEquals("true", opened.getProperty("writer.embedded"));
        assertEquals(saved.getPath(), opened.getProperty("recent"));
        assertEquals("&1 saved.odt", opened.getProperty("recentMenu"));
    }

    /** A file URI whose name escapes a non-ASCII letter next to a space opens that file. */
    @Test
    public void escapedFileUriOpensTheFile() throws Exception {
        File copy = new File(saved.getParentFile(), "caf\u00e9 menu.odt");
        Files.copy(saved.toPath(), copy.toPath());
        Runtime.killOffice();
        Properties opened = MainStart.check("EditorJob", "-file", copy.toPath().toUri().toASCIIString());
        assertNull(opened.getProperty("error"), opened.getProperty("error"));
        assertEquals("typed text", opened.getProperty("text"));
    }
}
