/*
 * Action bar advisor that builds its menus with a ProdActionBuilder whose Exit and Window menus
 * are turned off.
 */
package com.ibm.symphony.personality;

import com.ibm.rcp.platform.personality.DefaultActionBarAdvisor;
import com.ibm.rcp.platform.personality.DefaultActionBuilder;
import com.ibm.rcp.platform.personality.IPlatformPersonality;

import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.application.IActionBarConfigurer;

public class ProdLeafActionBarAdvisor extends DefaultActionBarAdvisor
{
	public ProdLeafActionBarAdvisor(IPlatformPersonality parent, IActionBarConfigurer configurer)
	{
		super(parent, configurer);
	}

	protected DefaultActionBuilder initializeActionBuilder(IPlatformPersonality parent, IWorkbenchWindow window) 
	{
		// The window comes from the action bar configurer, not the window argument. Both flags are
		// set before the builder is returned.
		DefaultActionBuilder builder = new ProdActionBuilder(parent, getActionBarConfigurer().getWindowConfigurer().getWindow());
        builder.setShowExitMenu(false);
        builder.setShowWindowMenu(false);
		return builder;
	}
}
