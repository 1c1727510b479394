package com.ibm.symphony.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.AfterClass;
import org.junit.Test;

/** File > Send and the send tool bars in the program's own start (bundle.SendJob). */
public class SendTest {

    @AfterClass
    public static void endOffice() throws Exception {
        Runtime.killOffice();
    }

    /**
     * In the suite inside the mail client (its product), the send extensions show their tool bars (hidden at start) for the document; a changed new
     * document of the mail client's File > New goes to the mail client stand-in as a temporary copy; saved, its file goes to the contributed action
     * and, from the tool bar, to the mail client; a changed file in the view for plug-ins is saved and sent.
     */
    @Test
    public void documentIsSentToTheActionsAndTheMailClient() throws Exception {
        Runtime.killOffice();
        File saved = new File(Files.createTempDirectory("send").toFile(), "sent.odt");
        Properties sent = MainStart.check("SendJob", "-product", "com.ibm.notes.client.notes", "-sendsaved", saved.getPath());
        assertNull(sent.getProperty("error"), sent.getProperty("error"));
        assertEquals("true,true", sent.getProperty("toolbars"));
        assertTrue(sent.getProperty("menu"), sent.getProperty("menu").contains("By Mail...,")
                && sent.getProperty("menu").contains("To Record,"));
        assertTrue(sent.getProperty("copy.attach"), sent.getProperty("copy.attach").matches(".*/Util\\d+\\.odt"));
        assertTrue(Long.parseLong(sent.getProperty("copy.size")) > 0);
        assertEquals(saved.toURI().toString(), sent.getProperty("contributed"));
        assertEquals(saved.getPath(), sent.getProperty("toolbar.attach"));
        assertEquals(new File(saved.getParentFile(), "plain.odt").getPath(), sent.getProperty("plain.attach"));
        assertEquals(new File(saved.getParentFile(), "plain.odt").getPath(), sent.getProperty("plain.toolbar"));
    }
}
