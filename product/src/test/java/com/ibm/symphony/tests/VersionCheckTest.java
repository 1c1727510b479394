/*
 * Serves an update feed from an HTTP server on the loopback address and starts the program against
 * it by writing its web site address preference first. It then reads the alert flags each run
 * records and the state files the run leaves in the workspace. The shared feed field holds the
 * body the server returns, so each test sets it before any start. Starts that reuse one workspace
 * see the deferral state left by the starts before them.
 */
package com.ibm.symphony.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

/** The update check at start-up against a feed served on this machine (bundle.VersionJob). */
public class VersionCheckTest {

    private static HttpServer server;

    /**
     * Written by the test thread and read by the server's handler thread, hence volatile; the
     * handler needs it set before any start.
     */
    private static volatile String feed;

    @BeforeClass
    public static void serve() throws Exception {
        // Port 0 lets the system choose a free port, and address() reads the chosen port back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/updates.xml", exchange -> {
            byte[] body = feed.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @AfterClass
    public static void stop() throws Exception {
        // A delay of 0 stops the server without waiting for open exchanges.
        server.stop(0);
        Runtime.killOffice();
    }

    /**
     * Builds one feed entry; only category, release and revision vary, and every other attribute
     * is the same for each item.
     */
    private static String item(String category, String release, String revision) {
        return "<item name=\"Office Suite\" category=\"" + category + "\" release=\"" + release + "\" revision=\"" + revision
                + "\" target-release=\"1.0\" description=\"d\" url=\"http://127.0.0.1/get\"/>";
    }

    /** A run on the workspace in work with the web site address preference set to address. */
    private static Properties start(Path work, String address) throws Exception {
        // This is the runtime's instance preference folder inside the workspace, so a file written
        // here before the run sets the address the check reads.
        Path prefs = work.resolve("workspace/.metadata/.plugins/org.eclipse.core.runtime/.settings");
        Files.createDirectories(prefs);
        // Overwrites any earlier file, so each start on a shared workspace uses the address given
        // to this call.
        Files.write(prefs.resolve("com.ibm.symphony.versioncheck.prefs"),
                ("com.ibm.symphony.versioncheck.webSiteAddress=" + address + "\n").getBytes(StandardCharsets.UTF_8));
        Properties record = MainStart.check(work, "VersionJob");
        assertNull(record.getProperty("error"), record.getProperty("error"));
        return record;
    }

    private static String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/updates.xml";
    }

    /**
     * A newer version brings up the alert; closed by hand, it is deferred and waits its prompt
     * time at the next start; once that time has passed, it comes again.
     */
    @Test
    public void newerVersionIsAlertedAndDeferred() throws Exception {
        feed = "<updates>" + item("product", "9.9", "1") + "</updates>";
        Path work = Files.createTempDirectory("symphony");
        Properties first = start(work, address());
        assertEquals("true", first.getProperty("alert"));
        assertEquals("A new version of the product is available.", first.getProperty("message"));
        assertEquals("true", first.getProperty("closed"));
        Path state = work.resolve("workspace/.metadata/.plugins/com.ibm.symphony.versioncheck");
        String deferred = new String(Files.readAllBytes(state.resolve("deferred_prompt.xml")), StandardCharsets.UTF_8);
        assertTrue(deferred, deferred.contains("deferredType=\"preference\"") && deferred.contains("release=\"9.9\""));

        // Second start on the same workspace: the deferred prompt's time has not passed yet, so no
        // alert is expected.
        assertEquals("false", start(work, address()).getProperty("alert"));

        Path times = state.resolve("version_checking.xml");
        // Rewriting every lastPrompt value to 1 puts the last prompt far in the past, so the
        // prompt time has passed at the next start.
        Files.write(times, new String(Files.readAllBytes(times), StandardCharsets.UTF_8)
                .replaceAll("lastPrompt=\"\\d+\"", "lastPrompt=\"1\"").getBytes(StandardCharsets.UTF_8));
        assertEquals("true", start(work, address()).getProperty("alert"));
    }

    /** An equal or older version, an unreachable and a malformed address bring up no alert. */
    @Test
    public void noAlertWithoutNewerVersion() throws Exception {
        feed = "<updates>" + item("product", "1.0", "20240601") + item("product", "0.9", "1") + "</updates>";
        // The local feed with no newer item, port 1 on loopback, and a text that is no URL at all.
        for (String address : new String[] { address(), "http://127.0.0.1:1/updates.xml", "no address" }) {
            // A fresh workspace for each address, so an absent deferred prompt file shows that
            // this run alone wrote none.
            Path work = Files.createTempDirectory("symphony");
            assertEquals(address, "false", start(work, address).getProperty("alert"));
            assertFalse(address, Files.exists(work.resolve("workspace/.metadata/.plugins/com.ibm.symphony.versioncheck/deferred_prompt.xml")));
        }
    }
}
