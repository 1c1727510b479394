/*
 * Stands in for the office core's own UNO API (com.ibm.symphony.uno.*): the table styles (cell
 * autoformats) of the office and a table style.
 */
package com.ibm.symphony.uno.office.spreadsheet;

import com.ibm.symphony.uno.office.UnoObject;
import com.ibm.symphony.uno.spreadsheet.XTableStyle;
import com.ibm.symphony.uno.spreadsheet.XTableStyles;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.container.XNameAccess;

/**
 * The office's table styles, by the order of their names; items count from 1.
 */
public class TableStyles extends UnoObject implements XTableStyles
{
	private final Spreadsheet owner;

	public TableStyles(Spreadsheet owner)
	{
		this.owner = owner;
	}

	private String[] getNames()
	{
		return call(() -> qi(XNameAccess.class, owner.getApplication().getServiceManager()
				.createInstance("com.sun.star.sheet.TableAutoFormats")).getElementNames());
	}

	public XTableStyle Item(int index)
	{
		String[] names = getNames();
		checkIndex(index, names.length);
		return new TableStyle(names[index - 1]);
	}

	protected Object get(String name) throws Exception
	{
		if ("Count".equals(name))
			return getNames().length;
		throw new UnknownPropertyException(name);
	}

	/** A table style by its name. */
	public static class TableStyle extends UnoObject implements XTableStyle
	{
		private final String name;

		public TableStyle(String name)
		{
			this.name = name;
		}

		protected Object get(String property) throws Exception
		{
			if ("Name".equals(property))
				return name;
			throw new UnknownPropertyException(property);
		}
	}
}
