/*
 * Runs the embedding job once for the whole class and keeps the properties it recorded, which two
 * tests then check. The office is ended after both tests.
 */
package com.ibm.symphony.tests;

import static org.junit.Assert.assertEquals;

import java.util.Properties;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The viewer shows the office window inside its composite, sized with it. */
public class EmbeddedViewerTest {

    private static Properties record;

    @BeforeClass
    public static void embed() throws Exception {
        record = Runtime.job("EmbedJob").record;
        // A recorded error fails the class before either test runs.
        assertEquals(null, record.getProperty("error"));
    }

    @AfterClass
    public static void endOffice() throws Exception {
        Runtime.killOffice();
    }

    @Test
    public void officeWindowIsAChildOfTheCompositeAndFollowsItsSize() {
        assertEquals("true", record.getProperty("child"));
        // The sizes are compared as recorded strings, so both must be written in the same form.
        assertEquals(record.getProperty("composite.size"), record.getProperty("office.size"));
    }

    @Test
    public void viewerDisposesItsCompositeAfterTheOfficeEnded() {
        assertEquals("true", record.getProperty("disposed"));
    }
}
