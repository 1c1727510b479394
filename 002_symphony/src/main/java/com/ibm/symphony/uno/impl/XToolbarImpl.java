/*
 * Presents one Toolbar as an XToolbar whose getters delegate directly, and also carries out a
 * "setVisible" request sent as a notifying dispatch, doing the change on the SWT display thread.
 */
package com.ibm.symphony.uno.impl;

import com.ibm.symphony.javaapi.ui.Toolbar;
import com.ibm.symphony.uno.XToolbar;
import com.sun.star.beans.PropertyValue;
import com.sun.star.frame.DispatchResultEvent;
import com.sun.star.frame.DispatchResultState;
import com.sun.star.frame.XDispatchResultListener;
import com.sun.star.frame.XNotifyingDispatch;
import com.sun.star.frame.XStatusListener;
import com.sun.star.util.URL;

import org.eclipse.swt.widgets.Display;

public class XToolbarImpl implements XToolbar, XNotifyingDispatch {

	private Toolbar toolbar;
	
	public XToolbarImpl(Toolbar toolbar) {
		this.toolbar = toolbar;
	}
	
	public String getId() {
		return toolbar.getId();
	}

	public boolean isVisible() {
		return toolbar.isVisible();
	}

	/**
	 * Runs directly when called on the UI thread; otherwise syncExec blocks the caller until the
	 * visibility has been applied there.
	 */
	public void setVisible(final boolean visible) {
		final boolean theVisible = visible;
		if (Display.getCurrent() != null) {
			toolbar.setVisible(visible);
		} else {
			Display.getDefault().syncExec(new Runnable() {
				public void run() {
					toolbar.setVisible(theVisible);
				}
			});
		}
	}

	public void addStatusListener(XStatusListener listener, URL url) {
		
	}

	public void removeStatusListener(XStatusListener listener, URL url) {
		
	}

	public void dispatch(URL url, PropertyValue[] props) {
		
	}

	public void dispatchWithNotification(final URL url, PropertyValue[] props, final XDispatchResultListener listener) {
		// Properties are parsed on the calling thread, then the change is queued with asyncExec,
		// so this returns before the toolbar changes.
		final RequestParameters parameters = new RequestParameters(props);
		Display.getDefault().asyncExec(new Runnable() {
			
			public void run() {
				// Defaults to FAILURE; any URL name other than "setVisible" does nothing but still
				// reports SUCCESS, and finally ensures the listener hears back once.
				DispatchResultEvent event = new DispatchResultEvent(null, DispatchResultState.FAILURE, null);
				try {
					if ("setVisible".equalsIgnoreCase(url.Name)) {
						setVisible(parameters.isVisible());
					}
	            	event.State = DispatchResultState.SUCCESS;  
				} catch (Throwable e) {
					event.State = DispatchResultState.FAILURE;
				} finally {
					listener.dispatchFinished(event);
				} 
			}
        });
		
	}

}
