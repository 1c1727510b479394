/*
 * Exposes a view part, its perspective id and its current, replaceable document, plus show/hide
 * switches for the menu bar, status bar and cool bar.
 */
package com.ibm.symphony.ui.internal;

import com.ibm.symphony.ui.common.Document;

import org.eclipse.ui.IViewPart;

public interface IEditorViewConfigurer {
	
	public IViewPart getViewPart();

	public String getPerspectiveId();

	public Document getDocument();
	
	public void setDocument(Document document);


	public boolean getShowMenuBar();

	public void setShowMenuBar(boolean show);
	
	public boolean getShowStatusBar();

	public void setShowStatusBar(boolean show);
	
	// Toolbar
	public boolean getShowCoolBar();

	public void setShowCoolBar(boolean show);

}
