/*
 * Starts the program with the tray check and asserts each value the run recorded. These cover the
 * tray icon, its tooltip and menu, and a File menu ending in quit. After a change, the menu must
 * gain Restart, and the run must end with exit code 0. The office is killed after each test.
 */
package com.ibm.symphony.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Properties;

import org.junit.After;
import org.junit.Test;

/** The tray icon with Launch, Quit and Restart. */
public class TrayTest {

    @After
    public void endOffice() throws Exception {
        Runtime.killOffice();
    }

    @Test
    public void trayLaunchesQuitsAndRestarts() throws Exception {
        // Properties hold only strings, so flags and the exit code are compared as text such as
        // true and 0.
        Properties r = MainStart.check("Tray");
        assertNull(r.getProperty("error"), r.getProperty("error"));
        assertEquals("true", r.getProperty("tray"));
        assertEquals("Office Suite", r.getProperty("toolTip"));
        assertEquals("Launch,Quit", r.getProperty("menu"));
        assertTrue(r.getProperty("fileMenu"), r.getProperty("fileMenu").endsWith(",quit,"));
        assertEquals("true", r.getProperty("closed"));
        assertEquals("true", r.getProperty("running"));
        assertEquals("true", r.getProperty("launched"));
        assertEquals("Launch,Restart,Quit", r.getProperty("menuAfterChange"));
        assertEquals("true", r.getProperty("forcedRestart"));
        assertEquals("true", r.getProperty("closing"));
        assertEquals("0", r.getProperty("exitCode"));
    }
}
