/*
 * Stands in for the office core's own UNO API (com.ibm.symphony.uno.*): the columns of a text table
 * and a column.
 */
package com.ibm.symphony.uno.office.document;

import com.ibm.symphony.uno.document.XTextTableColumn;
import com.ibm.symphony.uno.document.XTextTableColumns;
import com.ibm.symphony.uno.office.UnoObject;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.beans.XPropertySet;
import com.sun.star.table.XTableColumns;
import com.sun.star.text.TableColumnSeparator;
import com.sun.star.text.XTextTable;

/**
 * The columns of a text table; items count from 1 and index 65537 means after the last column.
 * Widths (1/100 mm) come from the table's column separators; Width is that of the first column
 * and is written to all.
 */
public class TextTableColumns extends UnoObject implements XTextTableColumns
{
	private final XTextTable table;

	private final XTableColumns columns;

	public TextTableColumns(XTextTable table)
	{
		this.table = table;
		columns = table.getColumns();
	}

	/** Inserts columns before a column and gives the first new one. */
	public XTextTableColumn Add(int index, int count)
	{
		int at = index == OMITTED ? columns.getCount() : index - 1;
		if (at < 0 || at > columns.getCount())
			throw error(4003, "Argument is out of bound");
		columns.insertByIndex(at, count);
		return new TextTableColumn(table, at);
	}

	public XTextTableColumn Item(int index)
	{
		checkIndex(index, columns.getCount());
		return new TextTableColumn(table, index - 1);
	}

	/** Removes columns from a column on; 65537 as index means the last column, as count one. */
	public void Remove(int index, int count)
	{
		int at = index == OMITTED ? columns.getCount() : index;
		checkIndex(at, columns.getCount());
		columns.removeByIndex(at - 1, count == OMITTED ? 1 : count);
	}

	protected Object get(String name) throws Exception
	{
		switch (name)
		{
		case "Count":
			return columns.getCount();
		case "Width":
			return new TextTableColumn(table, 0).get(name);
		default:
			throw new UnknownPropertyException(name);
		}
	}

	protected void set(String name, Object value) throws Exception
	{
		if (!"Width".equals(name))
			throw new UnknownPropertyException(name);
		XPropertySet p = props(table);
		TableColumnSeparator[] separators = getSeparators(p);
		double relative = toInt(value) * toDouble(p.getPropertyValue("TableColumnRelativeSum"))
				/ toDouble(p.getPropertyValue("Width"));
		for (int i = 0; i < separators.length; i++)
			separators[i].Position = (short) Math.round(relative * (i + 1));
		p.setPropertyValue("TableColumnSeparators", separators);
	}

	/** The column separators of a table; a table whose rows differ has none (4000). */
	static TableColumnSeparator[] getSeparators(XPropertySet table) throws Exception
	{
		TableColumnSeparator[] separators = (TableColumnSeparator[]) unwrap(table.getPropertyValue("TableColumnSeparators"));
		if (separators == null)
			throw error(4000, "the rows of the table have columns of their own widths");
		return separators;
	}

	/**
	 * A column of a text table.
	 */
	public static class TextTableColumn extends UnoObject implements XTextTableColumn
	{
		private final XTextTable table;

		private final int column;

		public TextTableColumn(XTextTable table, int column)
		{
			this.table = table;
			this.column = column;
		}

		protected Object get(String name) throws Exception
		{
			if (!"Width".equals(name))
				throw new UnknownPropertyException(name);
			XPropertySet p = props(table);
			TableColumnSeparator[] separators = getSeparators(p);
			double sum = toDouble(p.getPropertyValue("TableColumnRelativeSum"));
			double left = column == 0 ? 0 : separators[column - 1].Position;
			double right = column == separators.length ? sum : separators[column].Position;
			return (int) Math.round((right - left) * toDouble(p.getPropertyValue("Width")) / sum);
		}

		/** Moves the right edge of the column, or the left one of the last column. */
		protected void set(String name, Object value) throws Exception
		{
			if (!"Width".equals(name))
				throw new UnknownPropertyException(name);
			XPropertySet p = props(table);
			TableColumnSeparator[] separators = getSeparators(p);
			double sum = toDouble(p.getPropertyValue("TableColumnRelativeSum"));
			int change = (int) Math.round((toInt(value) - toInt(get(name))) * sum / toDouble(p.getPropertyValue("Width")));
			if (column < separators.length)
				separators[column].Position += change;
			else if (column > 0)
				separators[column - 1].Position -= change;
			p.setPropertyValue("TableColumnSeparators", separators);
		}
	}
}
