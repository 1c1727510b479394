/*
 * Stand-in for the vendor platform's URL launcher item: a launcher entry that opens a URL (its
 * "url" attribute) in the browser.
 */
package com.ibm.rcp.ui.launcher;

import com.ibm.rcp.ui.browser.launcher.BrowserLauncher;

public class UrlLauncherContributionItem extends LauncherContributionItem {

    private String url;

    public UrlLauncherContributionItem() {
    }

    public String getUrl() {
        return url;
    }

    public void addAttribute(Param param) {
        if ("url".equals(param.getName())) { //$NON-NLS-1$
            url = param.getValue();
        }
    }

    /** The browser opens the URL, in a window of its own either way. */
    protected void launchDefault(boolean newWindow) {
        BrowserLauncher.getLauncher().launchURLasDefault(url);
    }
}
