/*
 * Lets a UNO XEventListener take part in platform shutdown by registering as an IShutDownListener.
 * Both shutdown callbacks send the shared XDocumentHelperService.xShutDownEvent to the listener's
 * preEvent on a worker thread while the SWT display keeps dispatching. They ignore any failure and
 * always return true, so the listener cannot refuse shutdown.
 */
package com.ibm.symphony.uno.impl;

import com.ibm.symphony.ui.common.IShutDownListener;
import com.ibm.symphony.uno.event.XEventListener;

import org.eclipse.swt.widgets.Display;

class PlatformShutDownListenerWrapper implements IShutDownListener {

	private XEventListener xEventListener = null;

	public PlatformShutDownListenerWrapper(XEventListener listener) {
		xEventListener = listener;
	}

	private boolean fireEvent() {  
		Thread thread = new Thread(new Runnable() {
			public void run() {
				try {
					if (xEventListener != null) {
						xEventListener.preEvent(XDocumentHelperService.xShutDownEvent);
					}
				} catch (Throwable t) {
					// Failures of the listener are ignored.
				}
			}
		});
		thread.start();
		try {
			Display display = Display.getDefault();
			while (thread.isAlive()){
				if (!display.readAndDispatch()){
					Thread.sleep(3);
				}				
			}
		} catch (Throwable t) {
			// Ignore any failure so that platform shutdown continues.
		}
		return true;
	}

	public XEventListener getWrapperListener() {
		return xEventListener;
	}

	public boolean handlePersonalityShutdown(String personality) {
		return fireEvent();
	}

	public boolean handleShutdown() {
		return fireEvent();
	}
}
