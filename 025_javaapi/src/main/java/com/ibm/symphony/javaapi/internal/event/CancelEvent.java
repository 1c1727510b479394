/*
 * An event whose cancel flag starts false; a pre-event listener sets it to stop further dispatch.
 */
package com.ibm.symphony.javaapi.internal.event;

public class CancelEvent extends EventImpl {

	private boolean cancel;

	public CancelEvent(Object source, int type) {
		super(source, type);
	}

	public boolean isCancel() {
		return cancel;
	}

	public void setCancel(boolean cancel) {
		this.cancel = cancel;
	}

}
