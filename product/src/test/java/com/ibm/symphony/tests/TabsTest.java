package com.ibm.symphony.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Documents in tabs of their own, run twice on one workspace (bundle.TabsJob): the office's first
 * start, the view life-cycle hooks, the spreadsheet's and presentation's commands, and the tabs
 * that come back at the next start.
 */
public class TabsTest {

    private static Path work;

    private static File dir;

    private static Properties first;

    private static Properties again;

    @BeforeClass
    public static void startTwice() throws Exception {
        Runtime.killOffice();
        work = Files.createTempDirectory("symphony");
        dir = Files.createTempDirectory("tabs").toFile();
        first = MainStart.check(work, "TabsJob", "-new", "document", "-saveto", dir.getPath());
        assertNull(first.getProperty("error"), first.getProperty("error"));
        Runtime.killOffice();
        again = MainStart.check(work, "TabsJob", "-restored", dir.getPath());
        assertNull(again.getProperty("error"), again.getProperty("error"));
    }

    @AfterClass
    public static void endOffice() throws Exception {
        Runtime.killOffice();
    }

    /** The office's first start shows no tip of the day and no first-start infobar. */
    @Test
    public void officeStartsWithoutTipOfTheDayOrFirstStartInfobar() {
        assertEquals("false", first.getProperty("showTip"));
        String[] versions = first.getProperty("lastVersion").split("=");
        assertEquals(versions[1], versions[0]);
        assertEquals("false", first.getProperty("whatsNew"));
        assertFalse(first.getProperty("officeWindows"), first.getProperty("officeWindows").contains("Tip"));
    }

    /**
     * A start with other bundles (another plug-in folder) than the last one on its configuration
     * reads their extensions: start.sh has the registry check its cache against the bundles.
     */
    @Test
    public void registryCacheCountsOnlyForTheSameBundles() throws Exception {
        String ini = new String(Files.readAllBytes(work.resolve("configuration/config.ini")));
        assertTrue(ini, ini.contains("osgi.checkConfiguration=true"));
    }

    /** A plug-in's view life-cycle hook is called at view and document open and close. */
    @Test
    public void lifeCycleHooksAreToldOfOpenAndClose() {
        String view = "com.ibm.symphony.ui.writer";
        assertEquals("preViewOpen|preDocumentOpen " + view + " New Document|postDocumentOpen " + view + " New Document|postViewOpen " + view
                + "|preViewClose " + view + "|preDocumentClose " + view + " New Document|postDocumentClose " + view + " New Document|postViewClose " + view,
                first.getProperty("lifeCycle"));
    }

    /** The switcher (045) opens each document in a tab of its own, named after its view. */
    @Test
    public void eachDocumentOpensInATabOfItsOwn() {
        assertEquals("com.ibm.symphony.ui.service.internal.SwitcherSEditor", first.getProperty("service"));
        String sheetTab = "com.ibm.symphony.ui.spreadsheetperspective." + first.getProperty("spreadsheet.secondaryId");
        String slidesTab = "com.ibm.symphony.ui.presentationperspective." + first.getProperty("presentation.secondaryId");
        assertEquals(sheetTab, first.getProperty("spreadsheet.tab"));
        assertEquals(slidesTab, first.getProperty("presentation.tab"));
        assertTrue(first.getProperty("tabs"), first.getProperty("tabs").contains(sheetTab + "=New Spreadsheet"));
        assertTrue(first.getProperty("tabs"), first.getProperty("tabs").contains(slidesTab + "=New Presentation"));
        // the tab of the document closed before has closed with it; a saved document's tab shows its new name
        assertFalse(first.getProperty("tabs"), first.getProperty("tabs").contains("documentperspective"));
        assertEquals("tabs.ods", first.getProperty("spreadsheet.tabText"));
    }

    /** The Bold tool of a spreadsheet and of a presentation reaches the office and shows its state. */
    @Test
    public void spreadsheetAndPresentationCommandsReachTheOffice() {
        assertEquals("150.0", first.getProperty("spreadsheet.weight"));
        assertEquals("true", first.getProperty("spreadsheet.bold"));
        assertEquals("150.0", first.getProperty("presentation.weight"));
        assertEquals("true", first.getProperty("presentation.bold"));
    }

    /** Both documents come back at the next start, in their tabs. */
    @Test
    public void openDocumentsComeBackAtTheNextStart() {
        assertEquals("true", first.getProperty("tabs.ods"));
        assertEquals("true", first.getProperty("tabs.odp"));
        assertEquals(first.getProperty("spreadsheet.tab"), again.getProperty("restoredTab"));
        assertEquals(first.getProperty("spreadsheet.tab"), again.getProperty("spreadsheet.tab"));
        assertEquals(first.getProperty("presentation.tab"), again.getProperty("presentation.tab"));
        assertEquals(new File(dir, "tabs.ods").toURI().toString(), again.getProperty("spreadsheet.uri"));
        assertEquals(new File(dir, "tabs.odp").toURI().toString(), again.getProperty("presentation.uri"));
    }
}
