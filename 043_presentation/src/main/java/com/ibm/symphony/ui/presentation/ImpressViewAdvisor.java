/*
 * View advisor that turns on a command context when the view opens and turns off that same
 * activation when it closes; postViewOpen must run before postViewClose so the token is set.
 */
package com.ibm.symphony.ui.presentation;

import com.ibm.symphony.ui.internal.IEditorViewConfigurer;
import com.ibm.symphony.ui.views.SEditorSwitcherViewAdvisor;

import org.eclipse.ui.contexts.IContextActivation;

public class ImpressViewAdvisor extends SEditorSwitcherViewAdvisor {

	/**
	 * Holds the activation returned by enableContext; null until the view opens.
	 */
	private IContextActivation contextToken = null;
	
	public ImpressViewAdvisor(IEditorViewConfigurer configer) {
		super(configer);
	}
	
	public void postViewOpen() {
		super.postViewOpen();
		String contextId = getContextID();
		if (contextId == null) {
			//fall back to the default presentation context
			contextId = "com.ibm.symphony.context.presentation"; //$NON-NLS-1$
		}
		contextToken = enableContext(contextId);
	}
	
	public void postViewClose() {
		super.postViewClose();
		disableContext(contextToken);
	}

	public IContextActivation getIContextActivation() {
		return contextToken;
	}
}
