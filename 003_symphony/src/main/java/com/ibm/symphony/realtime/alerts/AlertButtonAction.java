/*
 * JFace action whose default run closes its attached AlertWindow, but only when it was built with
 * closeOnSelection true and setAlertWindow has been called; the shell is only stored, for
 * subclasses.
 */
package com.ibm.symphony.realtime.alerts;

import org.eclipse.jface.action.Action;
import org.eclipse.swt.widgets.Shell;

public class AlertButtonAction extends Action {
	/**
	 * closeShell stays false here, so run leaves the alert open.
	 */
	public AlertButtonAction(String text, int style) {
		super(text, style);
	}

	public AlertButtonAction(String text, int style, boolean closeOnSelection) {
		super(text, style);
		
		closeShell = closeOnSelection;
	}
	
	public void setShell(Shell shell) {
		this.alertShell = shell;
	}

	public void setAlertWindow(AlertWindow alert) {
		this.alert = alert;
	}

	public AlertWindow getAlertWindow() {
		return alert;
	}

	protected void closeAlert() {
		if (alert != null && closeShell) {
			alert.closeAlert();
		}
	}

	public void run() {
		closeAlert();
	}

	protected Shell alertShell;
	protected boolean closeShell;
	
	protected AlertWindow alert;
}
