package com.ibm.symphony.tests;

import static org.junit.Assert.assertEquals;

import java.util.Properties;

import org.junit.After;
import org.junit.Test;

/** F7: the script entry bundle's services, asked for in the running program (bundle.ScriptEntryJob). */
public class ScriptEntryTest {

    @After
    public void endOffice() throws Exception {
        Runtime.killOffice();
    }

    @Test
    public void scriptCallerGetsTheLiveConnectionAndConfiguration() throws Exception {
        Properties r = Runtime.job("ScriptEntryJob").record;
        assertEquals(r.getProperty("error"), "true", r.getProperty("connection"));
        assertEquals("true", r.getProperty("desktop"));
        assertEquals("true", r.getProperty("configuration"));
    }
}
