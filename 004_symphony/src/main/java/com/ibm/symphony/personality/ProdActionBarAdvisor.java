/*
 * Action bar advisor for the main window. It keeps the default advisor's behaviour but supplies a
 * ProdActionBuilder, so the menus come from that builder's overrides.
 */
package com.ibm.symphony.personality;

import com.ibm.rcp.platform.personality.DefaultActionBarAdvisor;
import com.ibm.rcp.platform.personality.DefaultActionBuilder;
import com.ibm.rcp.platform.personality.IPlatformPersonality;

import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.application.IActionBarConfigurer;

public class ProdActionBarAdvisor extends DefaultActionBarAdvisor
{
	public ProdActionBarAdvisor(IPlatformPersonality parent, IActionBarConfigurer configurer)
	{
		super(parent, configurer);
	}

	
	/**
	 * Overrides the base hook that supplies the action builder. The personality and window are
	 * passed on unchanged.
	 */
	protected DefaultActionBuilder initializeActionBuilder(IPlatformPersonality parent, IWorkbenchWindow window) {
		return new ProdActionBuilder(parent, window);
	}
	
	
	
}
