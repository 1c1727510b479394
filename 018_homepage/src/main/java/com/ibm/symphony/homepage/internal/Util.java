/*
 * Static helpers for the homepage: showing its perspective, checking its Help menu action, reading
 * launch arguments for the homepage switch and text direction, and measuring a string's pixel
 * width.
 */
package com.ibm.symphony.homepage.internal;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.swt.graphics.GC;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.WorkbenchException;
import org.eclipse.ui.internal.ActionSetContributionItem;
import org.eclipse.ui.internal.WorkbenchWindow;

public class Util {
	private static Logger logger = Logger.getLogger(Util.class.getPackage().getName());

	public static final String GETTINGSTARTED_ACTION_ID = "com.ibm.symphony.homepage.actions.HelpHomepageAction";
	public static final String GETTINGSTARTED_PERSPECTIVE_ID = "com.ibm.symphony.homepage.HomepagePerspective";
	private static final String ARG_HOMEPAGE = "-homepage";

	public static void showGettingStarted(IWorkbenchWindow win) {
		try {
			win.getWorkbench().showPerspective(GETTINGSTARTED_PERSPECTIVE_ID, win);
		} catch (WorkbenchException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
	}

	public static void setActionCheck(IWorkbenchWindow win, boolean bCheck) {
		// Casts to the internal WorkbenchWindow to reach its menu manager; a window of any other
		// type throws ClassCastException here.
		WorkbenchWindow ww = (WorkbenchWindow) win;
		IMenuManager mgr = ww.getMenuManager();
		IContributionItem item = mgr.findUsingPath("help");
		// Nothing is checked if either the help menu or the getting-started item is absent.
		if (item != null && item instanceof IMenuManager) {
			item = ((IMenuManager) item).find(GETTINGSTARTED_ACTION_ID);
			if (item != null && item instanceof ActionSetContributionItem) {
				ActionContributionItem aci = (ActionContributionItem) ((ActionSetContributionItem) item)
						.getInnerItem();
				aci.getAction().setChecked(bCheck);
			}
		}
	}

	static public boolean isRTL() {

		final String RTL = "rtl";
		final String LTR = "ltr";
		final String ARG_DIR = "-dir";

		String dir = null;

		// Read commandline for '-dir rtl'
		String[] commandLineArgs = Platform.getCommandLineArgs();
		// Stops one short of the end so args[i + 1] always exists, which means a trailing '-dir'
		// with no value is ignored. The first '-dir rtl' returns true, while '-dir ltr' keeps
		// scanning, so '-dir ltr -dir rtl' still gives true.
		for (int i = 0; i < commandLineArgs.length - 1; i++) {
			if (commandLineArgs[i].equalsIgnoreCase(ARG_DIR)) {
				dir = commandLineArgs[i + 1];
				if (dir.equalsIgnoreCase(LTR)) {
					dir = LTR;
				} else if (dir.equalsIgnoreCase(RTL)) {
					dir = RTL;
					return true;
				}
			}
		}

		return false;
	}

	public static boolean bStartHomePage(String[] args) {
		boolean bStart = false;

		for (int i = 0; i < args.length; i++) {
			// Lower-casing makes the match case-insensitive, so '-HomePage' also counts.
			String arg = args[i].toLowerCase();
			if (arg.equals(ARG_HOMEPAGE)) {
				bStart = true;
				break;
			}
		}

		return bStart;
	}

	public static int getPixWidth(String str, GC gc) {
		if (gc == null) {
			// -1 marks a missing GC, whereas an empty string with a GC gives 0.
			return -1;
		}
		int width = 0;
		// Sums the advance width of each character; for example, three characters of width 7 give
		// 21.
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			width += gc.getAdvanceWidth(c);
		}
		return width;
	}
}
