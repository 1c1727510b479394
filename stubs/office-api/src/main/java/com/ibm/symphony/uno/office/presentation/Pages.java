/*
 * Stands in for the office core's own UNO API (com.ibm.symphony.uno.*): the pages or master pages
 * of a presentation.
 */
package com.ibm.symphony.uno.office.presentation;

import com.ibm.symphony.uno.office.UnoObject;
import com.ibm.symphony.uno.presentation.XPage;
import com.ibm.symphony.uno.presentation.XPages;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.drawing.XDrawPage;
import com.sun.star.drawing.XDrawPages;
import com.sun.star.drawing.XDrawView;
import com.sun.star.drawing.XMasterPageTarget;
import com.sun.star.uno.UnoRuntime;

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
	 * Inserts an empty page at a position from 1 (past the end: at the end), on the master page of
	 * a page or master page of this presentation; a master page takes no more. The office inserts
	 * after a page, so a new first page is moved to the front.
	 */
	public void AddTo(XPage layout, int index, boolean displayMasterShapes)
	{
		XDrawPage page = pages.insertNewByIndex(Math.min(Math.max(index - 2, 0), pages.getCount() - 1));
		XMasterPageTarget pageTarget = qi(XMasterPageTarget.class, page);
		if (pageTarget == null)
			return;
		Page source = (Page) layout;
		if (UnoRuntime.areSame(source.getOwner().getModel(), owner.getModel()))
		{
			XMasterPageTarget target = qi(XMasterPageTarget.class, source.getPage());
			pageTarget.setMasterPage(target == null ? source.getPage() : target.getMasterPage());
		}
		setValue(page, "IsBackgroundObjectsVisible", displayMasterShapes);
		if (index <= 1)
		{
			qi(XDrawView.class, owner.getController()).setCurrentPage(page);
			owner.dispatch(".uno:MovePageFirst");
		}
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
