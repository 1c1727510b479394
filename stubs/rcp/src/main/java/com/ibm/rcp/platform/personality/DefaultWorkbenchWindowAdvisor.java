/*
 * Stand-in for the vendor platform's window advisor of a personality: it shapes the window (menu
 * bar, cool bar, tabs, status line), tags its shell through createWindowContents and builds its action
 * bars with DefaultActionBarAdvisor. Personalities subclass it.
 */
package com.ibm.rcp.platform.personality;

import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

public class DefaultWorkbenchWindowAdvisor extends WorkbenchWindowAdvisor implements IPlatformPersonality {

    /** Key of the personality id, in the window configurer's data and the shell's data. */
    public static final String PERSONALITY_ID = "com.ibm.rcp.platform.PersonalityId"; //$NON-NLS-1$

    /** The action bar configurer of the window, kept by createActionBarAdvisor. */
    protected IActionBarConfigurer actionBarConfigurer;

    public DefaultWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer configurer) {
        super(configurer);
    }

    public ActionBarAdvisor createActionBarAdvisor(IActionBarConfigurer configurer) {
        actionBarConfigurer = configurer;
        return new DefaultActionBarAdvisor(this, configurer);
    }

    public IWorkbenchWindowConfigurer getWindowConfigurer() {
        return super.getWindowConfigurer();
    }

    /** Whether the window has a cool bar. */
    public boolean getToolbarExists() {
        return true;
    }

    /**
     * Shapes the window before it opens. The workbench renders the window contents itself, so the
     * personality's createWindowContents is called here, on the window's new shell.
     */
    public void preWindowOpen() {
        IWorkbenchWindowConfigurer configurer = getWindowConfigurer();
        configurer.setShowMenuBar(true);
        configurer.setShowCoolBar(getToolbarExists());
        configurer.setShowStatusLine(true);
        // the tabs of the switcher service
        configurer.setShowPerspectiveBar(true);
        configurer.setShowProgressIndicator(true);
        createWindowContents(configurer.getWindow().getShell());
        registerTitleListener();
    }

    /**
     * Hook of the personalities that title the window themselves; by default the window keeps the
     * product name the workbench gives it.
     */
    protected void registerTitleListener() {
    }
}
