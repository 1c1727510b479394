/*
 * Shows the getting-started page through Util, always in the standalone main window, and keeps the
 * action's checked state in step with whether a perspective is open whose id equals the plugin's
 * PAGE_ID property. The workbench calls init first to store the window, which run and the
 * perspective lookup both use; run may replace that stored window with the main window.
 */
package com.ibm.symphony.homepage.actions;

import com.ibm.symphony.homepage.HomepagePlugin;
import com.ibm.symphony.homepage.internal.Util;
import com.ibm.symphony.javaapi.internal.WindowHelper;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IPerspectiveDescriptor;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

public class HomepageAction implements IWorkbenchWindowActionDelegate
{
	private IWorkbenchWindow window;

	public void run(IAction action)
	{
		// When the action fires from a secondary window, the field is overwritten, so later
		// selectionChanged checks also look at the main window's active page.
		boolean isMainWindow = WindowHelper.getInstance().isStandAloneMainWindow(window);
		if( !isMainWindow )
		{
			window = WindowHelper.getInstance().getStandaloneMainWindow();
		}

		Util.showGettingStarted(window);
		action.setChecked(true);
		
	}

	/**
	 * Returns null when there is no active page or no open perspective id matches; the property is
	 * read anew for each perspective compared.
	 */
	private IPerspectiveDescriptor getOpenedPerspective() {
		if (getActivePage() == null) {
			return null;
		}
		IPerspectiveDescriptor[] perspectives = getActivePage()
				.getOpenPerspectives();

		for (int i = 0; i < perspectives.length; i++) {
			String id = perspectives[i].getId();

			if (id.equals(HomepagePlugin.getDefault().getProperty(
					HomepagePlugin.PAGE_ID))) {
				return perspectives[i];
			}
		}
		return null;
	}

	public void selectionChanged(IAction action, ISelection selection)
	{
		// Unchecks the action when the matching perspective is closed, undoing the
		// setChecked(true) done in run.
		if (getOpenedPerspective() != null) {

			action.setChecked(true);
		} else {
			action.setChecked(false);
		}
	}

	private IWorkbenchPage getActivePage() {
		return window.getActivePage();
	}

	public void dispose()
	{
	}

	public void init(IWorkbenchWindow window)
	{
		this.window = window;
	}

}
