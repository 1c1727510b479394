/*
 * Stand-in for the vendor platform's UI launcher item: a launcher item whose launches the
 * launcher listeners may take over.
 */
package com.ibm.rcp.ui.launcher;

import java.util.Iterator;

import org.eclipse.ui.PlatformUI;

public class LauncherContributionItem extends com.ibm.rcp.jface.launcher.LauncherContributionItem {

    public LauncherContributionItem() {
    }

    /** Hands the contribution's attribute on as the UI launcher's own. */
    public void addAttribute(com.ibm.rcp.jface.launcher.Param param) {
        addAttribute(new Param(param.getName(), param.getValue()));
    }

    /** An attribute of the item's contribution; the default item has none. */
    public void addAttribute(Param param) {
    }

    /** Runs the item's command, unless a listener takes the launch over. */
    public void launch() throws Exception {
        LauncherEvent event = new LauncherEvent(this);
        for (Iterator<ILauncherListener> iter = LauncherManager.getListeners().iterator(); iter.hasNext();) {
            iter.next().preLaunchItem(event);
        }
        if (event.doIt) {
            launchDefault(false);
        }
        for (Iterator<ILauncherListener> iter = LauncherManager.getListeners().iterator(); iter.hasNext();) {
            iter.next().postLaunchItem(event);
        }
    }

    /** Runs the item's command in a new window, unless a listener takes the launch over. */
    public void launchInNewWindow() throws Exception {
        LauncherEvent event = new LauncherEvent(this);
        for (Iterator<ILauncherListener> iter = LauncherManager.getListeners().iterator(); iter.hasNext();) {
            iter.next().preLaunchItemInNewWindow(event);
        }
        if (event.doIt) {
            launchDefault(true);
        }
        for (Iterator<ILauncherListener> iter = LauncherManager.getListeners().iterator(); iter.hasNext();) {
            iter.next().postLaunchItemInNewWindow(event);
        }
    }

    /** The launcher's own launch: the command of the item's class, in a window opened for it. */
    protected void launchDefault(boolean newWindow) throws Exception {
        if (newWindow) {
            PlatformUI.getWorkbench().openWorkbenchWindow(null);
        }
        super.launch();
    }
}
