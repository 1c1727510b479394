package com.ibm.symphony.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Properties;

import org.junit.AfterClass;
import org.junit.Test;

/** The office-side macro API served by the program (bundle.MacroApiJob). */
public class MacroApiTest {

    @AfterClass
    public static void endOffice() throws Exception {
        Runtime.killOffice();
    }

    /** A Basic macro adds an application menu with an item, hides a tool bar of its document, hears its document saved (before and after, and cancels a save) and the shut-down. */
    @Test
    public void officeMacroReachesMenusAndToolbars() throws Exception {
        Runtime.killOffice();
        File events = new File(Files.createTempDirectory("macro").toFile(), "events.txt");
        Properties r = MainStart.check("MacroApiJob", "-new", "document", "-eventfile", events.getPath());
        assertNull(r.getProperty("error"), r.getProperty("error"));
        assertEquals("Macro Run It False True com.ibm.symphony.ui.writer.toolbar False", r.getProperty("macro"));
        assertEquals("Macro", r.getProperty("menu"));
        // the macro's listeners: its document saved as another file (the save-as event, before and
        // after), its save cancelled before it (the file as it was), the window (the personality)
        // closed, the program ended
        assertEquals("false true", r.getProperty("save"));
        assertEquals(Arrays.asList("before 512", "saved 512", "before 256", "shut down", "shut down"),
                Files.readAllLines(events.toPath()));
    }

    /** Scope 1: a menu added for a view type follows the type of the active view. */
    @Test
    public void typeScopedMenuFollowsTheActiveViewType() throws Exception {
        Runtime.killOffice();
        Properties r = MainStart.check("TypedMenuJob", "-new", "document");
        assertNull(r.getProperty("error"), r.getProperty("error"));
        assertEquals("true", r.getProperty("writer"));
        assertEquals("false", r.getProperty("spreadsheet"));
        assertEquals("true", r.getProperty("writerAgain"));
    }
}
