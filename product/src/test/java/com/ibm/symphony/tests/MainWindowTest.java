package com.ibm.symphony.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Properties;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The main start (one run of the platform's application with the main window checked). */
public class MainWindowTest {

    private static Properties r;

    @BeforeClass
    public static void start() throws Exception {
        Runtime.killOffice();
        r = MainStart.check("MainWindow");
        assertNull(r.getProperty("error"), r.getProperty("error"));
    }

    @AfterClass
    public static void endOffice() throws Exception {
        Runtime.killOffice();
    }

    /** The main window of the standalone personality, and the office connected. */
    @Test
    public void mainWindowOpensAndTheOfficeConnects() {
        assertEquals("Office Suite", r.getProperty("title"));
        assertEquals("com.ibm.productivity.tools.standalone.personality", r.getProperty("personality"));
        assertEquals("file,com.ibm.rcp.ui.viewmenu,help", r.getProperty("menus"));
        assertTrue(r.getProperty("fileMenu"), r.getProperty("fileMenu").matches(
                ".*prefStart,preferences,fileExitGroup,com.ibm.symphony.ui.recentFile,quit"));
        assertEquals("true", r.getProperty("coolBar"));
        assertEquals("true", r.getProperty("statusLine"));
        assertEquals("Report - Office Suite", r.getProperty("titleWithPart"));
        assertEquals("true", r.getProperty("connected"));
    }

    /** The splash is handed to the product's splash handler, whose bar follows bundle starts. */
    @Test
    public void splashShowsProgress() {
        assertEquals("true", r.getProperty("splash.handed"));
        assertEquals("com.ibm.symphony.standard.branding.splashHandlers.ProgressSplashHandler", r.getProperty("splash.handler"));
        assertEquals("20", r.getProperty("splash.maximum"));
        assertEquals("true", r.getProperty("splash.progress"));
        assertEquals("true", r.getProperty("splash.closed"));
    }

    /** Product name, the version record of this installation, the lock file, the Help links. */
    @Test
    public void brandingAndVersionRecord() {
        assertEquals("Office Suite", r.getProperty("productName"));
        assertEquals("Office Suite", r.getProperty("version.productName"));
        assertEquals("1.0", r.getProperty("version.release"));
        assertEquals("20240601", r.getProperty("version.revision"));
        assertEquals("0", r.getProperty("version.hotfix"));
        assertEquals(r.getProperty("installedAt"), r.getProperty("version.installTime"));
        assertEquals("true", r.getProperty("lockFile"));
        assertTrue(r.getProperty("helpMenu"), r.getProperty("helpMenu").contains("website.homepage"));
        assertTrue(r.getProperty("homepageLink").startsWith("https://"));
    }

    /** File > Preferences opens the preferences dialog. */
    @Test
    public void filePreferencesOpensTheDialog() {
        assertEquals("true", r.getProperty("preferencesDialog"));
    }
}
