package com.ibm.symphony.ui.toolbar;

import com.ibm.symphony.frame.Frame;

import java.util.Map;
import java.util.WeakHashMap;

import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * The tool bar state of each office frame.
 */
public class ToolbarStateManager {

	private static final ToolbarStateManager instance = new ToolbarStateManager();

	private final Map states = new WeakHashMap();

	private ToolbarStateManager() {
	}

	public static ToolbarStateManager getInstance() {
		return instance;
	}

	/**
	 * @return the frame's state, made in the active window the first time (off the UI thread, in
	 *         the first window)
	 */
	public synchronized ToolbarState getToolbarStatus(Frame frame) {
		ToolbarState state = (ToolbarState) states.get(frame);
		if (state == null) {
			IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
			state = new ToolbarState(window != null ? window : PlatformUI.getWorkbench().getWorkbenchWindows()[0]);
			states.put(frame, state);
		}
		return state;
	}

	/**
	 * The state acts on the window from now on.
	 */
	public void setCurrentToolbarState(IWorkbenchWindow window, ToolbarState state) {
		state.setWorkbenchWindow(window);
	}
}
