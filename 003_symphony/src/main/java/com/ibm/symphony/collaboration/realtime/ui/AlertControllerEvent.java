/*
 * Plain record of how an alert closed: a close-type code, the checkbox state and the chosen
 * action.
 */
package com.ibm.symphony.collaboration.realtime.ui;

/**
 * object for passing more information for closure of Alert 
 *
 */
public class AlertControllerEvent {
	
	public static final int UNKNOWN_CLOSE 		= -1;
	public static final int MANUAL_CLOSE 		= 0;
	public static final int TIMEOUT_CLOSE 		= 1;
	public static final int ACTION_CLOSE 		= 2;
	public static final int LISTENER_CLOSE 		= 3;
	public static final int CONVERTED_CLOSE		= 4;

	/**
	 * Stays UNKNOWN_CLOSE (-1) unless the creator assigns one of the constants above.
	 */
	public int closeType = UNKNOWN_CLOSE;
	
	public boolean checked = false;
	
	public String actionSelected = null; 
	
}
