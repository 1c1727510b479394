package com.ibm.symphony.collaboration.realtime.ui.alert;

import com.ibm.symphony.collaboration.realtime.internal.ui.alert.AlertButtonImpl;
import com.ibm.symphony.collaboration.realtime.ui.AlertInfo;

/**
 * Factory class for creating alert objects
 *
 */
public class AlertFactory {
	/**
	 * The constructor is private, so the class is never instantiated. Callers use only the static
	 * create methods.
	 */
	private AlertFactory(){
		
	}
	
	/**
	 * Create a alert button
	 * @return
	 */
	public static AlertButton createAlertButton(){
		return new AlertButtonImpl();
	}
	
	/**
	 * Create a alert options
	 * @return
	 */
	public static AlertOptions createAlertOptions()
	{
		// The concrete type is AlertInfo. A caller that casts the result can reach preview, sound
		// and grouping settings that AlertOptions does not declare.
		return new AlertInfo();
	}
}
