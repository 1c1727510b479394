/*
 * Builds a text-only toolbar for an alert from the actions in the AlertOptions toolbar manager,
 * linking each AlertButtonAction to the owning AlertWindow so its button can act on that alert.
 */
package com.ibm.symphony.realtime.alerts.ui;

import com.ibm.rcp.jface.action.SActionContributionItem;
import com.ibm.rcp.jface.action.SToolBarManager;
import com.ibm.symphony.collaboration.realtime.ui.alert.AlertOptions;
import com.ibm.symphony.realtime.alerts.AlertButtonAction;
import com.ibm.symphony.realtime.alerts.AlertWindow;

import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class DefaultAlertToolBar {

	protected AlertOptions alertData;
	protected AlertWindow alertWindow;
	SToolBarManager manager;

	public DefaultAlertToolBar(AlertOptions data, AlertWindow window) {
		this.alertData = data;
		this.alertWindow = window;
	}

	/**
	 * Returns null when the options have no toolbar manager or it has no items; otherwise it wraps
	 * only the ActionContributionItem entries, forces them to show text and creates the control
	 * under parent.
	 */
	public Control buildToolBar(Composite parent) {

		if (alertData instanceof AlertOptions) {
			if (alertData.getToolBarManager() == null)
				return null;
			else if (alertData.getToolBarManager().getItems().length == 0)
				return null;
			manager = new SToolBarManager(SWT.FLAT);

			if (alertData.getToolBarManager() != null) {
				for (int i = 0; i < alertData.getToolBarManager().getItems().length; i++) {

					IContributionItem toolitem = alertData.getToolBarManager()
							.getItems()[i];
					if (toolitem instanceof ActionContributionItem) {
						SActionContributionItem item = new SActionContributionItem(
								(ActionContributionItem) toolitem);
						item.setMode(SActionContributionItem.MODE_FORCE_TEXT);
						if (item.getAction() instanceof AlertButtonAction) {
							((AlertButtonAction) item.getAction())
									.setAlertWindow(alertWindow);
						}
						manager.add(item);
					}

				}
			}
		}

		return manager.createControl2(parent);
	}

	/**
	 * Disposes the manager if buildToolBar created one; otherwise it does nothing.
	 */
	public void disableToolbar() {
		if (manager != null) {
			manager.dispose();
		}
	}
}
