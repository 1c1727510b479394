/*
 * Contract for an alert popup that carries AlertOptions and AlertSettingsData, exposes its SWT
 * shell, opens through alert and is dismissed through closeAlert.
 */
package com.ibm.symphony.realtime.alerts;

import com.ibm.symphony.collaboration.realtime.ui.alert.AlertOptions;

import org.eclipse.swt.widgets.Shell;

public interface AlertWindow {
	
	public void setAlertData(AlertOptions alertData);
	
	
	public void setAlertSettingsData(AlertSettingsData alertSettingsData);
	
	
	public AlertOptions getAlertData();
	
	
	public AlertSettingsData getAlertSettingsData();
	
	
	public Shell getAlertShell();
	
	
	public void alert();
	
	
	public void closeAlert();
}
