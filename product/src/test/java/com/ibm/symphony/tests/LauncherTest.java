package com.ibm.symphony.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Launcher items, open in new window, hyperlinks and the tool-box actions (bundle.LauncherJob),
 * in one start of the program. The system's browser is a recorder of the URLs it is given.
 */
public class LauncherTest {

    private static Properties r;

    @BeforeClass
    public static void start() throws Exception {
        Runtime.killOffice();
        Path dir = Files.createTempDirectory("browser");
        Path browser = dir.resolve("browser.sh");
        Files.write(browser, ("#!/bin/sh\necho \"$1\" >> " + dir.resolve("opened.txt") + "\n").getBytes());
        browser.toFile().setExecutable(true);
        Files.createDirectories(dir.resolve("data/applications"));
        Files.write(dir.resolve("data/applications/recorder.desktop"), ("[Desktop Entry]\nType=Application\nName=Recorder\nExec="
                + browser + " %u\nMimeType=x-scheme-handler/http;x-scheme-handler/https;\n").getBytes());
        Files.write(dir.resolve("mimeapps.list"), ("[Default Applications]\nx-scheme-handler/http=recorder.desktop\n"
                + "x-scheme-handler/https=recorder.desktop\n").getBytes());
        Runtime.ENVIRONMENT.put("XDG_DATA_HOME", dir.resolve("data").toString());
        Runtime.ENVIRONMENT.put("XDG_CONFIG_HOME", dir.toString());
        r = MainStart.check("LauncherJob", "-opened", dir.resolve("opened.txt").toString());
        Runtime.ENVIRONMENT.clear();
        assertNull(r.getProperty("error"), r.getProperty("error"));
    }

    @AfterClass
    public static void endOffice() throws Exception {
        Runtime.killOffice();
    }

    /**
     * The launcher's spreadsheet item, chosen from the window's Open button, makes a
     * spreadsheet; a URL item of a spreadsheet file opens it in an editor.
     */
    @Test
    public void launcherItemsMakeAndOpenDocuments() {
        assertEquals("New Spreadsheet - Spreadsheet", r.getProperty("item"));
        assertEquals("launched.ods - Spreadsheet", r.getProperty("urlItem"));
    }

    /**
     * File > Open in New Window moves a document's view to a window of its own; a changed
     * document answered Save in its prompt is written first and the new window shows the change,
     * the office running on.
     */
    @Test
    public void openInNewWindowMovesTheView() {
        assertEquals("true", r.getProperty("newWindow.enabled"));
        assertEquals("launched.ods - Spreadsheet", r.getProperty("newWindow.view"));
        assertEquals("changed", r.getProperty("newWindow.cell"));
        assertEquals("true", r.getProperty("newWindow.sameOffice"));
        assertEquals("false", r.getProperty("newWindow.inMainWindow"));
    }

    /**
     * In the standalone product a document's window shows the writer's tool bar; the send tool
     * bars, which only the suite inside the mail client shows, stay hidden.
     */
    @Test
    public void sendToolBarsStayHiddenInTheStandaloneProduct() {
        assertEquals("true,false,false", r.getProperty("toolbars"));
    }

    /** A hyperlink opened in a Writer document goes to the browser. */
    @Test
    public void hyperlinkGoesToTheBrowser() {
        assertEquals("true", r.getProperty("hyperlink"));
    }

    /**
     * The plug-in catalog action opens the policy's (decoded) URL in the browser and shows the
     * tool box; the tool-box preferences action opens the preferences on its page.
     */
    @Test
    public void catalogAndToolboxPreferences() {
        assertEquals("true", r.getProperty("catalog"));
        assertEquals("true", r.getProperty("toolboxVisible"));
        assertEquals("com.ibm.rcp.toolbox.admin.preferences.ToolboxPreferencePage", r.getProperty("preferencePage"));
    }
}
