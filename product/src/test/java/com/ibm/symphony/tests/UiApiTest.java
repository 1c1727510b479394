package com.ibm.symphony.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.AfterClass;
import org.junit.Test;

/** The UI API (SymphonyUI) called by a plug-in in the program's own start (bundle.UiApiJob). */
public class UiApiTest {

    @AfterClass
    public static void endOffice() throws Exception {
        Runtime.killOffice();
    }

    /** Menus, actions, tool bars, views (the view for plug-ins loaded twice, a menu of it renamed) and the viewer, and the open and new events of views. */
    @Test
    public void pluginDrivesMenusActionsToolbarsAndViews() throws Exception {
        Runtime.killOffice();
        File file = new File(Files.createTempDirectory("uiapi").toFile(), "api.odt");
        Properties r = MainStart.check("UiApiJob", "-new", "document", "-apifile", file.getPath());
        assertNull(r.getProperty("error"), r.getProperty("error"));
        assertEquals("2 New Document", r.getProperty("active"));
        assertEquals("Tests 1 Select Everything false", r.getProperty("menu"));
        assertEquals("false", r.getProperty("hidden"));
        assertEquals("null", r.getProperty("removed"));
        assertEquals("4016", r.getProperty("unhandled"));
        assertEquals("com.ibm.symphony.ui.writer.toolbar false", r.getProperty("toolbar"));
        assertEquals("false true", r.getProperty("toolbars"));
        assertEquals("1 Figures true 2", r.getProperty("sheet"));
        assertEquals("1", r.getProperty("views"));
        assertEquals("2 true", r.getProperty("opened"));
        assertEquals("2 2 Renamed", r.getProperty("defaultView"));
        assertEquals("null", r.getProperty("closedMenu"));
        assertEquals("true", r.getProperty("viewer"));
        assertEquals("pre com.ibm.symphony.edit.selectAll,post com.ibm.symphony.edit.selectAll,new,open api.odt",
                r.getProperty("events"));
    }
}
