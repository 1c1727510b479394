package com.ibm.symphony.collaboration.realtime.ui.util;

import org.eclipse.swt.widgets.Control;

/**
 * Sends an accessibility event of a control to the screen readers.
 */
public class CustomAccessibleEvent {

	public static void notifyEvent(Control control, int event, int childID) {
		if (control != null && !control.isDisposed())
			control.getAccessible().sendEvent(event, Integer.valueOf(childID));
	}
}
