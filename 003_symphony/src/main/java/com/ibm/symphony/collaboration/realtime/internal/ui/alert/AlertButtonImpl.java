/*
 * Mutable holder for an alert button's label and tooltip text, returned by
 * AlertFactory.createAlertButton and read back through the AlertButton getters.
 */
package com.ibm.symphony.collaboration.realtime.internal.ui.alert;

import com.ibm.symphony.collaboration.realtime.ui.alert.AlertButton;

public class AlertButtonImpl implements AlertButton {
	private String _label;
	private String _toolTip;
	private static final long serialVersionUID = 1L;
	
	/**
	 * Both values stay null until their setters are called.
	 */
	public AlertButtonImpl(){
		_label = null;
		_toolTip = null;
	}
	
	public String getLabel() {
		return _label;
	}

	public String getToolTipText() {
		return _toolTip;
	}

	public void setLabel( String label ) {
		_label = label;
	}

	public void setToolTipText( String toolTip ) {
		_toolTip = toolTip;
	}
}
