/*
 * An Actions collection for one view part. It works the same way as ActionsImpl, but its
 * createAction override builds ViewActionImpl objects bound to that view, so their listeners fire
 * only while the view is active.
 */
package com.ibm.symphony.javaapi.ui.actions.internal;

import com.ibm.symphony.javaapi.ui.actions.Action;

import org.eclipse.core.commands.Command;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.commands.ICommandService;

public class ViewActionsImpl extends ActionsImpl {
	private IViewPart viewPart;
	public ViewActionsImpl(IViewPart viewPart, ICommandService commandService) {
		super(commandService);
		this.viewPart = viewPart;
	}

	protected Action createAction(Command command) {
		return new ViewActionImpl(viewPart, command);
	}

}
