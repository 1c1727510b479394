/*
 * Stand-in for the vendor platform's action bar advisor of a personality: it fills the window's
 * menu bar and cool bar through the personality's action builder.
 */
package com.ibm.rcp.platform.personality;

import org.eclipse.jface.action.ICoolBarManager;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;

public class DefaultActionBarAdvisor extends ActionBarAdvisor {

    private final IPlatformPersonality personality;

    private DefaultActionBuilder builder;

    public DefaultActionBarAdvisor(IPlatformPersonality parent, IActionBarConfigurer configurer) {
        super(configurer);
        personality = parent;
    }

    /** The builder of the window's menus and cool bar; personalities supply their own. */
    protected DefaultActionBuilder initializeActionBuilder(IPlatformPersonality parent, IWorkbenchWindow window) {
        return new DefaultActionBuilder(parent, window);
    }

    protected void makeActions(IWorkbenchWindow window) {
        builder = initializeActionBuilder(personality, window);
    }

    protected void fillMenuBar(IMenuManager menuBar) {
        builder.fillMenuBar(menuBar);
    }

    protected void fillCoolBar(ICoolBarManager coolBar) {
        builder.fillCoolBar(builder.getCoolBarManager());
    }

    public void dispose() {
        if (builder != null) {
            builder.dispose();
        }
        super.dispose();
    }
}
