package com.ibm.symphony.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Properties;

import org.junit.AfterClass;
import org.junit.Test;

/** Help from the office (bundle.HelpJob). */
public class HelpTest {

    @AfterClass
    public static void endOffice() throws Exception {
        Runtime.killOffice();
    }

    /**
     * The office's help contents in a Writer view open the Writer start page of the help bundle
     * in the help window, whose frameset and page the workbench's help server serves.
     */
    @Test
    public void officeHelpOpensTheMappedPage() throws Exception {
        Runtime.killOffice();
        Properties r = MainStart.check("HelpJob", "-new", "document");
        assertNull(r.getProperty("error"), r.getProperty("error"));
        assertEquals("/com.ibm.symphony.help/text/swriter/main0000.html", r.getProperty("shown"));
        assertEquals("200 ", r.getProperty("frameset"));
        assertTrue(r.getProperty("page"), r.getProperty("page").startsWith("200 <html><head><title>Help</title>"));
    }
}
