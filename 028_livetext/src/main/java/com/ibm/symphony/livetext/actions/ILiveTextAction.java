package com.ibm.symphony.livetext.actions;

import com.ibm.symphony.frame.Frame;

import org.eclipse.jface.action.IAction;

/**
 * Interface which joins the eclipse and Symphony actions interfaces
 *
 */
interface ILiveTextAction extends IAction
{
    /**
     * Disposes the instance of the action
     */
    public void dispose();
    
    /**
     * notification of selection change in the workbench
     * 
     * @param frame
     */
    public void selectionChanged(Frame frame);
    
    /**
     * Associates the action with a Frame
     * 
     * @param frame
     */
    public void init(Frame frame);
}
