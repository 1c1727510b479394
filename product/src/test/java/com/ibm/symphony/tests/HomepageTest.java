package com.ibm.symphony.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The home page, in one start of the program with -homepage. */
public class HomepageTest {

    private static Properties r;

    @BeforeClass
    public static void start() throws Exception {
        Runtime.killOffice();
        // a plug-in feed of this machine, the web access of the home page on
        Path dir = Files.createTempDirectory("feeds");
        Path feed = Files.write(dir.resolve("plugins.xml"), ("<rss version=\"2.0\"><channel><title>Plug-ins</title>"
                + "<item><title>Dictionary &amp; Thesaurus</title><link>http://plugins.example/dictionary</link></item>"
                + "</channel></rss>").getBytes("UTF-8"));
        Path customization = Files.write(dir.resolve("customization.ini"), ("com.ibm.symphony.homepage/access_web=true\n"
                + "com.ibm.symphony.homepage/plugin_rss_url=" + feed.toUri() + "\n").getBytes("UTF-8"));
        r = MainStart.check("Homepage", "-homepage", "-pluginCustomization", customization.toString());
        assertNull(r.getProperty("error"), r.getProperty("error"));
    }

    @AfterClass
    public static void endOffice() throws Exception {
        Runtime.killOffice();
    }

    /** -homepage shows the home page in the main window, its Help action checked. */
    @Test
    public void homepageArgumentShowsTheHomePage() {
        assertEquals("true", r.getProperty("perspective"));
        assertEquals("true", r.getProperty("view"));
        assertEquals("true", r.getProperty("checked"));
    }

    /**
     * The local page of the locale, its new-document links making documents, the recent files,
     * the plug-in feed section.
     */
    @Test
    public void localPageWithNewDocumentLinksAndRecentFiles() {
        assertTrue(r.getProperty("page"), r.getProperty("page").matches(".*/com.ibm.symphony.homepage/[a-z]{2}(_[A-Z]{2})?/home.html"));
        assertTrue(r.getProperty("url"), r.getProperty("url").matches("file:.*/com.ibm.symphony.homepage/.*/home.html"));
        assertEquals("true", r.getProperty("links"));
        assertEquals("true", r.getProperty("recentFile"));
        assertEquals("true", r.getProperty("recentFileClass"));
        assertEquals("true", r.getProperty("removeAsked"));
        assertEquals("true", r.getProperty("removed"));
        assertEquals("true", r.getProperty("newDocument"));
        assertEquals("true", r.getProperty("feed"));
        assertEquals(r.getProperty("url"), r.getProperty("urlAfterClick"));
    }

    /** Help > Getting Started and the launcher item open the perspective again. */
    @Test
    public void helpActionAndLauncherItemOpenThePerspective() {
        assertEquals("true", r.getProperty("closed"));
        assertEquals("true", r.getProperty("helpOpens"));
        assertEquals("true", r.getProperty("launcherOpens"));
    }
}
