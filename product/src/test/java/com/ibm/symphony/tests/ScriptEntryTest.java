/*
 * Runs the program as the script application on a small text document it writes itself, then
 * checks from the exit code and printed output that the document loaded, that its first paragraph
 * was read and that the office program folder was reported. The office is killed after each test.
 */
package com.ibm.symphony.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Test;

/**
 * The script entry bundle's services, asked for by the mail client's script extension (the
 * example com.ibm.symphony.installhost.script) on a document.
 */
public class ScriptEntryTest {

    @After
    public void endOffice() throws Exception {
        Runtime.killOffice();
    }

    @Test
    public void scriptCallerLoadsADocumentAndReadsTheOfficePath() throws Exception {
        Path document = Files.createTempDirectory("script").resolve("letter.fodt");
        // A flat ODF text document in one XML file, holding two paragraphs; the first one is the
        // text the run must print.
        Files.write(document, ("<?xml version=\"1.0\"?><office:document xmlns:office=\"urn:oasis:names:tc:opendocument:xmlns:office:1.0\""
                + " xmlns:text=\"urn:oasis:names:tc:opendocument:xmlns:text:1.0\" office:version=\"1.2\""
                + " office:mimetype=\"application/vnd.oasis.opendocument.text\"><office:body><office:text>"
                + "<text:p>Dear reader</text:p><text:p>More</text:p></office:text></office:body></office:document>").getBytes("UTF-8"));
        Runtime.Run run = Runtime.start("-application", "com.ibm.symphony.installhost.script", document.toString());
        // The run's output is the failure message of each assertion, so a failed start shows what
        // the program printed.
        assertEquals(run.output, 0, run.exitCode);
        assertTrue(run.output, run.output.contains("Loaded letter.fodt, first paragraph: Dear reader"));
        // The expected office folder is resolved against the parent of the product location.
        assertTrue(run.output, run.output.contains("Office path: " + Runtime.PRODUCT.getParent().resolve("stubs/office/program")));
    }
}
