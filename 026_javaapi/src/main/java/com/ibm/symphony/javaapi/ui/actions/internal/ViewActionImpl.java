/*
 * An action tied to one view part, whose listener set forwards command events only while that view
 * is active.
 */
package com.ibm.symphony.javaapi.ui.actions.internal;

import com.ibm.symphony.javaapi.ui.actions.ActionListeners;

import org.eclipse.core.commands.Command;
import org.eclipse.ui.IViewPart;

public class ViewActionImpl extends ActionImpl {
	/**
	 * This field replaces the parent's, so the parent's listeners field stays null for this class.
	 */
	private ActionListeners listeners;
	private IViewPart viewPart;
	public ViewActionImpl(IViewPart viewPart, Command command) {
		super(command);
		this.viewPart = viewPart;
	}
	
	public ActionListeners getActionListeners() {
		if(listeners == null) {
			listeners = new ViewActionListenersImpl(viewPart, this);
		}
		return listeners;
	}
}
