/*
 * Shows the getting-started homepage perspective in two cases: when the standalone main window
 * opens with '-homepage', or when the launcher opens a window with no '-file' argument. It also
 * flushes pending recent-file updates whenever a window closes. registerListener wires the single
 * shared instance into the workbench and the launcher's open listener. A flag makes repeated
 * registration calls add nothing.
 */
package com.ibm.symphony.homepage.internal;

import com.ibm.symphony.homepage.HomepagePlugin;
import com.ibm.symphony.homepage.getFeeds.FeedLoader;
import com.ibm.symphony.standard.personality.IOpenListener;
import com.ibm.symphony.standard.personality.Launcher;
import com.ibm.symphony.standard.personality.OpenEvent;
import com.ibm.symphony.javaapi.internal.WindowHelper;

import java.util.logging.Logger;

import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWindowListener;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class WorkbenchWindowListener implements IWindowListener {
	public static WorkbenchWindowListener INSTANCE = new WorkbenchWindowListener();

	private static final String CLAZZ = WorkbenchWindowListener.class.getName();
	private final static Logger logger = Logger.getLogger("com.ibm.symphony.homepage");
	private static final String FILE_ARG = "-file";

	private WorkbenchWindowListener() {
		super();
	}

	public void windowActivated(IWorkbenchWindow win) {
		return;
	}

	public void windowClosed(IWorkbenchWindow win) {
		// Applies changes flagged by markChanges, then clears the flag only when
		// updateHomepage succeeded.
		if (HomepagePlugin.getDefault().getUpdateRecentFile()) {
			FeedLoader rssFeedLoader = FeedLoader.getDefault();
			if (rssFeedLoader.updateHomepage("div#recentFiles")) {
				HomepagePlugin.getDefault().setUpdateRecentFile(false);
			}
		}
		return;
	}

	public void windowDeactivated(IWorkbenchWindow win) {
	}

	public void windowOpened(IWorkbenchWindow win) {
		IWorkbenchWindow mainSEditorWin = WindowHelper.getInstance().getStandaloneMainWindow();
		// Only the standalone main window counts; other windows opening are ignored.
		if (mainSEditorWin != null && mainSEditorWin == win) {
			String[] args = Platform.getApplicationArgs();
			Display display = win.getWorkbench().getDisplay();
			// The homepage shows only on a cold start (no preload marker on the display) or when a
			// crash marker is present, and then only if '-homepage' is among the application
			// arguments.
			boolean noPreload = (display.getData("symphony_xpd_preload") == null);
			boolean isCrashed = (display.getData("symphony_xpd_crash") != null);
			if (noPreload || isCrashed) {
				if (Util.bStartHomePage(args)) {
					Util.showGettingStarted(win);
					Util.setActionCheck(win, true);
				}
			}
		}
	}

	private static boolean isRegistered = false;

	/**
	 * Synchronized so two concurrent callers cannot both pass the flag check and register twice.
	 */
	public synchronized static void registerListener() {
		if (!isRegistered) {
			PlatformUI.getWorkbench().addWindowListener(INSTANCE);
			Launcher.getLauncher().addOpenListener(listener);
			isRegistered = true;
		}
	}

	private static IOpenListener listener = new IOpenListener() {
		public void open(OpenEvent event) {
			if (isShowHomePage(event.args)) {
				Util.showGettingStarted(event.window);
				Util.setActionCheck(event.window, true);
			}
		}

	};

	private static boolean isShowHomePage(String[] args) {
		// Exact, case-sensitive match on '-file'. Any such argument suppresses the homepage, and
		// an empty array shows it.
		for (int i = 0; i < args.length; i++) {
			if (args[i].equals(FILE_ARG)) {
				return false;
			}
		}
		return true;
	}

}
