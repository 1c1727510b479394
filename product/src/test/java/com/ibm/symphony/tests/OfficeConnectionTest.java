package com.ibm.symphony.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Properties;

import org.junit.After;
import org.junit.Test;

/** The program starts the office through the launcher stand-in and connects over its pipe. */
public class OfficeConnectionTest {

    @After
    public void endOffice() throws Exception {
        Runtime.killOffice();
    }

    @Test
    public void connectsAndReconnectsAfterTheOfficeEnds() throws Exception {
        Properties r = Runtime.job("ConnectJob").record;
        assertEquals(r.getProperty("error"), "true", r.getProperty("connected"));
        assertEquals("Symphony", r.getProperty("title"));
        // the office listens on a pipe named from the user and the office path
        assertTrue(r.getProperty("url"), r.getProperty("url").matches("pipe,name=[0-9_]+_Office;urp;StarOffice.ServiceManager"));
        // its profile lies in the workspace
        assertTrue(r.getProperty("userInstallation"), r.getProperty("userInstallation").matches("file:///.*/workspace/\\.symphony"));
        assertEquals("true", r.getProperty("serviceFactory"));
        assertEquals("true", r.getProperty("disconnected"));
        assertEquals("true", r.getProperty("reconnected"));
        assertEquals("true", r.getProperty("serviceFactoryAgain"));
    }
}
