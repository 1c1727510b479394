/*
 * Stands in for the office core's own UNO API (com.ibm.symphony.uno.*): the bookmarks of a text
 * document and a bookmark.
 */
package com.ibm.symphony.uno.office.document;

import com.ibm.symphony.uno.document.XBookmark;
import com.ibm.symphony.uno.document.XBookmarks;
import com.ibm.symphony.uno.office.Model;
import com.ibm.symphony.uno.office.UnoObject;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.container.XIndexAccess;
import com.sun.star.container.XNameAccess;
import com.sun.star.container.XNamed;
import com.sun.star.lang.IllegalArgumentException;
import com.sun.star.lang.XMultiServiceFactory;
import com.sun.star.text.XBookmarksSupplier;
import com.sun.star.text.XTextContent;

/**
 * The bookmarks of a text document; items count from 1.
 */
public class Bookmarks extends UnoObject implements XBookmarks
{
	private final Model owner;

	public Bookmarks(Model owner)
	{
		this.owner = owner;
	}

	private XNameAccess getBookmarks()
	{
		return qi(XBookmarksSupplier.class, owner.getModel()).getBookmarks();
	}

	/** Marks a range with a new bookmark; a name in use fails with IllegalArgumentException. */
	public XBookmark Add(String name, com.ibm.symphony.uno.document.XTextRange range) throws IllegalArgumentException
	{
		if (getBookmarks().hasByName(name))
			throw new IllegalArgumentException("4010:The object with the same id already exist " + name);
		com.sun.star.text.XTextRange at = TextRange.range(range);
		XTextContent bookmark = call(() -> qi(XTextContent.class,
				qi(XMultiServiceFactory.class, owner.getModel()).createInstance("com.sun.star.text.Bookmark")));
		qi(XNamed.class, bookmark).setName(name);
		call(() -> {
			at.getText().insertTextContent(at, bookmark, true);
			return null;
		});
		return new Bookmark(owner, bookmark);
	}

	public boolean Exists(String name)
	{
		return getBookmarks().hasByName(name);
	}

	public XBookmark Item(int index)
	{
		XIndexAccess bookmarks = qi(XIndexAccess.class, getBookmarks());
		checkIndex(index, bookmarks.getCount());
		return new Bookmark(owner, qi(XTextContent.class, call(() -> bookmarks.getByIndex(index - 1))));
	}

	protected Object get(String name) throws Exception
	{
		if ("Count".equals(name))
			return qi(XIndexAccess.class, getBookmarks()).getCount();
		throw new UnknownPropertyException(name);
	}

	/**
	 * A bookmark; removing it leaves its text.
	 */
	public static class Bookmark extends UnoObject implements XBookmark
	{
		private final Model owner;

		private final XTextContent bookmark;

		public Bookmark(Model owner, XTextContent bookmark)
		{
			this.owner = owner;
			this.bookmark = bookmark;
		}

		public void Remove()
		{
			call(() -> {
				bookmark.getAnchor().getText().removeTextContent(bookmark);
				return null;
			});
		}

		protected Object get(String name) throws Exception
		{
			switch (name)
			{
			case "Name":
				return qi(XNamed.class, bookmark).getName();
			case "Range":
				return new TextRange(owner, bookmark.getAnchor());
			default:
				throw new UnknownPropertyException(name);
			}
		}

		protected void set(String name, Object value) throws Exception
		{
			if (!"Name".equals(name))
				throw new UnknownPropertyException(name);
			qi(XNamed.class, bookmark).setName((String) value);
		}
	}
}
