/*
 * Stand-in for the vendor platform's personality: the window advisor of a personality, handed to
 * its action bar advisor and action builder.
 */
package com.ibm.rcp.platform.personality;

import org.eclipse.ui.application.IWorkbenchWindowConfigurer;

public interface IPlatformPersonality {

    /** The configurer of the window this personality shapes. */
    IWorkbenchWindowConfigurer getWindowConfigurer();
}
