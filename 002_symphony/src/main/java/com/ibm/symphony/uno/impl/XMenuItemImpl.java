/*
 * Adapts one MenuItem to XMenuItem and to notifying dispatch, and stores the given scope and type
 * on the underlying MenuItemImpl at construction. Queries delegate to the wrapped item. Every
 * setter, including the macro and enable ones, runs on the SWT UI thread: directly when the caller
 * already owns a Display, and through a blocking syncExec otherwise. Sub-items are exposed through
 * XMenuItemsImpl with this item's scope and type, and dispatchWithNotification maps request names
 * onto the setters.
 */
package com.ibm.symphony.uno.impl;

import com.ibm.symphony.javaapi.ui.MenuItem;
import com.ibm.symphony.javaapi.ui.MenuItems;
import com.ibm.symphony.javaapi.ui.actions.Action;
import com.ibm.symphony.javaapi.ui.actions.internal.ActionImpl;
import com.ibm.symphony.javaapi.ui.internal.MenuItemImpl;
import com.ibm.symphony.javaapi.ui.internal.handlers.MacroExecutionHandler;
import com.ibm.symphony.uno.XMenuItem;
import com.ibm.symphony.uno.XMenuItems;
import com.sun.star.beans.PropertyValue;
import com.sun.star.frame.DispatchResultEvent;
import com.sun.star.frame.DispatchResultState;
import com.sun.star.frame.XDispatchResultListener;
import com.sun.star.frame.XNotifyingDispatch;
import com.sun.star.frame.XStatusListener;
import com.sun.star.util.URL;

import org.eclipse.core.commands.IHandler;
import org.eclipse.swt.widgets.Display;

public class XMenuItemImpl implements XMenuItem, XNotifyingDispatch {
	protected MenuItem rawMenuItem;
	public XMenuItemImpl(MenuItem menuItem, short scope, int type) {
		rawMenuItem = menuItem;
		((MenuItemImpl)rawMenuItem).setScope(scope);
		((MenuItemImpl)rawMenuItem).setType(type);
	}
	
	/**
	 * Cuts the id at its first "__", so "Open__MI__k3" gives "Open". A caller id that itself holds
	 * "__" is cut there too, so "My__Item__MI__k3" gives "My". Returns null when no item is
	 * wrapped.
	 */
	public String getId() {
		String id = null;
		if (rawMenuItem != null) {
			id = rawMenuItem.getId();
		}
		
		if (id != null && id.indexOf("__") >= 0) {
			id = id.substring(0, id.indexOf("__"));
		}
		
		return id;
	}

	/**
	 * Full id with the generated suffix, which XMenuItemsImpl uses to find this exact item.
	 */
	protected String getExactId() {
		if (rawMenuItem != null) {
			return rawMenuItem.getId();
		}
		else {
			return null;
		}
	}
	
	public String getText() {
		return rawMenuItem.getText();
	}

	public void setText(String text, short scope) {
		final String theText = text;
		
		if (Display.getCurrent() != null) {
			((MenuItemImpl)rawMenuItem).setText(theText);
		}
		else {
			Display.getDefault().syncExec(new Runnable() {
				public void run() {
					((MenuItemImpl)rawMenuItem).setText(theText);
				}
			});
		}
	}

	public boolean isSeparator() {
		return rawMenuItem.isSeparator();
	}

	/**
	 * Reports a macro id only when the action is an ActionImpl whose command handler is a
	 * MacroExecutionHandler; any other action, or none, gives null.
	 */
	public String getAction() {
		Action action = rawMenuItem.getAction();
		if (action != null && action instanceof ActionImpl) {
			IHandler handler = ((ActionImpl)action).getCommand().getHandler();
			if (handler instanceof MacroExecutionHandler) {
				return ((MacroExecutionHandler)handler).getMacroId();
			}
		}
			
		return null;
	}

	public boolean isGroupMarker() {
		return rawMenuItem.isGroupMarker();
	}

	/**
	 * A new XMenuItemsImpl is built on each call, so its wrappers are not shared between calls;
	 * the result is null when the item has no sub-items.
	 */
	public Object getSubItems() {
		XMenuItems xSubItems = null;
		
		MenuItems subItems = rawMenuItem.getSubItems();
		if (subItems != null) {
			// Scope and type are read back from the wrapped item, where the constructor stored
			// them.
			short scope = ((MenuItemImpl)rawMenuItem).getScope();
			int type = ((MenuItemImpl)rawMenuItem).getType();
			xSubItems = new XMenuItemsImpl(subItems, scope, type);	
		}
			
		return xSubItems;
	}

	public boolean isSubMenu() {
		return rawMenuItem.isSubMenu();
	}

	public boolean isVisible() {
		return rawMenuItem.isVisible();
	}

	public void setVisible(boolean visible, short scope) {
		final boolean theVisible = visible;
		
		// Same thread check as setText: a direct call on a UI thread, otherwise a blocking
		// syncExec on the default display.
		if (Display.getCurrent() != null) {
			rawMenuItem.setVisible(theVisible);
		}
		else {
			Display.getDefault().syncExec(new Runnable() {
				public void run() {
					rawMenuItem.setVisible(theVisible);
				}
			});
		}
	}

	/**
	 * Actions here are macro ids, so setAction and removeAction just forward to the macro methods.
	 */
	public void setAction(String macroId, short scope) {
		setMacro(macroId, scope);
	}

	public void removeAction(short scope) {
		removeMacro(scope);
	}

	public void setMacro(String macroId, short scope) {
		final String theMacroId = macroId;
		
		if (Display.getCurrent() != null) {
			// Items that are not a MenuItemImpl are left unchanged without any error.
			if (rawMenuItem instanceof MenuItemImpl) {
				((MenuItemImpl)rawMenuItem).setMacro(theMacroId);
			}
		}
		else {
			Display.getDefault().syncExec(new Runnable() {
				public void run() {
					if (rawMenuItem instanceof MenuItemImpl) {
						((MenuItemImpl)rawMenuItem).setMacro(theMacroId);
					}
				}
			});
		}
	}

	public void removeMacro(short scope) {
		if (Display.getCurrent() != null) {
			if (rawMenuItem instanceof MenuItemImpl) {
				((MenuItemImpl)rawMenuItem).removeMacro();
			}
		}
		else {
			Display.getDefault().syncExec(new Runnable() {
				public void run() {
					if (rawMenuItem instanceof MenuItemImpl) {
						((MenuItemImpl)rawMenuItem).removeMacro();
					}
				}
			});
		}
	}
	
	public Object getMenuItem() {
		return rawMenuItem;
	}

	public void setEnable(boolean enable, short scope) {
		final boolean theEnable = enable;
		
		if (Display.getCurrent() != null) {
			if (rawMenuItem instanceof MenuItemImpl) {
				((MenuItemImpl)rawMenuItem).setEnable(theEnable);
			}
		}
		else {
			Display.getDefault().syncExec(new Runnable() {
				public void run() {
					if (rawMenuItem instanceof MenuItemImpl) {
						((MenuItemImpl)rawMenuItem).setEnable(theEnable);
					}
				}
			});
		}
	}

	public boolean isEnabled() {
		return ((MenuItemImpl)rawMenuItem).isEnabled();
	}

	public void addStatusListener(XStatusListener listener, URL url) {
		 
	}

	public void removeStatusListener(XStatusListener listener, URL url) {

	}

	public void dispatch(URL url, PropertyValue[] props) {
	
	}

	/**
	 * Runs later on the UI thread. The supported names are setVisible, setText, setEnable,
	 * setAction and removeAction. Other names do nothing but still report State SUCCESS. Any
	 * Throwable gives State FAILURE, and the listener is always called.
	 */
	public void dispatchWithNotification(final URL url,
			final PropertyValue[] props, final XDispatchResultListener listener) {
		
		// Props are parsed on the calling thread before the task is queued.
		final RequestParameters parameters = new RequestParameters(props);
		
		Display.getDefault().asyncExec(new Runnable() {			
			public void run() {
				// Result is left null for every request; only State changes.
				DispatchResultEvent event = new DispatchResultEvent(null, DispatchResultState.FAILURE, null);
				
				try {
					if ("setVisible".equalsIgnoreCase(url.Name)) {
						// On the display thread the setters apply their change directly instead of
						// through syncExec.
						setVisible(parameters.isVisible(), parameters.getScope());
					}
					else if ("setText".equalsIgnoreCase(url.Name)) {
						setText(parameters.getText(), parameters.getScope());
					}
					else if ("setEnable".equalsIgnoreCase(url.Name)) {
						setEnable(parameters.isEnable(), parameters.getScope());
					}
					else if ("setAction".equalsIgnoreCase(url.Name)) {
						setAction(parameters.getMacroId(), parameters.getScope());
					}
					else if ("removeAction".equalsIgnoreCase(url.Name)) {
						removeAction(parameters.getScope());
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
