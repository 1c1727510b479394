/*
 * Adds a close notice that carries an AlertControllerEvent with the close details.
 */
package com.ibm.symphony.collaboration.realtime.ui;

public interface AlertController2 extends AlertController {

	void alertClosed(AlertControllerEvent e);
	
}
