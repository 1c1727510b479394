/*
 * Stand-in for the vendor platform's launcher item: an entry of the launcher, contributed to
 * com.ibm.rcp.jface.launcher.launcherItems, that runs the command its class registered with the
 * LauncherManager.
 */
package com.ibm.rcp.jface.launcher;

import org.eclipse.core.commands.Parameterization;
import org.eclipse.jface.action.ContributionItem;

public class LauncherContributionItem extends ContributionItem {

    private String label;

    public LauncherContributionItem() {
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /** The parameters the command runs with; none by default. */
    public Parameterization[] getParameters() {
        return null;
    }

    /** An attribute of the item's contribution; the default item has none. */
    public void addAttribute(Param param) {
    }

    /** Runs the item's command (on the UI thread). */
    public void launch() throws Exception {
        LauncherManager.getInstance().launch(this);
    }
}
