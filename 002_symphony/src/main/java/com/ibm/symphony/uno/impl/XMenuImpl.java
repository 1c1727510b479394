/*
 * Adapts a Menu to XMenu and to notifying dispatch, and stores the given scope and type on the
 * underlying MenuImpl. Reads go straight to the wrapped menu, while setText and setVisible change
 * it on the SWT UI thread. getMenuItems passes the same scope and type down to a cached
 * XMenuItemsImpl. dispatchWithNotification maps a URL name onto those setters and reports the
 * outcome to a listener.
 */
package com.ibm.symphony.uno.impl;

import com.ibm.symphony.javaapi.ui.Menu;
import com.ibm.symphony.javaapi.ui.MenuItems;
import com.ibm.symphony.javaapi.ui.internal.MenuImpl;
import com.ibm.symphony.uno.XMenu;
import com.ibm.symphony.uno.XMenuItems;
import com.sun.star.beans.PropertyValue;
import com.sun.star.frame.DispatchResultEvent;
import com.sun.star.frame.DispatchResultState;
import com.sun.star.frame.XDispatchResultListener;
import com.sun.star.frame.XNotifyingDispatch;
import com.sun.star.frame.XStatusListener;
import com.sun.star.util.URL;

import org.eclipse.swt.widgets.Display;

public class XMenuImpl implements XMenu, XNotifyingDispatch {
	protected Menu rawMenu;
	protected XMenuItems xMenuItems;
	
	public XMenuImpl(Menu menu, short scope, int type) {
		rawMenu = menu;
		((MenuImpl)rawMenu).setScope(scope);
		((MenuImpl)rawMenu).setType(type);
	}
	
	public String getId() {
		String id = rawMenu.getId();
		// Cuts the id at the first "__M__", so "File__M__x1" gives "File"; an id without the
		// marker is returned whole.
		if (id.indexOf("__M__") >= 0) {
			id = id.substring(0, id.indexOf("__M__"));
		}
		
		return id;
	}
	
	/**
	 * Gives the full id with any suffix kept, or null when no menu is wrapped.
	 */
	protected String getExactId() {
		if (rawMenu != null) {
			return rawMenu.getId();
		}
		else {
			return null;
		}
	}
	
	public XMenuItems getMenuItems() {
		// Built once and reused on later calls; the items inherit the scope and type stored on the
		// menu.
		if (xMenuItems == null) {
			short scope = ((MenuImpl)rawMenu).getScope();
			int type = ((MenuImpl)rawMenu).getType();
			MenuItems items = rawMenu.getMenuItems();
			xMenuItems = new XMenuItemsImpl(items, scope, type);
		}
		
		return xMenuItems;
	}

	public String getText() {
		return rawMenu.getText();
	}

	public void setText(String text, short scope) {
		final String theText = text;
		
		// A non-null current Display means this thread runs an event loop and may touch the widget
		// directly; otherwise syncExec blocks until the default display has applied the text.
		if (Display.getCurrent() != null) {
			((MenuImpl)rawMenu).setText(theText);
		}
		else {
			Display.getDefault().syncExec(new Runnable() {
				public void run() {
					((MenuImpl)rawMenu).setText(theText);
				}
			});
		}
	}

	public boolean isVisible() {
		return rawMenu.isVisible();
	}

	public void setVisible(boolean visible, short scope) {
		final boolean theVisible = visible;
		
		if (Display.getCurrent() != null) {
			rawMenu.setVisible(theVisible);
		}
		else {
			Display.getDefault().syncExec(new Runnable() {
				public void run() {
					rawMenu.setVisible(theVisible);
				}
			});
		}
	}

	public Menu getMenu() {
		return rawMenu;
	}

	public void addStatusListener(XStatusListener listener, URL url) {
 
	}

	public void removeStatusListener(XStatusListener listener, URL url) {

	}

	public void dispatch(URL url, PropertyValue[] props) {
	
	}
	
	public void dispatchWithNotification(final URL url,
			final PropertyValue[] props, final XDispatchResultListener listener) {
		
		// The props are read into parameters on the calling thread, before the task is queued.
		final RequestParameters parameters = new RequestParameters(props);
		
		// Queued on the UI thread, and the method returns at once. State is SUCCESS unless the
		// call throws, and an unknown name also reports SUCCESS. The listener is always notified.
		Display.getDefault().asyncExec(new Runnable() {			
			public void run() {
				DispatchResultEvent event = new DispatchResultEvent(null, DispatchResultState.FAILURE, null);
				
				try {
					if ("setVisible".equalsIgnoreCase(url.Name)) {
						// This runs on the default display's thread, so the setter takes its
						// direct branch rather than syncExec.
						setVisible(parameters.isVisible(), parameters.getScope());
					}
					else if ("setText".equalsIgnoreCase(url.Name)) {
						setText(parameters.getText(), parameters.getScope());
					}
					
					event.State = DispatchResultState.SUCCESS;
				} catch (Throwable e) {
					event.State = DispatchResultState.FAILURE;
				}
				finally {
					listener.dispatchFinished(event);
				}
			}
			
		});
	}
	
}
