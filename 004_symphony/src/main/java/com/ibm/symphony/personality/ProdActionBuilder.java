/*
 * Adjusts the menus and cool bar that DefaultActionBuilder creates. The File menu from the base
 * builder is edited in place: the entry after the prefStart marker becomes a PreferenceAction with
 * the same label, and a recent-file submenu is inserted. On macOS the new preferences entry and
 * the exit entry are also hidden. The View menu gets its search item disabled, no bookmark menu is
 * added, and the cool bar's context menu refreshes its items each time it opens.
 */
package com.ibm.symphony.personality;

import com.ibm.rcp.platform.personality.DefaultActionBuilder;
import com.ibm.rcp.platform.personality.IPlatformPersonality;
import com.ibm.symphony.personality.internal.actions.PreferenceAction;
import com.ibm.symphony.ui.common.MenuHelper;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.ICoolBarManager;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.ui.IWorkbenchWindow;

/**
 * Builds the actions
 */
public class ProdActionBuilder extends DefaultActionBuilder {

	public ProdActionBuilder(IWorkbenchWindow window)
	{
		super(window);

	}

	public ProdActionBuilder(IPlatformPersonality personality,
			IWorkbenchWindow window)
	{
		super(personality, window);
	}

	protected MenuManager createFileMenu()
	{
		MenuManager file = super.createFileMenu();

		// Modify the preferences menu item
		IContributionItem oldPreferences = null;
		IContributionItem preGroupStart = file.findUsingPath("prefStart"); //$NON-NLS-1$

		IContributionItem[] items = file.getItems();
		for (int i=0; i<items.length; i++)
		{
			if (items[i] == preGroupStart)
			{
				// The entry directly after the prefStart marker is taken to be the preferences
				// item. If the marker is not found, oldPreferences stays null and the whole
				// replacement block is skipped.
				oldPreferences = items[i+1];
				break;
			}
		}

		if (oldPreferences != null)
		{
			// Replace the existing preferences item with a new PreferenceAction using the same text
			IAction preferences =  new PreferenceAction(((ActionContributionItem)oldPreferences).getAction().getText());
			// The old item is removed and disposed before the new one is inserted at the same
			// marker, so the menu never holds both.
			file.remove(oldPreferences);
			oldPreferences.dispose();
			oldPreferences = null;

			IContributionItem newPreferences = new ActionContributionItem(preferences);
			file.insertAfter("prefStart", newPreferences); //$NON-NLS-1$

			activitySupport(newPreferences);
			
			if (Platform.getOS().equals(Platform.OS_MACOSX)){
				newPreferences.setVisible(false);
			}
		}

		// Add recentfile menu item
		IMenuManager recentFile = MenuHelper.getRecentFileMenu();
		// On macOS the recent-file submenu goes after the open group; on other systems it goes
		// after the exit group.
		if (Platform.getOS().equals(Platform.OS_MACOSX))
			file.insertAfter("fileOpenGroup", recentFile); //$NON-NLS-1$
		else
			file.insertAfter("fileExitGroup", recentFile); //$NON-NLS-1$

		// Hide the Exit menu item on Mac
		if (Platform.getOS().equals(Platform.OS_MACOSX)){
			// The exit item is looked up by its full id and only hidden if the base menu actually
			// contains it.
			IContributionItem fileexitItem = file.findUsingPath("com.ibm.rcp.ui.filemenu.exit");
	        if (fileexitItem != null) {
	  			fileexitItem.setVisible(false);
	        }
		}

		return file;
	}

	protected MenuManager createViewMenu() {
		final MenuManager view = super.createViewMenu();
		// Reuses the base View menu and changes only its search item, through WindowHelper.
		WindowHelper.disableSearchItem(view);
		return view;
	}

	/**
	 * Overridden with an empty body so that no bookmark menu is added.
	 */
	public void addBookmarkMenu() {
		; // do nothing
	}

	
	public void fillCoolBar(ICoolBarManager coolBarManager){
		super.fillCoolBar(coolBarManager);
		IMenuManager toolbarMenuManager = coolBarManager.getContextMenuManager();
		// updateAll(false) runs every time the context menu is about to show, so its items are
		// refreshed just before they appear.
		toolbarMenuManager.addMenuListener(new IMenuListener(){
			public void menuAboutToShow(IMenuManager manager) {
				manager.updateAll(false);				
			}
		});
	}
}
