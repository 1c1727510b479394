/*
 * Opens one of several product web pages in the platform's external browser. The action id selects
 * a resource key, and that key's localized value becomes the URL. Browser-start and URL-format
 * failures are logged as warnings and not rethrown.
 */
package com.ibm.symphony.standard.actions;

import com.ibm.symphony.standard.branding.Activator;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.browser.IWorkbenchBrowserSupport;

public class WebSite implements IWorkbenchWindowActionDelegate {

	private static Logger logger = Logger.getLogger(WebSite.class.getPackage().getName());
	/**
	 * Static and reassigned on every run. An action id matching none of the branches below leaves
	 * whatever URL an earlier run stored here.
	 */
	private static String WEBSITE_URL = null;

	public void dispose() {
	}

	public void init(IWorkbenchWindow window) {
	}

	public void run(IAction action) {

		IWorkbenchBrowserSupport wbs = PlatformUI.getWorkbench()
				.getBrowserSupport();
		try {
			String actionId = action.getId();

			// Each recognized id maps to a key of the same stem plus ".link", for example "wiki"
			// to "wiki.link".
			if (actionId.equals("website.homepage")) {
				WEBSITE_URL=Activator.getResourceString("website.homepage.link");
			} else if (actionId.equals("website.learningcenter")) {
				WEBSITE_URL=Activator.getResourceString("website.learningcenter.link");
			} else if (actionId.equals("website.forum")) {
				WEBSITE_URL=Activator.getResourceString("website.forum.link");
			} else if (actionId.equals("website.tookit")) {
				WEBSITE_URL=Activator.getResourceString("website.tookit.link");
			} else if (actionId.equals("feedback")) {
				WEBSITE_URL=Activator.getResourceString("feedback.link");
			} else if (actionId.equals("wiki")) {
				WEBSITE_URL=Activator.getResourceString("wiki.link");
			}
			
			// getResourceString returns the key itself when no value exists. A missing
			// "feedback.link" would give the text "feedback.link", which is not a valid URL and
			// lands in the MalformedURLException handler.
			wbs.getExternalBrowser().openURL(new URL(WEBSITE_URL));
		} catch (PartInitException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (MalformedURLException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
	}
	

	public void selectionChanged(IAction action, ISelection selection) {
	}

}
