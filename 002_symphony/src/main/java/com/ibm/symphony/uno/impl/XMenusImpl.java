/*
 * Presents a Menus collection as UNO XMenus objects and also carries out "add" and "remove"
 * requests sent as notifying dispatches. Each Menu is paired with one XMenuImpl in xMenuMap,
 * filled in the constructor and later on demand by adaptMenu, so repeated lookups of one Menu give
 * the same wrapper. add stores the caller's id with a generated suffix, and getFullId maps the
 * short id back to the stored one for remove and getMenu. Changes to the raw menus run on the SWT
 * display thread. The scope and type are kept on the MenusImpl, which rawMenus must be, and are
 * read back whenever a wrapper is built.
 */
package com.ibm.symphony.uno.impl;

import com.ibm.symphony.javaapi.ui.Menu;
import com.ibm.symphony.javaapi.ui.Menus;
import com.ibm.symphony.javaapi.ui.internal.MenusImpl;
import com.ibm.symphony.javaapi.ui.internal.ViewMenusImpl;
import com.ibm.symphony.uno.XMenu;
import com.ibm.symphony.uno.XMenus;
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

public class XMenusImpl implements XMenus, XNotifyingDispatch{
	protected Menus rawMenus;
	/**
	 * The map is used both from caller threads and from the display-thread runnable in
	 * dispatchWithNotification, so each single call on it goes through a synchronized wrapper.
	 */
	protected Map xMenuMap = Collections.synchronizedMap(new HashMap());
	
	public XMenusImpl(Menus menus, short scope, int mode) {
		rawMenus =  menus;
		((MenusImpl)rawMenus).setScope(scope);
		((MenusImpl)rawMenus).setType(mode);
		// Menus are indexed from 1 to getCount inclusive.
		for( int i=1;  i<=rawMenus.getCount(); i++ ) {
			Menu item =  rawMenus.item(i);
			xMenuMap.put(item, new XMenuImpl(item, scope, mode));
		}
	}
	
	/**
	 * Returns null for a null menu, the cached wrapper if one exists, or else a new wrapper built
	 * with the current scope and type, which is then cached.
	 */
	private XMenu adaptMenu(Menu menu){
		if (menu == null){
			return null;
		}
		short scope =((MenusImpl)rawMenus).getScope();
		int type =((MenusImpl)rawMenus).getType();
		XMenu xMenu;
		if (!xMenuMap.containsKey(menu)){
			xMenu = new XMenuImpl(menu, scope, type); 
			xMenuMap.put(menu, xMenu);
		}else{
			xMenu = (XMenu)xMenuMap.get(menu);
		}
		return xMenu;
	}
	public XMenu add(String id, String text, String beforeId, boolean global, short ascope) {
		final String theText = text;
		final String theBeforeId = beforeId;
		// For example, id "file" becomes "file__M__" followed by a generated string;
		// String.valueOf turns a null id into "null".
		final String newId = new StringBuilder(String.valueOf(id)).append("__M__")
				.append(UniqueStringGenerator.getUniqueString()).toString();
		// A non-null current display means this thread is already the UI thread, so the add runs
		// directly; otherwise syncExec blocks until it has run there.
		if (Display.getCurrent() != null) {
			rawMenus.add(newId, theText, theBeforeId);
		} else {
			Display.getDefault().syncExec(new Runnable() {
				public void run() {
					rawMenus.add(newId, theText, theBeforeId);
				}
			});
		}
		// The menu is fetched only after the add has completed, because both branches above finish
		// before this line.
		Menu menu = rawMenus.getMenu(newId);
		return adaptMenu(menu);
	}

	public int getCount() {
		return rawMenus.getCount();
	}

	public XMenu item(int index) {
		Menu menu = rawMenus.item(index);
		return adaptMenu(menu);
	}

	public void remove(String id, short scope) {
		final String delId = getFullId(id);
		final short theScope = scope;
		Menu menu = rawMenus.getMenu(delId);
		// The cached wrapper is dropped before the raw removal, so a later lookup of the same Menu
		// builds a fresh wrapper.
		xMenuMap.remove(menu);
		if(Display.getCurrent() != null) {
			// A ViewMenusImpl removes with the scope taken into account; other Menus remove by id
			// alone.
			if (rawMenus instanceof ViewMenusImpl){
				((ViewMenusImpl)rawMenus).remove(delId, theScope);
			}else{
				rawMenus.remove(delId);
			}
		} else {
			Display.getDefault().syncExec(new Runnable() {
				public void run() {
					if (rawMenus instanceof ViewMenusImpl){
						((ViewMenusImpl)rawMenus).remove(delId, theScope);
					}else{
						rawMenus.remove(delId);
					}
				}
			});
		}
	}

	public void remove(XMenu menu, short scope) {
		// The menu must be an XMenuImpl; with a null exact id nothing is removed.
		String id = ((XMenuImpl)menu).getExactId();
		if (id != null){
			remove(id, scope);
		}
	}

	public XMenu getMenu(String id) {
		id = getFullId(id);
		Menu menu = rawMenus.getMenu(id);
		return adaptMenu(menu);
	}

	/**
	 * Maps a caller's id to the stored one: the first candidate that equals it or continues with
	 * "__". An empty id maps to "". With no such match, null is returned.
	 */
	public String getFullId(String common) {
		if ("".equals(common))
			return "";
		// Example: for "file", the candidates "filename__M__a" and "file__M__b" are checked in
		// order; the first neither equals "file" nor starts with "file__", so the second is
		// returned.
		List menuList = ((MenusImpl)rawMenus).getMenuStartsWith(common);
		String id = null;
		if (menuList.size() >= 1) {
			for (int i = 0; i < menuList.size(); i++) {
				id = ((Menu) menuList.get(i)).getId();
				if (id.equals(common) || id.startsWith(common + "__")) {
					return id;
				}
			}
		}
		return null;
	}
	
	public void addStatusListener(XStatusListener listener, URL url) {
		
	}

	public void removeStatusListener(XStatusListener listener, URL url) {
		
	}

	public void dispatch(URL url, PropertyValue[] props) {
		
	}

 	/**
 	 * The parameters are read here on the calling thread; the work is queued with asyncExec, so
 	 * this returns at once and the result reaches the listener later from the display thread.
 	 */
 	public void dispatchWithNotification(final URL url, PropertyValue[] props, final XDispatchResultListener listener) {
		
		final RequestParameters parameters = new RequestParameters(props);
		Display.getDefault().asyncExec(new Runnable() {
			
			public void run() {
				// The event starts as FAILURE with no result; a URL name other than "add" or
				// "remove" does nothing and still reports SUCCESS.
				DispatchResultEvent event = new DispatchResultEvent(null, DispatchResultState.FAILURE, null);
				try {
					//Process add
					if ("add".equalsIgnoreCase(url.Name)) {
						event.Result = add(parameters.getId(), parameters.getText(), parameters.getBeforeId(), parameters.isGlobal(), parameters.getScope());
					}
					//Process remove
    				else if ("remove".equalsIgnoreCase(url.Name)) {
    					remove(parameters.getXMenu(), parameters.getScope());
    				}
	            	event.State = DispatchResultState.SUCCESS;  
				} catch (Throwable e) {
					event.State = DispatchResultState.FAILURE;
				} finally {
					// In finally, the listener is told exactly once, whether the action succeeded
					// or threw.
					listener.dispatchFinished(event);
				} 
			}
        });
		
	}
 	public short getScope() {
		return ((MenusImpl) rawMenus).getScope();
	}
 	public int getType() {
 		return ((MenusImpl) rawMenus).getType();
	}
 	
 	/**
 	 * Existing wrappers keep the type they were built with; only wrappers created afterwards by
 	 * adaptMenu pick up the new value.
 	 */
 	public void setType(int type) {
 		((MenusImpl) rawMenus).setType(type);
 	}
}
