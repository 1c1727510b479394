/*
 * Stands in for the office core's own UNO API (com.ibm.symphony.uno.*): the pages or master pages
 * of a presentation.
 */
package com.ibm.symphony.uno.office.presentation;

import com.ibm.symphony.uno.office.UnoObject;
import com.ibm.symphony.uno.presentation.XPage;
import com.ibm.symphony.uno.presentation.XPages;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.drawing.XDrawPages;

/**
 * The pages or master pages of a presentation; items count from 1.
 */
public class Pages extends UnoObject implements XPages
{
	private final Presentation owner;

	private final XDrawPages pages;

	public Pages(Presentation owner, XDrawPages pages)
	{
		this.owner = owner;
		this.pages = pages;
	}

	/**
	 * Inserts new pages before or after a page. The office inserts after a page, so new pages
	 * before the first page come after it.
	 */
	public void AddTo(XPage page, int count, boolean before)
	{
		int at = ((Page) page).getPosition() - (before ? 1 : 0);
		for (int i = 0; i < count; i++)
			pages.insertNewByIndex(Math.max(at, 0) + i);
	}

	public XPage Item(int index)
	{
		checkIndex(index, pages.getCount());
		return new Page(owner, call(() -> pages.getByIndex(index - 1)));
	}

	protected Object get(String name) throws Exception
	{
		if ("Count".equals(name))
			return pages.getCount();
		throw new UnknownPropertyException(name);
	}
}
