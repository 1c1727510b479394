/*
 * Stand-in for the mail client's main window personality: a plain window of the vendor platform.
 */
package com.ibm.notes.client;

import com.ibm.rcp.personality.framework.IWorkbenchWindowAdvisorFactory;
import com.ibm.rcp.platform.personality.DefaultWorkbenchWindowAdvisor;

import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

public class MainWindowAdvisorFactory implements IWorkbenchWindowAdvisorFactory {

    public WorkbenchWindowAdvisor create(IWorkbenchWindowConfigurer configurer) {
        return new DefaultWorkbenchWindowAdvisor(configurer);
    }
}
