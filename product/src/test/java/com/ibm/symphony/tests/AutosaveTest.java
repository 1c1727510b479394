package com.ibm.symphony.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import org.junit.AfterClass;
import org.junit.Test;

/** E1: auto-save and recovery in the program's own start (bundle.AutosaveJob). */
public class AutosaveTest {

    @AfterClass
    public static void endOffice() throws Exception {
        Runtime.killOffice();
    }

    /**
     * Changed documents are auto-saved at the set interval; after the office and the program end,
     * the next start's recovery dialog lists them, Remove deletes one, Save and Open saves the other
     * and opens it; with auto-save off nothing is saved.
     */
    @Test
    public void autoSavedDocumentsAreRecovered() throws Exception {
        Runtime.killOffice();
        Path work = Files.createTempDirectory("symphony");
        Properties saved = MainStart.check(work, "AutosaveJob", "-new", "document", "-autosave", "save");
        assertNull(saved.getProperty("error"), saved.getProperty("error"));
        assertEquals("New Document 2.odt,New Document.odt", saved.getProperty("saved"));

        File target = new File(Files.createTempDirectory("recovered").toFile(), "recovered.odt");
        Properties recovered = MainStart.check(work, "AutosaveJob", "-autosave", "recover", target.getPath());
        assertNull(recovered.getProperty("error"), recovered.getProperty("error"));
        assertEquals("New Document 2|Document,New Document|Document", recovered.getProperty("listed"));
        assertEquals("New Document|Document", recovered.getProperty("removed"));
        assertEquals("true", recovered.getProperty("opened"));
        assertEquals("text 1", recovered.getProperty("opened.text"));
        assertEquals("", recovered.getProperty("left"));
        assertEquals("", recovered.getProperty("off"));
    }
}
