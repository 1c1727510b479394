/*
 * Hooks around opening and closing a view; preViewOpen is the only one that gets no view part.
 */
package com.ibm.symphony.ui.common;

import org.eclipse.ui.IViewPart;

public interface IViewLifeCycle {
	public void preViewOpen();
	
	public void postViewOpen(IViewPart partPart);
	
	public void preViewClose(IViewPart partPart);
	
	public void postViewClose(IViewPart partPart);
}
