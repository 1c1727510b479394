/*
 * Quit event that adds nothing to CancelEvent; the caller supplies the event type.
 */
package com.ibm.symphony.javaapi.internal.event;

import com.ibm.symphony.javaapi.event.QuitEvent;

public class QuitEventImpl extends CancelEvent implements QuitEvent {

	public QuitEventImpl(Object source, int type) {
		super(source, type);
	}

}
