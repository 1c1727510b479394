package com.ibm.symphony.ui.toolbar;

import com.ibm.rcp.ui.controlset.ControlSetHelper;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.action.IContributionItem;
import org.eclipse.ui.IWorkbenchWindow;

/**
 * The tool bars (control sets) of one office frame's window and the visibility asked for each.
 */
public class ToolbarState {

	private IWorkbenchWindow window;

	/**
	 * Control set id to the visibility last asked for it.
	 */
	private Map visibility = new HashMap();

	public ToolbarState(IWorkbenchWindow window) {
		this.window = window;
	}

	public IWorkbenchWindow getWorkbenchWindow() {
		return window;
	}

	void setWorkbenchWindow(IWorkbenchWindow window) {
		this.window = window;
	}

	/**
	 * @return the ids of the control sets in the window's cool bar
	 */
	public String[] getAvailableControlSets() {
		IContributionItem[] items = ControlSetHelper.getCoolBarManager(window).getItems();
		String[] ids = new String[items.length];
		int count = 0;
		for (int i = 0; i < items.length; i++) {
			if (items[i].getId() != null && !items[i].isSeparator() && !items[i].isGroupMarker())
				ids[count++] = items[i].getId();
		}
		String[] result = new String[count];
		System.arraycopy(ids, 0, result, 0, count);
		return result;
	}

	public void setVisible(String id, boolean visible) {
		visibility.put(id, Boolean.valueOf(visible));
	}
}
