/*
 * Supplies the personality framework with window advisors: each create call returns a new
 * ProdLeafWorkbenchWindowAdvisor built on the given configurer, so leaf windows get that advisor's
 * behaviour.
 */
package com.ibm.symphony.notes.personality;

import com.ibm.rcp.personality.framework.IWorkbenchWindowAdvisorFactory;
import com.ibm.symphony.personality.ProdLeafWorkbenchWindowAdvisor;

import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

/**
 * Factory for leaf workbench window advisors
 */

public class SEditorLeafWinAdvisorFactory implements IWorkbenchWindowAdvisorFactory{

	public WorkbenchWindowAdvisor create(IWorkbenchWindowConfigurer configurer) {
		return new ProdLeafWorkbenchWindowAdvisor(configurer);
	}
}
