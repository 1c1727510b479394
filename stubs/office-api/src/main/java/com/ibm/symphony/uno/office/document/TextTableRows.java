/*
 * Stands in for the office core's own UNO API (com.ibm.symphony.uno.*): the rows of a text table
 * and a row.
 */
package com.ibm.symphony.uno.office.document;

import com.ibm.symphony.uno.document.XTextTableRow;
import com.ibm.symphony.uno.document.XTextTableRows;
import com.ibm.symphony.uno.office.UnoObject;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.table.XTableRows;
import com.sun.star.text.XTextTable;

/**
 * The rows of a text table; items count from 1 and index 65537 means after the last row. Height
 * and AutoHeight are read from the first row and written to all.
 */
public class TextTableRows extends UnoObject implements XTextTableRows
{
	private final XTableRows rows;

	public TextTableRows(XTextTable table)
	{
		rows = table.getRows();
	}

	/** Inserts rows before a row and gives the first new one. */
	public XTextTableRow Add(int index, int count)
	{
		int at = index == OMITTED ? rows.getCount() : index - 1;
		if (at < 0 || at > rows.getCount())
			throw error(4003, "Argument is out of bound");
		rows.insertByIndex(at, count);
		return new TextTableRow(call(() -> rows.getByIndex(at)));
	}

	public XTextTableRow Item(int index)
	{
		checkIndex(index, rows.getCount());
		return new TextTableRow(call(() -> rows.getByIndex(index - 1)));
	}

	/** Removes rows from a row on; 65537 as index means the last row, as count one row. */
	public void Remove(int index, int count)
	{
		int at = index == OMITTED ? rows.getCount() : index;
		checkIndex(at, rows.getCount());
		rows.removeByIndex(at - 1, count == OMITTED ? 1 : count);
	}

	protected Object get(String name) throws Exception
	{
		switch (name)
		{
		case "Count":
			return rows.getCount();
		case "Height":
			return props(rows.getByIndex(0)).getPropertyValue("Height");
		case "AutoHeight":
			return props(rows.getByIndex(0)).getPropertyValue("IsAutoHeight");
		default:
			throw new UnknownPropertyException(name);
		}
	}

	protected void set(String name, Object value) throws Exception
	{
		for (int i = 0; i < rows.getCount(); i++)
			new TextTableRow(rows.getByIndex(i)).set(name, value);
	}

	/**
	 * A row of a text table.
	 */
	public static class TextTableRow extends UnoObject implements XTextTableRow
	{
		private final Object row;

		public TextTableRow(Object row)
		{
			this.row = row;
		}

		private static String getName(String name) throws Exception
		{
			switch (name)
			{
			case "Height":
			case "BackColor":
			case "BackTransparent":
				return name;
			case "AutoHeight":
				return "IsAutoHeight";
			default:
				throw new UnknownPropertyException(name);
			}
		}

		protected Object get(String name) throws Exception
		{
			return props(row).getPropertyValue(getName(name));
		}

		protected void set(String name, Object value) throws Exception
		{
			props(row).setPropertyValue(getName(name), value);
		}
	}
}
