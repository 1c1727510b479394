package com.ibm.symphony.ui.toolbar;

import com.ibm.rcp.ui.controlset.ControlSetHelper;

import org.eclipse.ui.IWorkbenchWindow;

/**
 * Shows and hides the tool bars of a window: the editors' tool bars, and the static ones, the
 * status bars, which are control sets too.
 */
public class ToolbarManager {

	private static final String STATUSBAR = ".statusbar."; //$NON-NLS-1$

	private static final ToolbarManager instance = new ToolbarManager();

	private ToolbarManager() {
	}

	public static ToolbarManager getInstance() {
		return instance;
	}

	public void showToolbars(IWorkbenchWindow window, ToolbarState state) {
		setVisible(window, state, true, false);
	}

	public void hideToolbars(IWorkbenchWindow window, ToolbarState state) {
		setVisible(window, state, false, false);
	}

	public void showStaticToolbars(IWorkbenchWindow window, ToolbarState state) {
		setVisible(window, state, true, true);
	}

	public void hideStaticToolbars(IWorkbenchWindow window, ToolbarState state) {
		setVisible(window, state, false, true);
	}

	private void setVisible(IWorkbenchWindow window, ToolbarState state, boolean visible, boolean statusBars) {
		String[] ids = state.getAvailableControlSets();
		for (int i = 0; i < ids.length; i++) {
			if ((ids[i].indexOf(STATUSBAR) >= 0) != statusBars)
				continue;
			state.setVisible(ids[i], visible);
			ControlSetHelper.getInstance().setControlSetVisible(window, ids[i], visible, true);
		}
	}
}
