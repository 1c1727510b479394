/*
 * Stand-in for the vendor platform's window advisor factory: a personality contributes one to the
 * personalities extension point, and each window of that personality gets its advisor from it.
 */
package com.ibm.rcp.personality.framework;

import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

public interface IWorkbenchWindowAdvisorFactory {

    WorkbenchWindowAdvisor create(IWorkbenchWindowConfigurer configurer);
}
