/*
 * Stands in for the office core's own UNO API (com.ibm.symphony.uno.*): the named ranges of a
 * spreadsheet and a named range.
 */
package com.ibm.symphony.uno.office.spreadsheet;

import com.ibm.symphony.uno.office.UnoObject;
import com.ibm.symphony.uno.spreadsheet.XName;
import com.ibm.symphony.uno.spreadsheet.XNames;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.container.XNamed;
import com.sun.star.sheet.XCellRangeReferrer;
import com.sun.star.sheet.XNamedRange;
import com.sun.star.sheet.XNamedRanges;
import com.sun.star.table.CellAddress;

/**
 * The named ranges of a spreadsheet, by name. RefersTo is a reference such as
 * "=$Sheet1.$A$1:$B$2".
 */
public class Names extends UnoObject implements XNames
{
	private final Spreadsheet owner;

	public Names(Spreadsheet owner)
	{
		this.owner = owner;
	}

	private XNamedRanges getNames()
	{
		return qi(XNamedRanges.class, getValue(owner.getModel(), "NamedRanges"));
	}

	/** Defines a name; a name in use fails with 4010. */
	public XName Add(String name, String refersTo, boolean visible)
	{
		XNamedRanges names = getNames();
		if (names.hasByName(name))
			throw error(4010, "The object with the same id already exist " + name);
		String content = refersTo.startsWith("=") ? refersTo.substring(1) : refersTo;
		names.addNewByName(name, content, new CellAddress(), 0);
		return Item(name);
	}

	public String[] GetNames()
	{
		return getNames().getElementNames();
	}

	public XName Item(String name)
	{
		XNamedRanges names = getNames();
		if (!names.hasByName(name))
			throw error(4015, "The object with the id doesn't exist " + name);
		return new Name(owner, qi(XNamedRange.class, call(() -> names.getByName(name))));
	}

	protected Object get(String name) throws Exception
	{
		if ("Count".equals(name))
			return getNames().getElementNames().length;
		throw new UnknownPropertyException(name);
	}

	/**
	 * A named range; Value is its reference without "=".
	 */
	public static class Name extends UnoObject implements XName
	{
		private final Spreadsheet owner;

		private final XNamedRange name;

		public Name(Spreadsheet owner, XNamedRange name)
		{
			this.owner = owner;
			this.name = name;
		}

		public void Remove()
		{
			qi(XNamedRanges.class, getValue(owner.getModel(), "NamedRanges"))
					.removeByName(qi(XNamed.class, name).getName());
		}

		protected Object get(String property) throws Exception
		{
			switch (property)
			{
			case "Name":
				return qi(XNamed.class, name).getName();
			case "RefersTo":
				return "=" + name.getContent();
			case "Value":
				return name.getContent();
			case "RefersToRange":
				XCellRangeReferrer referrer = qi(XCellRangeReferrer.class, name);
				return new Range(owner, referrer.getReferredCells());
			default:
				throw new UnknownPropertyException(property);
			}
		}

		protected void set(String property, Object value) throws Exception
		{
			switch (property)
			{
			case "Name":
				qi(XNamed.class, name).setName((String) value);
				break;
			case "Value":
				String content = (String) value;
				name.setContent(content.startsWith("=") ? content.substring(1) : content);
				break;
			default:
				throw new UnknownPropertyException(property);
			}
		}
	}
}
