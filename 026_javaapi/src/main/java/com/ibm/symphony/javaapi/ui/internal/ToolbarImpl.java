/*
 * Pairs one toolbar control set id with the frame's toolbar state. Visibility is read from the
 * control set helper for the state's workbench window, and setting it updates both the stored
 * state and the helper.
 */
package com.ibm.symphony.javaapi.ui.internal;

import com.ibm.rcp.ui.controlset.ControlSetHelper;
import com.ibm.symphony.javaapi.ui.Toolbar;
import com.ibm.symphony.ui.toolbar.ToolbarState;

public class ToolbarImpl implements Toolbar {

	private String id;
	
	private ToolbarState toolbarState;
	
	public ToolbarImpl(String id, ToolbarState toolbarState ){
		this.id = id;
		this.toolbarState = toolbarState;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.symphony.javaapi.ui.Toolbar#getId()
	 */
	public String getId() {
		return id;
	}

	/* (non-Javadoc)
	 * @see com.ibm.symphony.javaapi.ui.Toolbar#isVisible()
	 */
	public boolean isVisible() {
		ControlSetHelper helper = ControlSetHelper.getInstance();
		boolean isVisible = helper.isControlSetVisible(toolbarState.getWorkbenchWindow(), id);
		return isVisible;
	}

	/* (non-Javadoc)
	 * @see com.ibm.symphony.javaapi.ui.Toolbar#setVisible(boolean)
	 */
	public void setVisible(boolean visible) {
		// The stored state is updated first, then the window's control set is shown or hidden
		// through the helper.
		toolbarState.setVisible(id, visible);
		ControlSetHelper helper = ControlSetHelper.getInstance();	
		helper.setControlSetVisible(toolbarState.getWorkbenchWindow(), id, visible , true);
	}
}
