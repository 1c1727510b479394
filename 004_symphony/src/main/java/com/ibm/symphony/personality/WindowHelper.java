/*
 * Disables the global search entry in a workbench window's coolbar context menu. handleCoolbar
 * casts the window to the internal WorkbenchWindow, reaches its coolbar manager through the action
 * bars and, only when that is an SCoolBarManager, adds a listener to its context menu. Each time
 * that menu is about to show, disableSearchItem walks the menu's items, recursing into submenus,
 * and disables every action item whose id equals the search item id.
 */
package com.ibm.symphony.personality;

import com.ibm.rcp.jface.action.SCoolBarManager;

import java.util.logging.Logger;

import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.ICoolBarManager;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.internal.WorkbenchWindow;

public class WindowHelper {
	
	private static final String CLAZZ = WindowHelper.class.getName();
	private static final Logger logger = Logger.getLogger("com.ibm.symphony.personality"); //$NON-NLS-1$
		
	/**
	 * Compared by exact string equality against the id of each action item in the menu tree.
	 */
	private static final String GLOBAL_SEARCHITEM_ID = "com.ibm.rcp.search.ui.internal.bar.SearchBarContribution.controlSet"; //$NON-NLS-1$
	
	/**
	 * Disables the global search item in the coolbar context menu.
	 * @param window the workbench window whose coolbar is handled
	 */
	static void handleCoolbar(IWorkbenchWindow window) {
		logger.entering(CLAZZ, "disableSearchBar");		
		
		// Both this cast and the IActionBars2 cast below throw ClassCastException for a window of
		// any other type.
		WorkbenchWindow window2 = (WorkbenchWindow) window;
		IActionBars bars = window2.getActionBars();
		ICoolBarManager cbm = ((org.eclipse.ui.IActionBars2) bars).getCoolBarManager();
		
		// Any other coolbar manager gets no listener, so its context menu stays unchanged.
		if(cbm instanceof SCoolBarManager) {
		
			SCoolBarManager sCoolBarMgr = (SCoolBarManager)cbm;
			MenuManager contextMgr = (MenuManager) sCoolBarMgr.getContextMenuManager();
	
			// get notified before every context menu open
			contextMgr.addMenuListener(new IMenuListener() {
				public void menuAboutToShow(IMenuManager manager) {
					// find search item and disable it
					disableSearchItem((MenuManager) manager);
				}
			});
		}	
		logger.exiting(CLAZZ, "disableSearchBar");
	}
	
	static void disableSearchItem(MenuManager contextMgr) {
		logger.entering(CLAZZ, "disableSearchItem", contextMgr); 		//$NON-NLS-1$
		
		IContributionItem[] items = contextMgr.getItems();
		for(int i=0; i<items.length; i++) {
			Object item = items[i];
			if(item instanceof ActionContributionItem) {
				ActionContributionItem aci = (ActionContributionItem)item;
				String id = aci.getId();
				// Items without an id are skipped here rather than dereferenced.
				if(id!=null && id.equals(GLOBAL_SEARCHITEM_ID)) {
					aci.getAction().setEnabled(false);
					logger.finest("Successfully disabled the search item");
				}
			} else if(item instanceof MenuManager) {
				// recurse into submenus
				disableSearchItem((MenuManager)item);
			} 
		}
					
		logger.exiting(CLAZZ, "disableSearchItem"); //$NON-NLS-1$
	}
}
