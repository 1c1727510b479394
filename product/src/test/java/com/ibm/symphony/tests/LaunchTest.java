/*
 * Starts the main program with -nogui through MainStart.check, which runs the SecondLaunch check
 * job and adds the run's exit code to the job's record. The record is then compared key by key.
 */
package com.ibm.symphony.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Properties;

import org.junit.After;
import org.junit.Test;

/** -nogui, and a second launch handed to the running program. */
public class LaunchTest {

    @After
    public void endOffice() throws Exception {
        Runtime.killOffice();
    }

    @Test
    public void secondLaunchOpensTheWindowOfAPreloadedProgram() throws Exception {
        Properties r = MainStart.check("SecondLaunch", "-nogui");
        // The error text is also the failure message, so a failing job reports its own error.
        assertNull(r.getProperty("error"), r.getProperty("error"));
        assertEquals("0", r.getProperty("windowsAtStart"));
        assertEquals("0", r.getProperty("secondExit"));
        assertEquals("true", r.getProperty("window"));
        assertEquals("true", r.getProperty("preloaded"));
        assertEquals("true", r.getProperty("connected"));
        assertEquals("0", r.getProperty("exitCode"));
    }
}
