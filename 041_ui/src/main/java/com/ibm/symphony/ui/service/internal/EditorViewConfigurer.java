/*
 * Holds the settings for one embedded editor view: the document, whether to show the menu, status
 * and cool bars, the hosting view part and the perspective id. Code in this package sets the view
 * part and perspective id, while the other values are set and read through the public accessors.
 */
package com.ibm.symphony.ui.service.internal;

import com.ibm.symphony.ui.common.Document;
import com.ibm.symphony.ui.internal.IEditorViewConfigurer;

import org.eclipse.ui.IViewPart;

public class EditorViewConfigurer implements IEditorViewConfigurer
{
	private IViewPart part;
	private Document document;
	/**
	 * All three bar flags start false until their setter runs.
	 */
	private boolean showMenuBar;
	private boolean showStatusBar;
	private boolean showCoolBar;
	private String perspectiveId;

	void setViewPart(IViewPart part)
	{
		this.part = part;
	}
	
	void setPerspectiveId(String id)
	{
		this.perspectiveId = id;
	}
	
	public Document getDocument()
	{
		return document;
	}

	public boolean getShowCoolBar()
	{
		return showCoolBar;
	}

	public boolean getShowMenuBar()
	{
		return showMenuBar;
	}

	public boolean getShowStatusBar()
	{
		return showStatusBar;
	}

	public void setDocument(Document doc)
	{
		document = doc;
	}

	public void setShowCoolBar(boolean show)
	{
		showCoolBar = show;
	}

	public void setShowMenuBar(boolean show)
	{
		showMenuBar = show;
	}

	public void setShowStatusBar(boolean show)
	{
		showStatusBar = show;
	}

	public IViewPart getViewPart()
	{
		return part;
	}
	
	public String getPerspectiveId()
	{
		return perspectiveId;
	}
}
