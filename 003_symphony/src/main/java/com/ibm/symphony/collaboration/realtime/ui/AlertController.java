/*
 * Contract for taking an AlertListener and receiving notice that the alert closed.
 */
package com.ibm.symphony.collaboration.realtime.ui;

public interface AlertController {

	void setAlertListener( AlertListener listener );

	void alertClosed();
}
