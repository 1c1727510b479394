package com.ibm.symphony.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Properties;

import org.junit.AfterClass;
import org.junit.Test;

/** The selection of the active view in the program's own start (bundle.SelectionJob). */
public class SelectionTest {

    @AfterClass
    public static void endOffice() throws Exception {
        Runtime.killOffice();
    }

    /** Text selected in a writer view reaches a workbench selection listener as plain text and as the view. */
    @Test
    public void selectedTextReachesSelectionListener() throws Exception {
        Runtime.killOffice();
        Properties record = MainStart.check("SelectionJob", "-new", "document");
        assertNull(record.getProperty("error"), record.getProperty("error"));
        assertEquals("com.ibm.symphony.ui.selection.internal.SymphonyStructuredSelection", record.getProperty("selection"));
        assertEquals("two", record.getProperty("plainText"));
        assertEquals("true", record.getProperty("view"));
    }
}
