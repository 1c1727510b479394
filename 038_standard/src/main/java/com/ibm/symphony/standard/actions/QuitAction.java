/*
 * A quit action whose id is the workbench's standard quit id and whose label is fixed at
 * construction, defaulting to the exit message.
 */
package com.ibm.symphony.standard.actions;

import com.ibm.symphony.standard.personality.Message;
import com.ibm.symphony.standard.personality.SymphonyTray;

import org.eclipse.jface.action.Action;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.ActionFactory;

public class QuitAction extends Action {

	private String text;
	
	public QuitAction() {
		this(Message.S_EXIT_ACTION);
	}
	
	public QuitAction(String text) {
		this.text = text;
	}

	public String getId() {
		return ActionFactory.QUIT.getId();
	}
	
	public void run() {
		// Tray callouts are switched off before the close request and switched back on only if the
		// workbench refuses to close.
		SymphonyTray.instance.setCalloutable(false);
		if (!PlatformUI.getWorkbench().close()) {
			SymphonyTray.instance.setCalloutable(true);
		}
	}

	public String getText() {
		return text;
	}
}
