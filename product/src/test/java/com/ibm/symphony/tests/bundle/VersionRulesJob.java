/*
 * Builds a feed file of update items, points the update check's preferences at it, runs the
 * check's steps directly and records the deferred prompts it writes. Each step relies on state
 * left by the one before: the feed, the preferences, the deferred_prompt.xml file in the plug-in's
 * state location, the stored prompt times and static fields of WebSiteChecking. The program's own
 * start-up check is let finish first so that it does not overlap with these steps.
 */
package com.ibm.symphony.tests.bundle;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Properties;
import java.util.TreeSet;

import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.preference.IPreferenceStore;

import com.ibm.symphony.versioncheck.Activator;
import com.ibm.symphony.versioncheck.DeferredAlertVersionInfo;
import com.ibm.symphony.versioncheck.DeferredPromptHandler;
import com.ibm.symphony.versioncheck.SymphonyVersionInfo;
import com.ibm.symphony.versioncheck.WebSiteChecking;
import com.ibm.symphony.versioncheck.XmlFileHandler;

/**
 * The update check's rules on a feed file: which items are newer than the installed version
 * (1.0, revision 20240601, fix pack 0, no plug-ins), which are for this OS and release, when the
 * site is checked again and which deferred prompts are due.
 */
public class VersionRulesJob implements TestApplication.Job {

    /**
     * Preference keys and their choice values share this prefix, e.g. the key
     * checkForSymphonyUpdates takes the value symphonycheckEveryQuarter, both prefixed.
     */
    private static final String PREFIX = "com.ibm.symphony.versioncheck.";

    public void run(Properties record) throws Exception {
        // the program's own check at start-up runs first
        Thread.sleep(7000);
        // find(null) returns every job known to the job manager; the job named 'Checking' is
        // joined so that its results are in place before the settings change.
        for (Job job : Job.getJobManager().find(null)) {
            if ("Checking".equals(job.getName())) job.join();
        }
        IPreferenceStore store = Activator.getDefault().getPreferenceStore();
        // The feed lists products a to f, with releases below, equal to and above 1.0 and two
        // limited by OS, 'fixpack' items g and h aimed at releases 1.0 and 9.9, and plugins p and
        // q.
        File feed = File.createTempFile("feed", ".xml");
        write(feed, item("product", "a", "1.0", "20240601", null) + item("product", "b", "0.9", "1", null)
                + item("product", "c", "2.0", "1", null) + item("product", "d", "1.5", "1", null)
                + item("product", "e", "3.0", "1", "win32") + item("product", "f", "2.5", "1", "win32,linux")
                + item("fixpack", "g", "2", "1", null).replace("/>", " target-release=\"1.0\"/>")
                + item("fixpack", "h", "5", "1", null).replace("/>", " target-release=\"9.9\"/>")
                + "<item name=\"p\" category=\"plugin\" feature=\"com.example.p\" feature-version=\"1.0\" target-release=\"0.9, 1.0\" url=\"u\" description=\"d\"/>"
                + "<item name=\"q\" category=\"plugin\" feature=\"com.example.q\" feature-version=\"1.0\" target-release=\"2.0\" url=\"u\" description=\"d\"/>");
        // The site address is the feed's file URI, so the check reads the local file.
        store.setValue(PREFIX + "webSiteAddress", feed.toURI().toString());
        store.setValue(PREFIX + "checkForSymphonyUpdates", PREFIX + "symphonycheckEveryQuarter");
        store.setValue(PREFIX + "checkForPluginsUpdates", PREFIX + "plugincheckEveryMonth");
        store.setValue(PREFIX + "promptForSymphonyUpdates", PREFIX + "symphonypromptEveryWeek");
        store.setValue(PREFIX + "promptForPluginsUpdates", PREFIX + "pluginpromptEveryWeek");
        WebSiteChecking.clearCache();
        check(true, true);
        record.setProperty("found", prompts());

        // checked a moment ago: the site is not read again before the check frequency has passed
        write(feed, item("product", "z", "4.0", "1", null));
        // The feed now holds only z at 4.0, but a quarterly check has just run, so 'again' shows
        // whether the site was read.
        check(true, true);
        record.setProperty("again", prompts());
        store.setValue(PREFIX + "checkForSymphonyUpdates", PREFIX + "symphonycheckEveryStartup");
        // With checks at every start-up, the same call may read the changed feed, which
        // 'everyStartup' shows through z.
        check(true, true);
        record.setProperty("everyStartup", prompts());

        // deferred prompts: those deferred to the start-up are due; deferred by the user, when their
        // prompt frequency has passed since the last prompt; none of a kind whose check is off
        record.setProperty("due.startup", due(true, true));
        // Every deferred prompt is moved to the kind deferred by preference, so the last-prompt
        // times set below decide which are due.
        DeferredPromptHandler.changeAllDefferTo(Activator.PREFERENCE);
        XmlFileHandler times = XmlFileHandler.getInstance();
        times.setTime(XmlFileHandler.CATEGORY_SYMPHONY, XmlFileHandler.ATTR_LAST_PROMPT, System.currentTimeMillis());
        // Product prompts are stamped now and plugin prompts 8 days back: 8 × 24 × 3600 × 1000 =
        // 691200000 ms, longer than the weekly prompt frequency set above.
        times.setTime(XmlFileHandler.CATEGORY_PLUGIN, XmlFileHandler.ATTR_LAST_PROMPT, System.currentTimeMillis() - 8L * 24 * 3600 * 1000);
        record.setProperty("due.preference", due(true, true));
        // This call turns the plugin check off, so it shows which prompts are due with plugins
        // disabled.
        record.setProperty("due.pluginsOff", due(true, false));
        // verifyUrl is tried on an http URL with host and port, a file URL, an http URL with an
        // empty host and a bare name; the four results are joined by commas.
        record.setProperty("verifyUrl", WebSiteChecking.verifyUrl("http://127.0.0.1:8080/u.xml") + ","
                + WebSiteChecking.verifyUrl("file:/tmp/u.xml") + "," + WebSiteChecking.verifyUrl("http:///u.xml") + ","
                + WebSiteChecking.verifyUrl("updates.xml"));

        // an update taken removes its own prompt, not the first of its category
        SymphonyVersionInfo taken = new SymphonyVersionInfo();
        taken.category = "product";
        taken.name = "z";
        // Only category and name are set on the version info; 'removed' shows which prompts are
        // left afterwards.
        DeferredPromptHandler.removeAlert(taken);
        record.setProperty("removed", prompts());
    }

    /**
     * Runs the check's steps in this order: init, the enable flags for each kind, the per-category
     * flags, products, fixpacks, plugins, and finally writing new updates to the deferred-prompt
     * file.
     */
    private static void check(boolean symphony, boolean plugins) throws Exception {
        WebSiteChecking.init();
        WebSiteChecking.setEnableSymphony(symphony);
        WebSiteChecking.setEnablePlugins(plugins);
        WebSiteChecking.initCategroyCheckingFlags();
        WebSiteChecking.checkSymphony();
        WebSiteChecking.checkFixpack();
        WebSiteChecking.checkPlugin();
        WebSiteChecking.addNewUpdateToDeferredXML();
    }

    /** The names of the deferred prompts that would be alerted, sorted. */
    private static String due(boolean symphony, boolean plugins) throws Exception {
        WebSiteChecking.setEnableSymphony(symphony);
        WebSiteChecking.setEnablePlugins(plugins);
        // These two calls leave the due alerts in the private static deferredAlerts list, which is
        // read by reflection; get(null) works because the field is static.
        WebSiteChecking.buildDeferredAlerts();
        WebSiteChecking.filterDeferredAlerts();
        Field field = WebSiteChecking.class.getDeclaredField("deferredAlerts");
        field.setAccessible(true);
        // A TreeSet sorts the names and drops duplicates, so the result does not depend on the
        // list's order.
        TreeSet<String> names = new TreeSet<>();
        for (Object alert : (List<?>) field.get(null)) names.add(((DeferredAlertVersionInfo) alert).name);
        return String.join(",", names);
    }

    /** The deferred prompts as name:release or feature version:message type:deferred type, sorted. */
    private static String prompts() throws Exception {
        File file = new File(Activator.getDefault().getStateLocation().toFile(), "deferred_prompt.xml");
        // With no file written yet, the result is an empty string.
        if (!file.exists()) return "";
        TreeSet<String> prompts = new TreeSet<>();
        String xml = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        // Splitting on '<prompt ' gives one chunk per prompt element; the text before the first
        // one, and any chunk without a category attribute, is skipped.
        for (String prompt : xml.split("<prompt ")) {
            if (!prompt.contains("category=")) continue;
            // The release is used if present, else the feature version.
            String version = attr(prompt, "release") != null ? attr(prompt, "release") : attr(prompt, "feature-version");
            prompts.add(attr(prompt, "name") + ":" + version + ":" + attr(prompt, "msgType") + ":" + attr(prompt, "deferredType"));
        }
        return String.join(",", prompts);
    }

    private static String attr(String element, String name) {
        // The leading space keeps ' release="' from matching inside target-release. For msgType, i
        // moves on by 7 + 3 = 10, the length of ' msgType="', onto the value's first character. A
        // missing attribute gives null, which prompts writes as 'null'.
        int i = element.indexOf(" " + name + "=\"");
        if (i < 0) return null;
        i += name.length() + 3;
        return element.substring(i, element.indexOf('"', i));
    }

    /**
     * Builds a self-closing element and leaves os out when it is null; the closing '/>' lets the
     * fixpack lines insert target-release with replace.
     */
    private static String item(String category, String name, String release, String revision, String os) {
        return "<item name=\"" + name + "\" category=\"" + category + "\" release=\"" + release + "\" revision=\"" + revision
                + "\" description=\"d\" url=\"u\"" + (os != null ? " os=\"" + os + "\"" : "") + "/>";
    }

    private static void write(File file, String items) throws Exception {
        // Each write replaces the whole feed, wrapping the items in an updates root element.
        Files.write(file.toPath(), ("<updates>" + items + "</updates>").getBytes(StandardCharsets.UTF_8));
    }
}
