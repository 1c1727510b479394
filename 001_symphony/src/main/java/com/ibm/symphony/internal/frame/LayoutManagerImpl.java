package com.ibm.symphony.internal.frame;

import com.ibm.symphony.frame.LayoutManager;
import com.sun.star.frame.XLayoutManager;
import com.sun.star.ui.XUIElement;

/**
 * LayoutManager over the office frame's XLayoutManager. The UI elements (tool bars, the menu
 * bar, the status bar, floating windows) are addressed by their resource URLs.
 */
public class LayoutManagerImpl implements LayoutManager
{
	private XLayoutManager xLayoutManager;

	public LayoutManagerImpl(XLayoutManager xLayoutManager)
	{
		this.xLayoutManager = xLayoutManager;
	}

	public void hideAll()
	{
		XUIElement[] elements = xLayoutManager.getElements();
		for (int i = 0; i < elements.length; i++)
		{
			String url = elements[i].getResourceURL();
			if (xLayoutManager.isElementVisible(url))
				xLayoutManager.hideElement(url);
		}
	}

	public void layout()
	{
		xLayoutManager.doLayout();
	}

	/**
	 * True when any UI element of the frame is both visible and floating.
	 */
	public boolean hasFloatingWindow()
	{
		XUIElement[] elements = xLayoutManager.getElements();
		for (int i = 0; i < elements.length; i++)
		{
			String url = elements[i].getResourceURL();
			if (xLayoutManager.isElementVisible(url) && xLayoutManager.isElementFloating(url))
				return true;
		}
		return false;
	}
}
