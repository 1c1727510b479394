package com.ibm.symphony.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Properties;

import org.junit.Test;

/** The preferences dialog of the suite inside the mail client (bundle.PreferencesJob). */
public class PreferencesTest {

    /**
     * File > Preferences in the mail client's product opens the reduced tree (the editors'
     * page, the themes, the contributed pages), and the editors' page turns auto-save off.
     */
    @Test
    public void reducedTreeTurnsAutoSaveOff() throws Exception {
        Properties r = MainStart.check("PreferencesJob", "-product", "com.ibm.notes.client.notes");
        assertNull(r.getProperty("error"), r.getProperty("error"));
        assertEquals("com.ibm.symphony.preferences.DocumentEditors,com.ibm.rcp.ui.internal.preferences.ThemesPreferencePage,"
                + "com.ibm.symphony.versioncheck.preference.VersioncheckPreferencePage", r.getProperty("nodes"));
        assertEquals("false 5", r.getProperty("autosave"));
    }
}
