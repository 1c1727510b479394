/*
 * Stand-in for the vendor platform's launcher event: the item being launched, and whether the
 * launcher goes on with its own launch.
 */
package com.ibm.rcp.ui.launcher;

public class LauncherEvent {

    /** False once a listener has taken the launch over. */
    public boolean doIt = true;

    private final LauncherContributionItem item;

    public LauncherEvent(LauncherContributionItem item) {
        this.item = item;
    }

    public LauncherContributionItem getLauncherContributionItem() {
        return item;
    }
}
