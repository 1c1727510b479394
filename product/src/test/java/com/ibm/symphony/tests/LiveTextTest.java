package com.ibm.symphony.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Properties;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** LiveText smart tags in a writer view (bundle.LiveTextJob). */
public class LiveTextTest {

    private static Properties r;

    @BeforeClass
    public static void check() throws Exception {
        Runtime.killOffice();
        r = MainStart.check("LiveTextJob", "-new", "document");
        assertNull(r.getProperty("error"), r.getProperty("error"));
        assertEquals("0", r.getProperty("exitCode"));
    }

    @AfterClass
    public static void endOffice() throws Exception {
        Runtime.killOffice();
    }

    /** Text a content type recognises is marked by the office; its actions are listed and run. */
    @Test
    public void recognisedTextHasActions() {
        assertEquals("true", r.getProperty("recognized"));
        assertEquals("1", r.getProperty("actions"));
        assertEquals("Record", r.getProperty("caption"));
        assertEquals("ORD-1234", r.getProperty("ran"));
    }

    /** A second recognition of a later range of the paragraph commits nothing for the text before it. */
    @Test
    public void laterRangeCommitsNothingBeforeIt() {
        assertEquals("0", r.getProperty("rescanned"));
    }

    /** Tools > LiveText shows and switches the office's recognition setting. */
    @Test
    public void toolsMenuItemSwitchesRecognition() {
        assertEquals("&LiveText,true", r.getProperty("item"));
        assertEquals("false,false", r.getProperty("toggled"));
    }

    /** The preference page shows the office setting and writes it and the content types on OK. */
    @Test
    public void preferencePageReadsAndWritesTheSettings() {
        assertEquals("false,true", r.getProperty("page"));
        assertEquals("true,false", r.getProperty("saved"));
    }
}
