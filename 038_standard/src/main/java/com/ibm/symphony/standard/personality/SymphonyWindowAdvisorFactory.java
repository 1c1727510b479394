/*
 * Factory that builds the advisor for each main workbench window, returning a new
 * SymphonyWorkbenchWindowAdvisor bound to the given configurer.
 */
package com.ibm.symphony.standard.personality;

import com.ibm.rcp.personality.framework.IWorkbenchWindowAdvisorFactory;

import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

public class SymphonyWindowAdvisorFactory implements IWorkbenchWindowAdvisorFactory {

	public WorkbenchWindowAdvisor create(IWorkbenchWindowConfigurer configurer) {
		return new SymphonyWorkbenchWindowAdvisor(configurer);
	}
}
