package com.ibm.symphony.tests;

import static org.junit.Assert.assertEquals;

import java.util.Properties;

import org.junit.After;
import org.junit.Test;

/**
 * The viewer creates documents of each type through the document-model factories and loads
 * files; save, save as, save to and auto-save write files the office reads back.
 */
public class DocumentModelTest {

    @After
    public void endOffice() throws Exception {
        Runtime.killOffice();
    }

    @Test
    public void createsSavesAndLoadsDocumentsOfEachType() throws Exception {
        Properties r = Runtime.job("DocumentJob").record;
        assertEquals(null, r.getProperty("error"));
        assertEquals("SpreadsheetDocument spreadsheet", r.getProperty("new.ods"));
        assertEquals("WriterDocument writer", r.getProperty("new.odt"));
        assertEquals("PresentationDocument presentation", r.getProperty("new.odp"));
        assertEquals("writer saved", r.getProperty("loaded.text.odt"));
        assertEquals("writer saved", r.getProperty("loaded.text.docx"));
        assertEquals("writer auto-saved", r.getProperty("loaded.auto.odt"));
        assertEquals("spreadsheet", r.getProperty("loaded.new.ods"));
        assertEquals("presentation", r.getProperty("loaded.new.odp"));
    }
}
