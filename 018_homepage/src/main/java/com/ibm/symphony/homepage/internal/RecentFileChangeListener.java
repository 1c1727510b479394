/*
 * Keeps the homepage's recent-files section current. markChanges only raises the plugin's update
 * flag. handleChanges rewrites the section at once and clears that flag if the rewrite succeeds.
 * WorkbenchWindowListener reads the same flag and retries when a window closes.
 */
package com.ibm.symphony.homepage.internal;

import com.ibm.rcp.browser.service.WebBrowser;
import com.ibm.symphony.homepage.HomepagePlugin;
import com.ibm.symphony.homepage.getFeeds.FeedLoader;
import com.ibm.symphony.ui.api.IRecentFileChangeListener;

import java.util.logging.Logger;

import org.eclipse.swt.widgets.Display;

public class RecentFileChangeListener implements IRecentFileChangeListener {

	private final static Logger logger = Logger.getLogger("com.ibm.symphony.homepage");

	/**
	 * Updates the recent files section of the homepage and refreshes the
	 * browser asynchronously on the UI thread.
	 */
	public void handleChanges() {
		FeedLoader rssFeedLoader = FeedLoader.getDefault();
		boolean success = rssFeedLoader.updateHomepage("div#recentFiles");
		// On failure the flag stays set, so the next window close tries again; the browser is
		// refreshed either way.
		if (success) {
			HomepagePlugin.getDefault().setUpdateRecentFile(false);
		}

		Display.getDefault().asyncExec(new Runnable() {
			public void run() {

				WebBrowser browser = HomepagePlugin.homepageView.getBrowserContent().getBrowser();
				if (browser != null && !browser.isDisposed()) {
					browser.refresh();
				}
			}
		});
	}

	public void markChanges() {
		HomepagePlugin.getDefault().setUpdateRecentFile(true);
	}

}
