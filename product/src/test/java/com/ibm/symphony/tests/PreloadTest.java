/*
 * Starts start.sh with the preloader application instead of a test job, then checks for exit code
 * 0 with an office process still running.
 */
package com.ibm.symphony.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

/** The preloader application starts the bundles and the office, then exits. */
public class PreloadTest {

    @After
    public void endOffice() throws Exception {
        Runtime.killOffice();
    }

    @Test
    public void preloadRunStartsTheOfficeAndExits() throws Exception {
        // Ending earlier offices first keeps officeRunning from counting one left by another test.
        Runtime.killOffice();
        Runtime.Run run = Runtime.start("-application", "com.ibm.symphony.preloader.SymApplication");
        assertEquals(0, run.exitCode);
        assertTrue("office process", Runtime.officeRunning());
    }
}
