/*
 * Callbacks that close an alert, disable its buttons or replace its text.
 */
package com.ibm.symphony.collaboration.realtime.ui;

public interface AlertListener {

	void closeAlert();

	void disableButtons();

	void updateText( String label );
}
