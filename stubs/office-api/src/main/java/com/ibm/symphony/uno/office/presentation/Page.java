/*
 * Stands in for the office core's own UNO API (com.ibm.symphony.uno.*): a page or master page of a
 * presentation.
 */
package com.ibm.symphony.uno.office.presentation;

import com.ibm.symphony.uno.office.UnoObject;
import com.ibm.symphony.uno.office.UserDefinedAttributes;
import com.ibm.symphony.uno.presentation.XPage;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.container.XNamed;
import com.sun.star.drawing.XDrawPage;
import com.sun.star.drawing.XDrawPageDuplicator;
import com.sun.star.drawing.XDrawPages;
import com.sun.star.drawing.XDrawView;
import com.sun.star.drawing.XMasterPageTarget;

/**
 * A page or master page. Index counts from 1; Width and Height are in 1/100 mm and are those of
 * every page of the presentation.
 */
public class Page extends UnoObject implements XPage
{
	private final Presentation owner;

	private final XDrawPage page;

	public Page(Presentation owner, Object page)
	{
		this.owner = owner;
		this.page = qi(XDrawPage.class, page);
	}

	public XDrawPage getPage()
	{
		return page;
	}

	public Presentation getOwner()
	{
		return owner;
	}

	/** The pages or master pages the page is one of. */
	private XDrawPages getContainer()
	{
		return qi(XMasterPageTarget.class, page) != null ? owner.getDrawPages() : owner.getMasterPages();
	}

	/** The position of the page from 0. */
	public int getPosition()
	{
		if (qi(XMasterPageTarget.class, page) != null)
			return toInt(getValue(page, "Number")) - 1;
		XDrawPages pages = getContainer();
		String name = qi(XNamed.class, page).getName();
		for (int i = 0; i < pages.getCount(); i++)
		{
			int n = i;
			if (name.equals(qi(XNamed.class, call(() -> pages.getByIndex(n))).getName()))
				return i;
		}
		return -1;
	}

	public void Activate()
	{
		qi(XDrawView.class, owner.getController()).setCurrentPage(page);
	}

	public void Paste()
	{
		Activate();
		owner.dispatch(".uno:Paste");
	}

	/** Copies the page; the office puts the copy after the page. */
	public void CopyTo(XPage target, boolean before)
	{
		Duplicate();
	}

	public XPage Duplicate()
	{
		return new Page(owner, qi(XDrawPageDuplicator.class, owner.getModel()).duplicate(page));
	}

	public void Remove()
	{
		getContainer().remove(page);
	}

	/** Exports the page as an image of the file's type (PNG, JPEG or GIF by its extension). */
	public void ExportToImage(String fileName, int width, int height)
	{
		owner.exportImage(page, fileName, width, height);
	}

	protected Object get(String name) throws Exception
	{
		switch (name)
		{
		case "Index":
			return (short) (getPosition() + 1);
		case "Name":
			return qi(XNamed.class, page).getName();
		case "Shapes":
			return new Shapes(owner, page);
		case "MasterPage":
			XMasterPageTarget target = qi(XMasterPageTarget.class, page);
			return target == null ? null : new Page(owner, target.getMasterPage());
		case "Width":
		case "Height":
			return props(page).getPropertyValue(name);
		case "UserDefinedAttributes":
			return new UserDefinedAttributes(page);
		default:
			throw new UnknownPropertyException(name);
		}
	}

	protected void set(String name, Object value) throws Exception
	{
		switch (name)
		{
		case "Name":
			qi(XNamed.class, page).setName((String) value);
			break;
		case "MasterPage":
			qi(XMasterPageTarget.class, page).setMasterPage(((Page) value).getPage());
			break;
		case "Width":
		case "Height":
			props(page).setPropertyValue(name, toInt(value));
			break;
		default:
			throw new UnknownPropertyException(name);
		}
	}
}
