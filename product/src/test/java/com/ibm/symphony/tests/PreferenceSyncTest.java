/*
 * Runs SyncJob through Runtime.job and checks two values it recorded: one from the office
 * configuration and one from the preference, each after a change made on the other side.
 */
package com.ibm.symphony.tests;

import static org.junit.Assert.assertEquals;

import java.util.Properties;

import org.junit.After;
import org.junit.Test;

/** A synchronized preference and its office configuration entry follow each other's changes. */
public class PreferenceSyncTest {

    @After
    public void endOffice() throws Exception {
        Runtime.killOffice();
    }

    @Test
    public void changesCrossBetweenPreferenceAndOfficeConfiguration() throws Exception {
        Properties r = Runtime.job("SyncJob").record;
        assertEquals(null, r.getProperty("error"));
        assertEquals("de-DE", r.getProperty("office"));
        assertEquals("fr-FR", r.getProperty("preference"));
    }
}
