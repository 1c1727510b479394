package com.ibm.symphony.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Auto-save and recovery in the program's own start (bundle.AutosaveJob). */
public class AutosaveTest {

    private static Properties saved;

    private static Properties recovered;

    @BeforeClass
    public static void saveAndRecover() throws Exception {
        Runtime.killOffice();
        Path work = Files.createTempDirectory("symphony");
        saved = MainStart.check(work, "AutosaveJob", "-new", "document", "-autosave", "save");
        assertNull(saved.getProperty("error"), saved.getProperty("error"));
        File target = new File(Files.createTempDirectory("recovered").toFile(), "recovered.odt");
        recovered = MainStart.check(work, "AutosaveJob", "-autosave", "recover", target.getPath());
        assertNull(recovered.getProperty("error"), recovered.getProperty("error"));
    }

    @AfterClass
    public static void endOffice() throws Exception {
        Runtime.killOffice();
    }

    /**
     * Changed documents are auto-saved at the set interval, as "(1) name" when their name is taken;
     * after the office and the program end,
     * the next start's recovery dialog lists them, Remove deletes one, Save and Open saves the other
     * and opens it; with auto-save off nothing is saved.
     */
    @Test
    public void autoSavedDocumentsAreRecovered() {
        assertEquals("(1) New Document 2.odt,New Document.odt", saved.getProperty("saved"));
        assertEquals("(1) New Document 2|Document,New Document|Document", recovered.getProperty("listed"));
        assertEquals("New Document|Document", recovered.getProperty("removed"));
        assertEquals("true", recovered.getProperty("opened"));
        assertEquals("text 1", recovered.getProperty("opened.text"));
        assertEquals("", recovered.getProperty("left"));
        assertEquals("", recovered.getProperty("off"));
    }

    /** File > Recover Documents... is enabled only while there is something to recover. */
    @Test
    public void recoverItemIsEnabledOnlyWithDocumentsToRecover() {
        assertEquals("false true", saved.getProperty("recoverItem"));
    }

    /** Switched off and on again, auto-save watches the clock again. */
    @Test
    public void clockIsWatchedAgainWhenAutoSaveIsOnAgain() {
        assertEquals("true", recovered.getProperty("monitor"));
    }
}
