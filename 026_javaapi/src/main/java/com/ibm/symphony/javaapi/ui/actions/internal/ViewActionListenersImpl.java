/*
 * A listener set that passes command events on only while its view part is active. The superclass
 * constructor attaches it to the command, and it then also listens to part events on the view's
 * page. When another part is activated, or the view is deactivated or closed, it detaches from the
 * command. It attaches again when the view is activated once more. The added flag tracks whether
 * it is attached, so it never adds or removes itself twice.
 */
package com.ibm.symphony.javaapi.ui.actions.internal;

import com.ibm.symphony.javaapi.ui.actions.Action;

import org.eclipse.ui.IPartListener;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPart;

public class ViewActionListenersImpl extends ActionListenersImpl implements IPartListener {
	public ViewActionListenersImpl(IViewPart viewPart, Action action) {
		super(action);
		this.viewPart = viewPart;
		
		viewPart.getSite().getPage().addPartListener(this);
		// Set to true because the superclass constructor has already attached this object to the
		// command.
		added = true;
	}
	
	private IViewPart viewPart;
	private boolean added= false;
	public void partActivated(IWorkbenchPart part) {
		if(part == viewPart) {
			if(added == false) {
				command.addExecutionListener(this);
				added = true;
			}
		} else{
			if(added == true) {
				command.removeExecutionListener(this);
				added = false;
			}
		}
	}

	public void partBroughtToTop(IWorkbenchPart part) {
	}

	public void partClosed(IWorkbenchPart part) {
		if(part == viewPart) {
			// Closing the view also stops part events, so a closed view no longer reattaches.
			viewPart.getSite().getPage().removePartListener(this);
		}
		if(part == viewPart && added == true) {
			command.removeExecutionListener(this);
			added = false;
		}
	}

	public void partDeactivated(IWorkbenchPart part) {
		if(part == viewPart && added == true) {
			command.removeExecutionListener(this);
			added = false;
		}
	}

	public void partOpened(IWorkbenchPart part) {
	}
}
