/*
 * Supplies the action bar advisor for the Symphony personality. It keeps the product advisor's
 * behaviour and changes only the builder, so each workbench window's menus are built by
 * SymphonyActionBuilder and its overrides.
 */
package com.ibm.symphony.standard.personality;

import com.ibm.rcp.platform.personality.DefaultActionBuilder;
import com.ibm.rcp.platform.personality.IPlatformPersonality;
import com.ibm.symphony.personality.ProdActionBarAdvisor;

import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.application.IActionBarConfigurer;

public class SymphonyActionBarAdvisor extends ProdActionBarAdvisor {

	public SymphonyActionBarAdvisor(IPlatformPersonality parent,
			IActionBarConfigurer configurer) {
		super(parent, configurer);
	}
	
	@Override
	protected DefaultActionBuilder initializeActionBuilder(
			IPlatformPersonality parent, IWorkbenchWindow window)
	{
		return new SymphonyActionBuilder(parent, window);
	}
}
