/*
 * Adapts a UNO XEventListener to the Java API EventListener, so listeners registered through the
 * UNO service receive document events. Each incoming Event is copied into an anonymous XEvent that
 * forwards source and type and carries no parameters. Post events are delivered through
 * BlockingUtility, with cancel fixed at false. Pre events run the listener on a worker thread
 * while the calling thread keeps the SWT display dispatching, and the listener's cancel choice is
 * then copied back onto the original event.
 */
package com.ibm.symphony.uno.event.wrapper;

import com.ibm.symphony.internal.util.BlockingUtility;
import com.ibm.symphony.javaapi.event.Event;
import com.ibm.symphony.javaapi.event.EventListener;
import com.ibm.symphony.uno.event.XEvent;
import com.ibm.symphony.uno.event.XEventListener;
import com.sun.star.beans.PropertyValue;

import java.lang.reflect.Method;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.swt.widgets.Display;

public class XEventListenerWrapper implements EventListener {
	private static Logger logger = Logger.getLogger(XEventListenerWrapper.class
			.getPackage().getName());
	/**
	 * Set once by the constructor; XDocumentHelperService reads it through getXEventListener to
	 * find the wrapper to remove.
	 */
	XEventListener xEventListener;

	public XEventListenerWrapper(XEventListener xEventListener) {
		this.xEventListener = xEventListener;
	}

	public void postEvent(final Event anEvent) {
		final Event theEvent = anEvent;

		final XEvent xEvent = new XEvent() {

			public void setcancel(boolean cancel) {

			}

			public boolean getcancel() {
				return false;
			}

			public PropertyValue[] getParameters() {
				return null;
			}

			public Object getSource() {
				return theEvent.getSource();
			}

			public int getType() {
				return theEvent.getType();
			}

		};
		BlockingUtility.runBlockingMethodWithUIInteraction(new Runnable() {
			public void run() {
				xEventListener.postEvent(xEvent);
			}
		});

	}

	public void preEvent(Event anEvent) {
		final Event theEvent = anEvent;

		final XEvent xEvent = new XEvent() {

			boolean cancel;

			public void setcancel(boolean cancel) {
				this.cancel = cancel;
			}

			public boolean getcancel() {
				return cancel;
			}

			public PropertyValue[] getParameters() {
				return null;
			}

			public Object getSource() {
				return theEvent.getSource();
			}

			public int getType() {
				return theEvent.getType();
			}

		};

		// The listener runs on its own thread while the loop below dispatches SWT events, sleeping
		// 3 ms whenever the queue is empty, until that thread ends; readAndDispatch must be called
		// on the display's thread, so preEvent is expected to be called there.
		Thread thread = new Thread(new Runnable() {			
			public void run() {
				xEventListener.preEvent(xEvent);
			}
		});
		
		thread.start();
		Display display = Display.getDefault();
		while (thread.isAlive()){
			if (!display.readAndDispatch()){
				try{
					Thread.sleep(3);
				}catch (Throwable t){
					//Try catch any exceptions. No need to do anything
					//if exception is caught
				}
			}				
		}
		
		// only support cancel transaction for pre event.

		try {
			// The cancel flag reaches the original event only through a public setCancel(boolean)
			// found by reflection; an event class without that method is left unchanged, and other
			// reflection failures are logged as warnings.
			Method method = anEvent.getClass().getMethod("setCancel",
					new Class[] { Boolean.TYPE });
			method
					.invoke(anEvent,
							new Object[] { new Boolean(xEvent.getcancel()) });
		} catch (NoSuchMethodException e) {
		} catch (Exception e) {
			logger.log(Level.WARNING, e.getMessage());
		}
	}

	public XEventListener getXEventListener() {
		return xEventListener;
	}
}
