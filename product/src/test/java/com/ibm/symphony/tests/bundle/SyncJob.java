/*
 * Checks both directions of the link between the instance preference "UILanguageSetting" of node
 * com.ibm.symphony.ui and "UILocale" in the office's Linguistic/General configuration. run first
 * creates a configuration provider and waits for every job named "Synchronizer Job". It then sets
 * the preference and polls the office value, and after that commits an office change and polls the
 * preference. The provider field is set at the start of run, and access needs it. waitFor polls
 * each direction for about 10 s.
 */
package com.ibm.symphony.tests.bundle;

import java.util.Properties;
import java.util.concurrent.Callable;

import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.InstanceScope;

import com.ibm.symphony.core.SuperODCPlugin;
import com.sun.star.beans.PropertyValue;
import com.sun.star.container.XNameAccess;
import com.sun.star.container.XNameReplace;
import com.sun.star.lang.XMultiServiceFactory;
import com.sun.star.uno.UnoRuntime;
import com.sun.star.util.XChangesBatch;

/**
 * Once the office is connected, a change of the user interface language preference reaches
 * the office configuration, and a change there reaches the preference.
 */
public class SyncJob implements TestApplication.Job {

    /**
     * The node path handed as the "nodepath" argument to every access that access() creates.
     */
    private static final String NODE = "/org.openoffice.Office.Linguistic/General";

    /**
     * Assigned at the start of run; calling access before that would dereference null.
     */
    private XMultiServiceFactory provider;

    public void run(Properties record) throws Exception {
        XMultiServiceFactory factory = SuperODCPlugin.getDefault().getConnectionService().getServiceFactory();
        provider = UnoRuntime.queryInterface(XMultiServiceFactory.class,
                factory.createInstance("com.sun.star.configuration.ConfigurationProvider"));
        // find(null) returns all jobs; joining the one named "Synchronizer Job" lets it finish
        // before the changes below start.
        for (Job job : Job.getJobManager().find(null)) {
            if ("Synchronizer Job".equals(job.getName())) job.join();
        }
        IEclipsePreferences preferences = InstanceScope.INSTANCE.getNode("com.ibm.symphony.ui");

        preferences.put("UILanguageSetting", "de-DE");
        // Each poll builds a new read-only access, so every read fetches the node afresh.
        record.setProperty("office", waitFor("de-DE", () -> String.valueOf(access(false).getByName("UILocale"))));

        // An update access: replaceByName only stages the new value, and commitChanges writes it
        // to the configuration.
        Object update = access(true);
        UnoRuntime.queryInterface(XNameReplace.class, update).replaceByName("UILocale", "fr-FR");
        UnoRuntime.queryInterface(XChangesBatch.class, update).commitChanges();
        record.setProperty("preference", waitFor("fr-FR", () -> preferences.get("UILanguageSetting", null)));
    }

    private XNameAccess access(boolean update) throws com.sun.star.uno.Exception {
        // With update true the service is "com.sun.star.configuration.ConfigurationUpdateAccess",
        // otherwise "...ConfigurationAccess"; the handle -1 is passed for the nodepath argument.
        return UnoRuntime.queryInterface(XNameAccess.class, provider.createInstanceWithArguments(
                "com.sun.star.configuration.Configuration" + (update ? "UpdateAccess" : "Access"),
                new Object[] { new PropertyValue("nodepath", -1, NODE, null) }));
    }

    /** The value once it equals the expected one, or the last value read within 10 s. */
    private static String waitFor(String expected, Callable<String> value) throws Exception {
        // The value is read once before the loop, so a value that already matches returns without
        // sleeping; otherwise there are at most 100 sleeps of 100 ms, and on timeout the last,
        // non-matching value goes into the record.
        String v = value.call();
        for (int i = 0; i < 100 && !expected.equals(v); i++) {
            Thread.sleep(100);
            v = value.call();
        }
        return v;
    }
}
