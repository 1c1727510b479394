/*
 * Stands in for the office core's own UNO API (com.ibm.symphony.uno.*): the table of a table shape,
 * its rows, columns and cells.
 */
package com.ibm.symphony.uno.office.presentation;

import com.ibm.symphony.uno.XBorder;
import com.ibm.symphony.uno.document.XTextTableCell;
import com.ibm.symphony.uno.document.XTextTableColumn;
import com.ibm.symphony.uno.document.XTextTableColumns;
import com.ibm.symphony.uno.document.XTextTableRow;
import com.ibm.symphony.uno.document.XTextTableRows;
import com.ibm.symphony.uno.office.Border;
import com.ibm.symphony.uno.office.UnoObject;
import com.ibm.symphony.uno.office.document.TextRange;
import com.ibm.symphony.uno.presentation.XTable;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.container.XIndexAccess;
import com.sun.star.table.XTableColumns;
import com.sun.star.table.XTableRows;
import com.sun.star.text.XText;

/**
 * The table of a table shape. Cells are given by row and column counted from 1, or by name
 * ("B1"); rows and columns count from 1 and index 65537 means after the last.
 */
public class Table extends UnoObject implements XTable
{
	private final Presentation owner;

	private final com.sun.star.table.XTable table;

	public Table(Presentation owner, Object table)
	{
		this.owner = owner;
		this.table = qi(com.sun.star.table.XTable.class, table);
	}

	public XTextTableCell GetCellByPosition(int rowIndex, int columnIndex)
	{
		if (rowIndex < 1 || columnIndex < 1 || rowIndex > table.getRowCount() || columnIndex > table.getColumnCount())
			throw error(4003, "Argument is out of bound");
		return new TableCell(owner, call(() -> table.getCellByPosition(columnIndex - 1, rowIndex - 1)));
	}

	/** A cell by name: column letters and a row number. */
	public XTextTableCell GetCellByName(String name)
	{
		int column = 0, i = 0;
		for (; i < name.length() && Character.isLetter(name.charAt(i)); i++)
			column = column * 26 + Character.toUpperCase(name.charAt(i)) - 'A' + 1;
		try
		{
			return GetCellByPosition(Integer.parseInt(name.substring(i)), column);
		}
		catch (NumberFormatException e)
		{
			throw error(4007, "Illegal argument " + name);
		}
	}

	protected Object get(String name) throws Exception
	{
		switch (name)
		{
		case "Rows":
			return new Lines(owner, table.getRows(), "Height");
		case "Columns":
			return new Lines(owner, table.getColumns(), "Width");
		default:
			throw new UnknownPropertyException(name);
		}
	}

	/** A cell of the table: its text, fill and borders. */
	public static class TableCell extends UnoObject implements XTextTableCell
	{
		private static final String[] SIDES = { "LeftBorder", "TopBorder", "RightBorder", "BottomBorder" };

		private final Presentation owner;

		private final Object cell;

		public TableCell(Presentation owner, Object cell)
		{
			this.owner = owner;
			this.cell = cell;
		}

		/** A border of the cell: left, top, right, bottom (0 to 3) or all (6). */
		public XBorder Borders(int position)
		{
			if (position == 6)
				return new Border.Lines(cell, SIDES);
			if (position < 0 || position > 3)
				throw error(4007, "Illegal argument");
			return new Border.Lines(cell, SIDES[position]);
		}

		public void Split(int rows, int columns)
		{
			throw error(4000, "a cell of a presentation table cannot be split");
		}

		protected Object get(String name) throws Exception
		{
			switch (name)
			{
			case "Range":
				return new TextRange(owner, qi(XText.class, cell));
			case "Text":
				return qi(XText.class, cell).getString();
			case "FillFormat":
				return new FillFormat(owner, props(cell));
			default:
				throw new UnknownPropertyException(name);
			}
		}

		protected void set(String name, Object value) throws Exception
		{
			if (!"Text".equals(name))
				throw new UnknownPropertyException(name);
			qi(XText.class, cell).setString((String) value);
		}
	}

	/**
	 * The rows (Height) or columns (Width) of the table, in 1/100 mm; the size of the first is
	 * read and written to all.
	 */
	public static class Lines extends UnoObject implements XTextTableRows, XTextTableColumns
	{
		private final Presentation owner;

		private final XIndexAccess lines;

		private final String size;

		public Lines(Presentation owner, XIndexAccess lines, String size)
		{
			this.owner = owner;
			this.lines = lines;
			this.size = size;
		}

		private int getPosition(int index)
		{
			int at = index == OMITTED ? lines.getCount() : index - 1;
			if (at < 0 || at > lines.getCount())
				throw error(4003, "Argument is out of bound");
			return at;
		}

		public Line Add(int index, int count)
		{
			int at = getPosition(index);
			XTableRows rows = qi(XTableRows.class, lines);
			owner.getApplication().callInMainThread(() -> {
				if (rows != null)
					rows.insertByIndex(at, count);
				else
					qi(XTableColumns.class, lines).insertByIndex(at, count);
				return null;
			});
			return new Line(call(() -> lines.getByIndex(at)), size);
		}

		public Line Item(int index)
		{
			checkIndex(index, lines.getCount());
			return new Line(call(() -> lines.getByIndex(index - 1)), size);
		}

		public void Remove(int index, int count)
		{
			int at = index == OMITTED ? lines.getCount() : index;
			checkIndex(at, lines.getCount());
			int n = count == OMITTED ? 1 : count;
			XTableRows rows = qi(XTableRows.class, lines);
			if (rows != null)
				rows.removeByIndex(at - 1, n);
			else
				qi(XTableColumns.class, lines).removeByIndex(at - 1, n);
		}

		protected Object get(String name) throws Exception
		{
			if ("Count".equals(name))
				return lines.getCount();
			return Item(1).get(name);
		}

		protected void set(String name, Object value) throws Exception
		{
			for (int i = 1; i <= lines.getCount(); i++)
				Item(i).set(name, value);
		}
	}

	/** A row or column of the table. */
	public static class Line extends UnoObject implements XTextTableRow, XTextTableColumn
	{
		private final Object line;

		private final String size;

		public Line(Object line, String size)
		{
			this.line = line;
			this.size = size;
		}

		protected Object get(String name) throws Exception
		{
			if (!size.equals(name))
				throw new UnknownPropertyException(name);
			return props(line).getPropertyValue(size);
		}

		protected void set(String name, Object value) throws Exception
		{
			if (!size.equals(name))
				throw new UnknownPropertyException(name);
			props(line).setPropertyValue(size, toInt(value));
		}
	}
}
