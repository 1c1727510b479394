package com.ibm.symphony.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Properties;

import org.junit.BeforeClass;
import org.junit.Test;

/** The update check's rules, in the running program (bundle.VersionRulesJob). */
public class VersionRulesTest {

    private static Properties rules;

    @BeforeClass
    public static void run() throws Exception {
        rules = Runtime.job("VersionRulesJob").record;
        assertNull(rules.getProperty("error"), rules.getProperty("error"));
    }

    /**
     * The newest product for this OS newer than the installed one, the newest fix pack for the
     * installed release, the plug-ins for the installed release not installed; versions compared as
     * the feed writes them.
     */
    @Test
    public void feedItemsNewerThanTheInstalledVersionsAreKept() {
        assertEquals("f:2.5:product:startup,g:2:fixpack:startup,p:1.0:newPlugin:startup", rules.getProperty("found"));
    }

    /** The site is read again only when the check frequency has passed. */
    @Test
    public void siteIsCheckedByItsFrequency() {
        assertEquals(rules.getProperty("found"), rules.getProperty("again"));
        assertEquals("f:2.5:product:startup,g:2:fixpack:startup,p:1.0:newPlugin:startup,z:4.0:product:startup",
                rules.getProperty("everyStartup"));
    }

    /** Deferred prompts wait their prompt frequency; none of a kind whose check is off. */
    @Test
    public void deferredPromptsAreDueByTheirFrequency() {
        assertEquals("f,g,p,z", rules.getProperty("due.startup"));
        assertEquals("p", rules.getProperty("due.preference"));
        assertEquals("", rules.getProperty("due.pluginsOff"));
    }

    /** The preference page takes absolute http(s) addresses with a host, and file addresses. */
    @Test
    public void webSiteAddressIsChecked() {
        assertEquals("true,true,false,false", rules.getProperty("verifyUrl"));
    }

    /** Taking an update removes its own deferred prompt, not another of its category. */
    @Test
    public void takenUpdateRemovesItsOwnPrompt() {
        assertEquals("f:2.5:product:preference,g:2:fixpack:preference,p:1.0:newPlugin:preference",
                rules.getProperty("removed"));
    }
}
