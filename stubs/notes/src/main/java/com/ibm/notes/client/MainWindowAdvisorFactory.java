/*
 * Stand-in for the mail client's main window personality: a plain window of the vendor platform,
 * its shell tagged with the personality's id as the platform's windows are.
 */
package com.ibm.notes.client;

import com.ibm.rcp.personality.framework.IWorkbenchWindowAdvisorFactory;
import com.ibm.rcp.platform.personality.DefaultWorkbenchWindowAdvisor;

import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

public class MainWindowAdvisorFactory implements IWorkbenchWindowAdvisorFactory {

    public static final String PERSONALITY = "com.ibm.rcp.platform.personality"; //$NON-NLS-1$

    public WorkbenchWindowAdvisor create(IWorkbenchWindowConfigurer configurer) {
        return new DefaultWorkbenchWindowAdvisor(configurer) {
            public void createWindowContents(Shell shell) {
                super.createWindowContents(shell);
                shell.setData(PERSONALITY_ID, PERSONALITY);
            }
        };
    }
}
