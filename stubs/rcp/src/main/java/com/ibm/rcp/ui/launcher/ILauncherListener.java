/*
 * Stand-in for the vendor platform's launcher listener: told before and after a launcher item
 * launches, in the current window or in a new one. Contributed to
 * com.ibm.rcp.jface.launcher.launcherItems as a listener element.
 */
package com.ibm.rcp.ui.launcher;

public interface ILauncherListener {

    /** Clearing the event's doIt stops the launcher's own launch. */
    void preLaunchItem(LauncherEvent event);

    void postLaunchItem(LauncherEvent event);

    /** Clearing the event's doIt stops the launcher's own launch in a new window. */
    void preLaunchItemInNewWindow(LauncherEvent event);

    void postLaunchItemInNewWindow(LauncherEvent event);
}
