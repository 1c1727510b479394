package com.ibm.symphony.ui.common;

import com.ibm.symphony.ui.internal.RecentFileManager;
import com.ibm.symphony.ui.ui.UIMessage;

import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.GroupMarker;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.SubContributionItem;
import org.eclipse.ui.IWorkbenchActionConstants;
import org.eclipse.ui.IWorkbenchWindow;

/**
 * Menus of the File menu that the product adds, and look-ups in a window's menus.
 */
public class MenuHelper {

	public static final String RECENT_FILES_MENUID = "com.ibm.symphony.ui.recentFile"; //$NON-NLS-1$

	/**
	 * A new recent files submenu for a window's File menu. The recently opened documents are
	 * contributed to its additions group; while it has none, the submenu does not show.
	 */
	public static IMenuManager getRecentFileMenu() {
		MenuManager recentFile = new MenuManager(UIMessage.getMessage("RECENT_FILE_MENU"), RECENT_FILES_MENUID); //$NON-NLS-1$
		recentFile.add(new GroupMarker(IWorkbenchActionConstants.MB_ADDITIONS));
		return recentFile;
	}

	/**
	 * The submenu of the menu with the given id; null when there is none.
	 */
	public static IMenuManager findChildMenu(IMenuManager menu, String id) {
		IContributionItem item = menu == null ? null : menu.find(id);
		return item instanceof IMenuManager ? (IMenuManager) item : null;
	}

	/**
	 * The action of the menu's item with the given id, also inside a wrapping item (an action
	 * set's); null when there is none.
	 */
	public static IAction findChildAction(IMenuManager menu, String id) {
		IContributionItem item = menu == null ? null : menu.find(id);
		if (item instanceof SubContributionItem)
			item = ((SubContributionItem) item).getInnerItem();
		return item instanceof ActionContributionItem ? ((ActionContributionItem) item).getAction() : null;
	}

	/**
	 * Adds a recent files submenu, filled with the recently opened documents, to the File menu of
	 * a window's main menu that has none (a window of another personality showing the editors).
	 */
	public static void contributeRecentFilesMenu(IMenuManager mainMenu, IWorkbenchWindow window) {
		IMenuManager file = findChildMenu(mainMenu, IWorkbenchActionConstants.M_FILE);
		if (file == null || file.find(RECENT_FILES_MENUID) != null)
			return;
		file.add(getRecentFileMenu());
		RecentFileManager.getDefault().updateMenus();
	}

	/**
	 * Hides or shows the recent files submenu of the File menu of a window's main menu.
	 */
	public static void hideRecentFileMenu(IMenuManager mainMenu, boolean hide) {
		IMenuManager file = findChildMenu(mainMenu, IWorkbenchActionConstants.M_FILE);
		IMenuManager recentFile = findChildMenu(file, RECENT_FILES_MENUID);
		if (recentFile == null)
			return;
		recentFile.setVisible(!hide);
		file.markDirty();
	}

}
