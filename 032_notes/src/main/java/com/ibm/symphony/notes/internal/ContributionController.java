/*
 * Switches Notes-related UI on and off in the editor. Activities are enabled or disabled through
 * ActivityController. Launcher bookmarks are suppressed by registering, or later removing, a
 * generated bookmark-provider extension whose provider class is BookmarkProvider. Four Notes
 * entries are also stripped from a window's File > New menu. The launcher methods act only after
 * enableLauncherController(true), and the isNotesLauncher flag pairs add and remove so each runs
 * once per switch.
 */
package com.ibm.symphony.notes.internal;

import com.ibm.symphony.javaapi.internal.WindowHelper;
import com.ibm.symphony.notes.BookmarkProvider;
import com.ibm.symphony.notes.Constants;
import com.ibm.symphony.ui.common.ActivityController;
import com.ibm.symphony.ui.common.MenuHelper;

import java.io.ByteArrayInputStream;
import java.util.logging.Logger;

import org.eclipse.core.internal.registry.ExtensionRegistry;
import org.eclipse.core.runtime.ContributorFactoryOSGi;
import org.eclipse.core.runtime.IContributor;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.ui.IWorkbenchActionConstants;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.internal.WorkbenchWindow;
import org.osgi.framework.Bundle;

@SuppressWarnings("restriction")
public final class ContributionController
{
	private static final String CLAZZ = ContributionController.class.getName();
	private static final Logger logger = Logger.getLogger(NotesActivator.ID);

	/**
	 * Used unqualified as the extension id in the generated XML. Prefixed with NotesActivator.ID
	 * and a dot, it is the key both add and remove use to look that extension up.
	 */
	private static final String bookmarkName = "bookmarkProvider1"; //$NON-NLS-1$
	/**
	 * Gates enableNotesLauncherItems and disableNotesLauncherItems; it stays false until
	 * NotesIntegrationWatcher.preStandaloneOpen turns it on.
	 */
	private boolean enabledLauncherController = false;
	private static ContributionController controller = null;
	/**
	 * True while this controller has no dummy provider registered; starting at true lets the first
	 * disable call add one.
	 */
	private boolean isNotesLauncher = true;
	/**
	 * Contribution ids that hideNotesGlobalMenu removes from the File > New menu.
	 */
	private static final String GlobalMenu_ToDo = "1610760951"; //$NON-NLS-1$
	private static final String GlobalMenu_Contact = "1610760950"; //$NON-NLS-1$
	private static final String GlobalMenu_CalendarEntry = "1610760949"; //$NON-NLS-1$
	private static final String GlobalMenu_Message = "1610760948"; //$NON-NLS-1$

	/**
	 * Creates the shared instance lazily on the first call; every later call returns that same
	 * object with its flags.
	 */
	public static ContributionController getInstance()
	{
		if (controller == null)
		{
			controller = new ContributionController();
		}
		return controller;
	}

	private ContributionController()
	{
	}

	public void enableNotesContributions()
	{
		logger.entering(CLAZZ, "enableNotesContributions"); //$NON-NLS-1$
		ActivityController.INSTANCE.enable(Constants.NOTES_ACTIVITY_ID);

		// The Sametime activity is enabled only when its marker bundle is installed.
		if (Platform.getBundle(Constants.SAMETIME_INSTALLED_PLUGIN_ID) != null)
		{
			ActivityController.INSTANCE
					.enable(Constants.SAMETIME_ACTIVITY_ID);
		}

		// Apply the activity changes
		ActivityController.INSTANCE.update();
		// The update call above applies both enable calls at once; without it the activity changes
		// would not take effect.
		logger.exiting(CLAZZ, "enableNotesContributions"); //$NON-NLS-1$
	}

	/**
	 * Like enableNotesContributions, but the Sametime activity is never enabled here.
	 */
	public void enableNotesOnlyContributions()
	{
		logger.entering(CLAZZ, "enableNotesOnlyContributions"); //$NON-NLS-1$
		ActivityController.INSTANCE.enable(Constants.NOTES_ACTIVITY_ID);


		// Apply the activity changes
		ActivityController.INSTANCE.update();
		logger.exiting(CLAZZ, "enableNotesOnlyContributions"); //$NON-NLS-1$
	}

	public void disableNotesContributions()
	{
		logger.entering(CLAZZ, "disableNotesContributions"); //$NON-NLS-1$
		ActivityController.INSTANCE.disable(Constants.NOTES_ACTIVITY_ID);
		// Sametime is disabled whether or not its bundle is present, so this undoes either enable
		// method.
		ActivityController.INSTANCE.disable(Constants.SAMETIME_ACTIVITY_ID);

		ActivityController.INSTANCE.update();
		logger.exiting(CLAZZ, "disableNotesContributions"); //$NON-NLS-1$
	}

	public void enableLauncherController(boolean newEnabled)
	{
		enabledLauncherController = newEnabled;
	}

	public boolean isEnableLauncherController()
	{
		return enabledLauncherController;
	}

	public void enableNotesLauncherItems()
	{
		logger.entering(CLAZZ, "enableNotesLauncherItems"); //$NON-NLS-1$
		// Removes the dummy provider only when the controller is enabled and the provider was
		// added by disableNotesLauncherItems.
		if (enabledLauncherController && !isNotesLauncher)
		{
			removeDummyBookProvider();
			isNotesLauncher = true;
		}
		logger.exiting(CLAZZ, "enableNotesLauncherItems"); //$NON-NLS-1$
	}

	public void disableNotesLauncherItems()
	{
		logger.entering(CLAZZ, "disableNotesLauncherItems"); //$NON-NLS-1$
		if (enabledLauncherController && isNotesLauncher)
		{
			addDummyBookProvider();
			isNotesLauncher = false;
		}
		logger.exiting(CLAZZ, "disableNotesLauncherItems"); //$NON-NLS-1$
	}


	private boolean hidden = false;


	private void addDummyBookProvider()
	{
		logger.entering(CLAZZ, "addDummyBookProvider"); //$NON-NLS-1$
		IExtensionRegistry reg = Platform.getExtensionRegistry();
		IExtension extension = reg.getExtension(
				"com.ibm.rcp.ui.bookmarkProvider", //$NON-NLS-1$
				NotesActivator.ID + "." + bookmarkName); //$NON-NLS-1$
		// An extension with this id already exists, so the method returns instead of contributing
		// a duplicate.
		if (extension != null)
		{
			return; // no change
		}

		// Token from the registry's internal implementation that authorizes dynamic changes;
		// removeDummyBookProvider fetches it the same way for removeExtension.
		Object key = ((ExtensionRegistry) reg).getTemporaryUserToken();
		Bundle bundle = NotesActivator.getInstance().getBundle();
		IContributor contributor = ContributorFactoryOSGi
				.createContributor(bundle);

		// Builds a plugin.xml fragment in memory that declares one provider with class
		// BookmarkProvider and ranking 99 under the bookmarkProvider extension point.
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"); //$NON-NLS-1$
		sb.append("<plugin>"); //$NON-NLS-1$
		sb
				.append("<extension id=\""); //$NON-NLS-1$
		sb.append(bookmarkName);
		sb.append("\" point=\"com.ibm.rcp.ui.bookmarkProvider\">"); //$NON-NLS-1$
		sb.append("<provider class=\""); //$NON-NLS-1$
		sb
				.append(BookmarkProvider.class.getName());
		sb
				.append("\" id=\"com.ibm.productivity.tools.bookmark.provider\" name=\"Dummy Bookmark Provider\" ranking=\"99\"></provider>"); //$NON-NLS-1$
		sb.append("</extension>"); //$NON-NLS-1$
		sb.append("</plugin>"); //$NON-NLS-1$
		// The false argument asks the registry not to persist the contribution, so it lasts only
		// for the running session.
		reg.addContribution(new ByteArrayInputStream(sb.toString()
				.getBytes()), contributor, false, null, null, key);
		logger.exiting(CLAZZ, "addDummyBookProvider"); //$NON-NLS-1$
	}

	private void removeDummyBookProvider()
	{
		logger.entering(CLAZZ, "removeDummyBookProvider"); //$NON-NLS-1$

		IExtensionRegistry reg = Platform.getExtensionRegistry();

		Object key = ((ExtensionRegistry) reg).getTemporaryUserToken();
		// Looks up the extension added by addDummyBookProvider; the caller reaches this only after
		// that add has happened through disableNotesLauncherItems.
		IExtension extension = reg.getExtension(
				"com.ibm.rcp.ui.bookmarkProvider", //$NON-NLS-1$
				NotesActivator.ID + "." + bookmarkName); //$NON-NLS-1$

		reg.removeExtension(extension, key);
		logger.exiting(CLAZZ, "removeDummyBookProvider"); //$NON-NLS-1$
	}

	/**
	 * Hide the Notes contributions to the ProdTool Global menu
	 */
	public void hideNotesGlobalMenu(final IWorkbenchWindow window)
	{
		// Windows that are not editor windows keep their menus untouched.
		if (WindowHelper.getInstance().isSEditorWindow(window))
		{
			IMenuManager menu = ((WorkbenchWindow) window)
					.getMenuBarManager();
			IMenuManager fileMenu = MenuHelper.findChildMenu(menu,
					IWorkbenchActionConstants.M_FILE);
			final IMenuManager menuNew = MenuHelper.findChildMenu(fileMenu,
					"new"); //$NON-NLS-1$
			// The listener removes the ids each time the New menu is about to show, then calls
			// update to refresh it. remove returns null for an id that is not present, so repeated
			// shows are harmless.
			menuNew.addMenuListener(new IMenuListener()
			{
				public void menuAboutToShow(IMenuManager menuManager)
				{
					menuNew.remove(GlobalMenu_ToDo);
					menuNew.remove(GlobalMenu_Contact);
					menuNew.remove(GlobalMenu_CalendarEntry);
					menuNew.remove(GlobalMenu_Message);
					menuNew.update();
				}
			});
		}
	}
}
