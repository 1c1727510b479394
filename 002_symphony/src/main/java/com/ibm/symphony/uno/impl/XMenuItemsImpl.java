/*
 * Adapts a MenuItems collection to XMenuItems and to notifying dispatch, and keeps one
 * XMenuItemImpl per raw MenuItem so that repeated lookups return the same wrapper. Each add method
 * turns the caller's id into a unique one by appending a kind marker and a generated string. It
 * then resolves the before id through getFullId, inserts the item on the SWT UI thread, and looks
 * the new item up and wraps it. Lookup and removal take the short caller id and widen it to the
 * full id the same way. dispatchWithNotification runs these operations later on the UI thread and
 * reports the result to a listener.
 */
package com.ibm.symphony.uno.impl;

import com.ibm.symphony.javaapi.exception.ExceptionUtil;
import com.ibm.symphony.javaapi.ui.MenuItem;
import com.ibm.symphony.javaapi.ui.MenuItems;
import com.ibm.symphony.javaapi.ui.SymphonyUI;
import com.ibm.symphony.javaapi.ui.actions.Action;
import com.ibm.symphony.javaapi.ui.internal.MenuItemsImpl;
import com.ibm.symphony.uno.XMenuItem;
import com.ibm.symphony.uno.XMenuItems;
import com.ibm.symphony.vba.helper.UniqueStringGenerator;
import com.sun.star.beans.PropertyValue;
import com.sun.star.frame.DispatchResultEvent;
import com.sun.star.frame.DispatchResultState;
import com.sun.star.frame.XDispatchResultListener;
import com.sun.star.frame.XNotifyingDispatch;
import com.sun.star.frame.XStatusListener;
import com.sun.star.util.URL;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.widgets.Display;

public class XMenuItemsImpl implements XMenuItems, XNotifyingDispatch {
	protected MenuItems rawMenuItems;
	/**
	 * Wrapper cache keyed by the raw MenuItem; entries are added by the constructor and
	 * adaptMenuItem and dropped by remove.
	 */
	protected Map xMenuItemMap = Collections.synchronizedMap(new HashMap());

	public XMenuItemsImpl(MenuItems menuItems, short scope, int type) {
		rawMenuItems = menuItems;
		((MenuItemsImpl)rawMenuItems).setScope(scope);
		((MenuItemsImpl)rawMenuItems).setType(type);
		
		// Indices run from 1 to getCount inclusive, so every existing item gets a wrapper with
		// this collection's scope and type.
		for (int i = 1; i <= rawMenuItems.getCount(); i++) {
			MenuItem item = rawMenuItems.item(i);
			xMenuItemMap.put(item, new XMenuItemImpl(item, scope, type));
		}
	}
	
	public int getCount() {
		return rawMenuItems.getCount();
	}

	/**
	 * Returns only cached wrappers; an item that reached the raw collection without passing
	 * through this class gives null.
	 */
	public XMenuItem item(int index) {
		MenuItem item = rawMenuItems.item(index);
		return (XMenuItem)xMenuItemMap.get(item);
	}

	public void remove(final String id, short scope) {
		// The short id is widened first, so "Open" removes the first item whose id is "Open" or
		// starts with "Open__".
		final String delId = getFullId(id);
		
		MenuItem item = rawMenuItems.getMenuItem(delId);
		// The cached wrapper is dropped first; the item itself is then removed on the UI thread.
		if (item != null && xMenuItemMap.containsKey(item)) {
			xMenuItemMap.remove(item);
		}
		
		if (Display.getCurrent() != null) {
			rawMenuItems.remove(delId);
		}
		else {
			Display.getDefault().syncExec(new Runnable() {
				public void run() {
					rawMenuItems.remove(delId);
				}
			});
		}
	}

	public void remove(XMenuItem menuItem, short scope) {
		// The full id still matches itself in getFullId through its equals test.
		String id = ((XMenuItemImpl)menuItem).getExactId();
		
		remove(id, scope);
	}

	public XMenuItem getMenuItem(String id) {
		// A null id throws a Symphony exception; an unknown id returns null.
		if (id == null) {
			throw ExceptionUtil.creatSymphonyException(
					ExceptionUtil.ErrNullObject + ":" + ExceptionUtil.NULL_OBJECT);
		}
		
		id = getFullId(id);
		MenuItem item = rawMenuItems.getMenuItem(id);
		return adaptMenuItem(item);
	}

	public XMenuItem addSubMenu(String id, String text, String beforeId, short scope) {
		final String theBeforeId = beforeId;
		final String theText = text;
		
		// For id "Tools" the new id is "Tools__SM__" followed by a generated string, which
		// XMenuItemImpl.getId cuts back to "Tools".
		final String newId = id + "__SM__" + UniqueStringGenerator.getUniqueString();
		
		if (Display.getCurrent() != null) {
			// An empty before id stays empty, and an unmatched one becomes null before it reaches
			// the collection.
			String beforeIdNew = getFullId(theBeforeId);
			rawMenuItems.addSubMenu(newId, theText, beforeIdNew);
		}
		else {
			Display.getDefault().syncExec(new Runnable() {
				public void run() {
					String beforeId = getFullId(theBeforeId);
					rawMenuItems.addSubMenu(newId, theText, beforeId);
				}
			});
		}
		
		// Both branches have finished the insert by this point, so the new item can be fetched by
		// its exact id.
		return adaptMenuItem(rawMenuItems.getMenuItem(newId));
	}

	public XMenuItem addGroupMarker(String id, String beforeId, short scope) {
		if (id == null) {
			throw ExceptionUtil.creatSymphonyException(
					ExceptionUtil.ErrNullObject + ":" + ExceptionUtil.NULL_OBJECT);
		}
		
		final String theBeforeId = beforeId;
		
		// Group markers use "__GM__", separators "__SR__" and plain items "__MI__", so each kind
		// gets its own suffix.
		final String newId = id + "__GM__" + UniqueStringGenerator.getUniqueString();
		
		if (Display.getCurrent() != null) {
			String beforeIdNew = getFullId(theBeforeId);
			rawMenuItems.addGroupMarker(newId, beforeIdNew);
		}
		else {
			Display.getDefault().syncExec(new Runnable() {
				public void run() {
					String beforeId = getFullId(theBeforeId);
					rawMenuItems.addGroupMarker(newId, beforeId);
				}
			});
		}
		
		return adaptMenuItem(rawMenuItems.getMenuItem(newId));
	}

	public XMenuItem addSeparator(String id, String beforeId, short scope) {
		if (id == null) {
			throw ExceptionUtil.creatSymphonyException(
					ExceptionUtil.ErrNullObject + ":" + ExceptionUtil.NULL_OBJECT);
		}
		
		final String theBeforeId = beforeId;
		
		final String newId = id + "__SR__" + UniqueStringGenerator.getUniqueString();
		
		if (Display.getCurrent() != null) {
			String beforeIdNew = getFullId(theBeforeId);
			rawMenuItems.addSeparator(newId, beforeIdNew);
		}
		else {
			Display.getDefault().syncExec(new Runnable() {
				public void run() {
					String beforeId = getFullId(theBeforeId);
					rawMenuItems.addSeparator(newId, beforeId);
				}
			});
		}
		
		return adaptMenuItem(rawMenuItems.getMenuItem(newId));
	}

	protected Action getAction(String actionId) {
		Action action = SymphonyUI.getActions().getAction(actionId);
		return action;
	}
	
	private XMenuItem adaptMenuItem(MenuItem item) {
		// Null stays null; otherwise a wrapper is created only the first time an item is seen,
		// with the collection's scope and type.
		if (item == null) {
			return null;
		}
		
		short scope = ((MenuItemsImpl)rawMenuItems).getScope();
		int type = ((MenuItemsImpl)rawMenuItems).getType();
		
		if (!xMenuItemMap.containsKey(item)) {
			xMenuItemMap.put(item, new XMenuItemImpl(item, scope, type));
		}
		
		XMenuItem xMenuItem = (XMenuItem)xMenuItemMap.get(item);	
		return xMenuItem;
	}
	
	/**
	 * Maps a caller id to the full id, and an empty string stays empty. The first item whose id
	 * equals common or starts with common + "__" wins. With no such match, null is returned.
	 * For example, common "Save" with only "SaveAs__MI__1" present gives null.
	 */
	public String getFullId(String common) {
		
		if ("".equals(common)) {
			return "";
		}
		
		List menuItemList = ((MenuItemsImpl)rawMenuItems).getItemStartsWith(common);
		String id = null;
		
		if (menuItemList.size() >=1) {
			for (int i = 0; i < menuItemList.size(); i++) {
				id = ((MenuItem)menuItemList.get(i)).getId();
				if (id.equals(common) || id.startsWith(common + "__"))
					return id;
			}		
		}
		
		return null;
	}

	public XMenuItem addMenuItem(String id, String text, int style,
			String beforeId, short scope) {
		
		if (id == null) {
			throw ExceptionUtil.creatSymphonyException(
					ExceptionUtil.ErrNullObject + ":" + ExceptionUtil.NULL_OBJECT);
		}
		
		final String theText = text;
		final int theStyle = style;
		final String theBeforeId = beforeId;
		
		final String newId = id + "__MI__" + UniqueStringGenerator.getUniqueString();
		
		if (Display.getCurrent() != null) {
			String beforeIdNew = getFullId(theBeforeId);
			// newId is passed both as the item id and as the third argument.
			rawMenuItems.addMenuItem(newId, theText, newId, theStyle, beforeIdNew);
		}
		else {
			Display.getDefault().syncExec(new Runnable() {
				public void run() {
					String beforeId = getFullId(theBeforeId);
					rawMenuItems.addMenuItem(newId, theText, newId, theStyle, beforeId);
				}
			});
		}
		
		return adaptMenuItem(rawMenuItems.getMenuItem(newId));
	}
	
	public void addStatusListener(XStatusListener listener, URL url) {
		
	}

	public void removeStatusListener(XStatusListener listener, URL url) {

	}

	public void dispatch(URL url, PropertyValue[] props) {
	
	}

	/**
	 * The add requests return the new wrapper in Result. A separator is placed before the item
	 * passed as XMenuItem, not before getBeforeId. Without that item nothing is added, yet State
	 * is still SUCCESS.
	 */
	public void dispatchWithNotification(final URL url,
			final PropertyValue[] props, final XDispatchResultListener listener) {
		
		// Props are parsed on the calling thread; everything else runs later on the default
		// display's thread.
		final RequestParameters parameters = new RequestParameters(props);
		
		Display.getDefault().asyncExec(new Runnable() {			
			public void run() {
				DispatchResultEvent event = new DispatchResultEvent(null, DispatchResultState.FAILURE, null);
				
				try {
					if ("remove".equalsIgnoreCase(url.Name)) {
						// Removal takes an XMenuItem parameter, not an id, and leaves Result null.
						remove(parameters.getXMenuItem(), parameters.getScope());
					}
					else if ("addSubMenu".equalsIgnoreCase(url.Name)) {
						event.Result = addSubMenu(parameters.getId(), parameters.getText(),
								parameters.getBeforeId(), parameters.getScope());
					}
					else if ("addGroupMarker".equalsIgnoreCase(url.Name)) {						
						event.Result = addGroupMarker(parameters.getId(), parameters.getBeforeId(), parameters.getScope());
					}
					else if ("addSeparator".equalsIgnoreCase(url.Name)) {
						XMenuItem xMenuItem = parameters.getXMenuItem();
						if (xMenuItem != null) {
							event.Result = addSeparator(parameters.getId(), ((XMenuItemImpl)xMenuItem).getExactId(), parameters.getScope());
						}
					}
					else if ("addMenuItem".equalsIgnoreCase(url.Name)) {
						event.Result = addMenuItem(parameters.getId(), parameters.getText(), 
								parameters.getStyle(), parameters.getBeforeId(), parameters.getScope());
					}
					
					// Reached after any branch, including an unknown name, which therefore also
					// reports SUCCESS.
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
