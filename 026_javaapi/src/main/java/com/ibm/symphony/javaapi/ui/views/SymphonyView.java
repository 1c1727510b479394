/*
 * Defines the handle that Java API callers use for one open editor view. It gives access to the
 * view's menus, actions, toolbars, sidebar and viewer, its title and document type, closing with
 * an optional save, and the underlying workbench part.
 */
package com.ibm.symphony.javaapi.ui.views;

import com.ibm.symphony.javaapi.ui.Menus;
import com.ibm.symphony.javaapi.ui.PropertiesSidebar;
import com.ibm.symphony.javaapi.ui.Toolbars;
import com.ibm.symphony.javaapi.ui.actions.Actions;
import com.ibm.symphony.javaapi.viewer.SymphonyViewer;

import org.eclipse.ui.IViewPart;

public interface SymphonyView {
	
	public Menus getMenus();
	
	public Actions getActions();
	
	public Toolbars getToolbars();
	
	public PropertiesSidebar getPropertiesSidebar();
	
	public SymphonyViewer getSymphonyViewer();
		
	public String getViewTitle();

	public void setViewTitle(String title);
	
	public int getType();
	
	/**
	 * Close view and Release resource
	 */
	public void close(boolean needSave);

	public IViewPart getViewPart();
}
