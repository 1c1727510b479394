package com.ibm.symphony.ui.spreadsheet;

import com.ibm.symphony.ui.internal.IEditorViewConfigurer;
import com.ibm.symphony.ui.views.SEditorSwitcherViewAdvisor;

import org.eclipse.ui.contexts.IContextActivation;

public class CalcViewAdvisor extends SEditorSwitcherViewAdvisor {
	private IContextActivation contextToken = null;
	
    /**
     * Creates the switcher view advisor
     * 
     * @param config the switcher view configurer
     */
	public CalcViewAdvisor(IEditorViewConfigurer config) {
		super(config);
	}
	
    /**
     * called when switcher view is open, enables the keyboard context
     *
     */
	public void postViewOpen() {
		super.postViewOpen();
		// With no configured context ID, the spreadsheet keyboard context is used.
		String contextID = getContextID();
		if (contextID == null) {
			contextID = "com.ibm.symphony.context.spreadsheet"; //default
		}
		// Keeps the activation token so postViewClose disables exactly the context enabled here.
		contextToken = enableContext(contextID);
	}
	
    /**
     * called when switcher view is close, disables the keyboard context
     *
     */
	public void postViewClose() {
		super.postViewClose();
    	// Disables the context activated on open, after the base class has handled the close.
    	disableContext(contextToken);
	}
	
    /**
     * 
     * @return IContextActivation
     */
	public IContextActivation getIContextActivation(){
		return contextToken;
	}
}
