package com.ibm.symphony.standard.personality;

import org.eclipse.ui.IWorkbenchWindow;

/**
 * An OpenEvent represents the action by a user to open one or more files
 * in a given workbench window.
 */
public class OpenEvent {

    /**
     * Set by the sender: the arguments naming what to open, and the target window.
     */
    public String[] args;	
	public IWorkbenchWindow window;
    
}
