package com.ibm.symphony.tests;

import static org.junit.Assert.assertEquals;

import java.util.Properties;

import org.junit.After;
import org.junit.Test;

/** B1: the program starts the office through the launcher stand-in and connects over its pipe. */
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
        assertEquals("true", r.getProperty("serviceFactory"));
        assertEquals("true", r.getProperty("disconnected"));
        assertEquals("true", r.getProperty("reconnected"));
        assertEquals("true", r.getProperty("serviceFactoryAgain"));
    }
}
