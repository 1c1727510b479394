package com.ibm.symphony.ui.internal;

import com.ibm.symphony.ui.SEditorPlugin;
import com.ibm.symphony.ui.actions.CommonAction;
import com.ibm.symphony.ui.api.IRecentFileChangeListener;
import com.ibm.symphony.ui.common.MenuHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbenchActionConstants;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.WorkbenchWindow;

/**
 * The files opened or saved last, kept in the preferences of the user interface bundle (one key
 * per place, most recent first) and shown in the Recent Files menu of each window's File menu.
 */
public class RecentFileManager {

	public static final String[] RECENTFILES_KEY = { "recentFile1", "recentFile2", "recentFile3", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			"recentFile4", "recentFile5" }; //$NON-NLS-1$ //$NON-NLS-2$

	private static final RecentFileManager INSTANCE = new RecentFileManager();

	private static final Logger logger = Logger.getLogger(RecentFileManager.class.getPackage().getName());

	private List listeners;

	private RecentFileManager() {
	}

	public static RecentFileManager getDefault() {
		return INSTANCE;
	}

	private IPreferenceStore getStore() {
		return SEditorPlugin.getDefault().getPreferenceStore();
	}

	/**
	 * @return the paths of the recent files, most recent first; "" for an empty place
	 */
	public String[] getAllRecentFiles() {
		String[] files = new String[RECENTFILES_KEY.length];
		for (int i = 0; i < files.length; i++)
			files[i] = getStore().getString(RECENTFILES_KEY[i]);
		return files;
	}

	/**
	 * @return the place of the file in the list, -1 when it is not there
	 */
	public int getFileNumber(String path) {
		String[] files = getAllRecentFiles();
		for (int i = 0; i < files.length; i++) {
			if (files[i].length() > 0 && files[i].equals(path))
				return i;
		}
		return -1;
	}

	/**
	 * Puts the file first; the oldest one drops out of a full list.
	 */
	public void addRecentFile(String path) {
		List files = new ArrayList();
		files.add(path);
		String[] old = getAllRecentFiles();
		for (int i = 0; i < old.length; i++) {
			if (old[i].length() > 0 && !old[i].equals(path))
				files.add(old[i]);
		}
		store(files);
		notifyRecentFileChanges(false);
	}

	/**
	 * Removes the file of that key; the later ones move up.
	 */
	public void updatePrefSotreAfterRM(String key) {
		List files = new ArrayList();
		for (int i = 0; i < RECENTFILES_KEY.length; i++) {
			String file = getStore().getString(RECENTFILES_KEY[i]);
			if (!RECENTFILES_KEY[i].equals(key) && file.length() > 0)
				files.add(file);
		}
		store(files);
	}

	private void store(List files) {
		for (int i = 0; i < RECENTFILES_KEY.length; i++)
			getStore().setValue(RECENTFILES_KEY[i], i < files.size() ? (String) files.get(i) : ""); //$NON-NLS-1$
	}

	/**
	 * The listeners contributed to com.ibm.symphony.ui.recentFileChangeListeners.
	 */
	private synchronized List getListeners() {
		if (listeners == null) {
			listeners = new ArrayList();
			IConfigurationElement[] elements = Platform.getExtensionRegistry().getConfigurationElementsFor(
					SEditorPlugin.PLUGIN_ID, "recentFileChangeListeners"); //$NON-NLS-1$
			for (int i = 0; i < elements.length; i++) {
				try {
					listeners.add(elements[i].createExecutableExtension("class")); //$NON-NLS-1$
				} catch (CoreException e) {
					logger.log(Level.WARNING, e.getMessage(), e);
				}
			}
		}
		return listeners;
	}

	/**
	 * Tells the listeners (to show the list now, or later when now is false) and fills the
	 * Recent Files menus again.
	 */
	public void notifyRecentFileChanges(boolean now) {
		List all = getListeners();
		for (int i = 0; i < all.size(); i++) {
			IRecentFileChangeListener listener = (IRecentFileChangeListener) all.get(i);
			if (now)
				listener.handleChanges();
			else
				listener.markChanges();
		}
		updateMenus();
	}

	/**
	 * Fills the Recent Files menus of the windows with the list.
	 */
	public void updateMenus() {
		if (!PlatformUI.isWorkbenchRunning())
			return;
		final String[] files = getAllRecentFiles();
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				IWorkbenchWindow[] windows = PlatformUI.getWorkbench().getWorkbenchWindows();
				for (int i = 0; i < windows.length; i++)
					fillMenu(windows[i], files);
			}
		});
	}

	/**
	 * The Recent Files menu of the window's File menu: one item per file, which opens it.
	 */
	private static void fillMenu(IWorkbenchWindow window, String[] files) {
		if (!(window instanceof WorkbenchWindow))
			return;
		IContributionItem item = ((WorkbenchWindow) window).getMenuManager().findUsingPath(
				IWorkbenchActionConstants.M_FILE + "/" + MenuHelper.RECENT_FILES_MENUID); //$NON-NLS-1$
		if (!(item instanceof IMenuManager))
			return;
		IMenuManager menu = (IMenuManager) item;
		IContributionItem[] items = menu.getItems();
		for (int i = 0; i < items.length; i++) {
			if (!items[i].isGroupMarker())
				menu.remove(items[i]);
		}
		for (int i = 0; i < files.length; i++) {
			if (files[i].length() == 0)
				break;
			menu.appendToGroup(IWorkbenchActionConstants.MB_ADDITIONS, new OpenRecentAction(window, i + 1, files[i]));
		}
		((MenuManager) menu).setVisible(true);
		menu.updateAll(true);
		((WorkbenchWindow) window).getMenuManager().update(true);
	}

	private static class OpenRecentAction extends Action {

		private final IWorkbenchWindow window;

		private final String path;

		OpenRecentAction(IWorkbenchWindow window, int number, String path) {
			super("&" + number + " " + new File(path).getName()); //$NON-NLS-1$ //$NON-NLS-2$
			setToolTipText(path);
			this.window = window;
			this.path = path;
		}

		public void run() {
			CommonAction.OpenAction open = new CommonAction.OpenAction();
			open.init(window);
			open.setURI(new File(path).toURI());
			open.run(null);
		}
	}
}
