/*
 * Stand-in for the vendor platform's browser security settings: the script policy of the page.
 */
package com.ibm.rcp.browser.service;

import org.eclipse.swt.browser.Browser;

public class SecuritySettings {

    public static final int POLICY_DISALLOW = 0;

    public static final int POLICY_ALLOW = 1;

    private final Browser browser;

    SecuritySettings(Browser browser) {
        this.browser = browser;
    }

    /** POLICY_ALLOW lets the pages loaded next run scripts; POLICY_DISALLOW stops them. */
    public void setScriptsPolicy(int policy) {
        browser.setJavascriptEnabled(policy == POLICY_ALLOW);
    }
}
