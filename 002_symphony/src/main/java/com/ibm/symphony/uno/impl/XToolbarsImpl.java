/*
 * Presents a Toolbars collection as XToolbars, keeping one XToolbarImpl per Toolbar so that
 * lookups by id or by index return the same wrapper each time.
 */
package com.ibm.symphony.uno.impl;

import com.ibm.symphony.javaapi.ui.Toolbar;
import com.ibm.symphony.javaapi.ui.Toolbars;
import com.ibm.symphony.uno.XToolbar;
import com.ibm.symphony.uno.XToolbars;

import java.util.HashMap;
import java.util.Map;

public class XToolbarsImpl implements XToolbars {

	private Toolbars rawToolbars;
	private Map xToolbarMap = new HashMap();
	
	public XToolbarsImpl(Toolbars toolbars) {
		rawToolbars = toolbars;
		// Toolbars are indexed from 1 to getCount inclusive.
		for( int i=1;  i<=rawToolbars.getCount(); i++ ) {
			Toolbar toolbar = rawToolbars.item(i);
			xToolbarMap.put(toolbar, new XToolbarImpl(toolbar));
		} 
	}

	public int getCount() {
		return rawToolbars.getCount();
	}

	public XToolbar getToolbar(String id) {
		return adaptToolbar(rawToolbars.getToolbar(id));
	}

	public XToolbar item(int index) {
		return adaptToolbar(rawToolbars.item(index));
	}
	
	/**
	 * A null toolbar passes through as null; an unseen toolbar gets a new wrapper that is cached
	 * for later lookups.
	 */
	private XToolbar adaptToolbar(Toolbar toolbar ){
		if (toolbar == null){
			return null;
		}
		XToolbar xToolbar;
		if (!xToolbarMap.containsKey(toolbar)){
			xToolbar = new XToolbarImpl(toolbar);
			xToolbarMap.put(toolbar, xToolbar);
		} else{
			xToolbar = (XToolbar)xToolbarMap.get(toolbar);
		}
		return xToolbar;
	}

}
