/*
 * Runs the NotesIntegration check job under the mail client's product id and compares what it
 * recorded for each window in turn. The keys are grouped as editor, mail, mail editor, mail view
 * and back. The recorded scheme alternates between the suite's accelerator configuration and the
 * platform's default one as the window changes.
 */
package com.ibm.symphony.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Properties;

import org.junit.After;
import org.junit.Test;

/**
 * In the mail client's product, the mail-client integration switches the key scheme, activities,
 * menus and launcher items between the mail client's window and a document's window (bundle.NotesIntegration).
 */
public class NotesIntegrationTest {

    @After
    public void endOffice() throws Exception {
        // Ending this JVM's offices after the run keeps a later test from finding this office
        // still running.
        Runtime.killOffice();
    }

    @Test
    public void editorWindowSwitchesSchemeActivitiesAndMenus() throws Exception {
        Properties r = MainStart.check("NotesIntegration", "-product", "com.ibm.notes.client.notes");
        assertNull(r.getProperty("error"), r.getProperty("error"));
        assertEquals("com.ibm.symphony.acceleratorConfiguration", r.getProperty("editorScheme"));
        assertEquals("false", r.getProperty("editorNotes"));
        // The expected value is the empty string, not null, so the job must have written the key
        // with no value.
        assertEquals("", r.getProperty("editorNew"));
        assertEquals("true", r.getProperty("editorLauncherHidden"));
        assertEquals("org.eclipse.ui.defaultAcceleratorConfiguration", r.getProperty("mailScheme"));
        assertEquals("true", r.getProperty("mailNotes"));
        // The recorded list is joined with commas and ends with a trailing comma, which the
        // expected string keeps.
        assertEquals("1610760948,1610760949,1610760950,1610760951,", r.getProperty("mailNew"));
        assertEquals("false", r.getProperty("mailLauncherHidden"));
        assertEquals("com.ibm.symphony.acceleratorConfiguration", r.getProperty("mailEditorScheme"));
        assertEquals("true", r.getProperty("mailEditorRecent"));
        assertEquals("org.eclipse.ui.defaultAcceleratorConfiguration", r.getProperty("mailViewScheme"));
        assertEquals("false", r.getProperty("mailViewRecent"));
        assertEquals("com.ibm.symphony.acceleratorConfiguration", r.getProperty("backScheme"));
        assertEquals("false", r.getProperty("backNotes"));
    }
}
