package com.ibm.symphony.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Properties;

import org.junit.AfterClass;
import org.junit.Test;

/** The office-side macro API served by the program (bundle.MacroApiJob). */
public class MacroApiTest {

    @AfterClass
    public static void endOffice() throws Exception {
        Runtime.killOffice();
    }

    /** F6: a Basic macro adds an application menu with an item, and hides a tool bar of its document. */
    @Test
    public void officeMacroReachesMenusAndToolbars() throws Exception {
        Runtime.killOffice();
        Properties r = MainStart.check("MacroApiJob", "-new", "document");
        assertNull(r.getProperty("error"), r.getProperty("error"));
        assertEquals("Macro Run It False True com.ibm.symphony.ui.writer.toolbar False", r.getProperty("macro"));
        assertEquals("Macro", r.getProperty("menu"));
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
