/*
 * Stands in for the office core's own UNO API (com.ibm.symphony.uno.*): the tables of a text
 * document and a table.
 */
package com.ibm.symphony.uno.office.document;

import com.ibm.symphony.uno.XBorder;
import com.ibm.symphony.uno.document.XTextTable;
import com.ibm.symphony.uno.document.XTextTableCell;
import com.ibm.symphony.uno.document.XTextTables;
import com.ibm.symphony.uno.office.Border;
import com.ibm.symphony.uno.office.Model;
import com.ibm.symphony.uno.office.UnoObject;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.container.XIndexAccess;
import com.sun.star.container.XNameAccess;
import com.sun.star.container.XNamed;
import com.sun.star.lang.WrappedTargetException;
import com.sun.star.lang.XMultiServiceFactory;
import com.sun.star.table.BorderLine2;
import com.sun.star.table.TableBorder2;
import com.sun.star.table.XCellRange;
import com.sun.star.text.XTextContent;
import com.sun.star.text.XTextTableCursor;
import com.sun.star.text.XTextTablesSupplier;

/**
 * The text tables of a document; items count from 1.
 */
public class TextTables extends UnoObject implements XTextTables
{
	private final Model owner;

	public TextTables(Model owner)
	{
		this.owner = owner;
	}

	private XNameAccess getTables()
	{
		return qi(XTextTablesSupplier.class, owner.getModel()).getTextTables();
	}

	/** Inserts a table of rows by columns at a range. */
	public XTextTable Add(com.ibm.symphony.uno.document.XTextRange range, int rowCount, int columnCount)
	{
		com.sun.star.text.XTextRange at = TextRange.range(range);
		com.sun.star.text.XTextTable table = call(() -> qi(com.sun.star.text.XTextTable.class,
				qi(XMultiServiceFactory.class, owner.getModel()).createInstance("com.sun.star.text.TextTable")));
		table.initialize(rowCount, columnCount);
		call(() -> {
			at.getText().insertTextContent(at, table, false);
			return null;
		});
		return new TextTable(owner, table);
	}

	public XTextTable Item(int index)
	{
		XIndexAccess tables = qi(XIndexAccess.class, getTables());
		checkIndex(index, tables.getCount());
		return new TextTable(owner, qi(com.sun.star.text.XTextTable.class, call(() -> tables.getByIndex(index - 1))));
	}

	public XTextTable ItemByName(String name)
	{
		XNameAccess tables = getTables();
		if (!tables.hasByName(name))
			throw error(4015, "The object with the id doesn't exist " + name);
		return new TextTable(owner, qi(com.sun.star.text.XTextTable.class, call(() -> tables.getByName(name))));
	}

	protected Object get(String name) throws Exception
	{
		if ("Count".equals(name))
			return qi(XIndexAccess.class, getTables()).getCount();
		throw new UnknownPropertyException(name);
	}

	/**
	 * A text table. Cells are given by row and column counted from 1, or by name ("B1").
	 */
	public static class TextTable extends UnoObject implements XTextTable
	{
		private final Model owner;

		private final com.sun.star.text.XTextTable table;

		public TextTable(Model owner, com.sun.star.text.XTextTable table)
		{
			this.owner = owner;
			this.table = table;
		}

		public XTextContent getContent()
		{
			return table;
		}

		public XTextTableCell GetCellByPosition(int rowIndex, int columnIndex)
		{
			Object cell = call(() -> qi(XCellRange.class, table).getCellByPosition(columnIndex - 1, rowIndex - 1));
			return new TextTableCells.TextTableCell(owner, table, cell);
		}

		public XTextTableCell GetCellByName(String name)
		{
			Object cell = table.getCellByName(name);
			if (cell == null)
				throw error(4003, "Argument is out of bound " + name);
			return new TextTableCells.TextTableCell(owner, table, cell);
		}

		/** A border of the table: Constant.SYMPHONY_BORDER_* (0 left ... 6 all). */
		public XBorder Borders(int position)
		{
			if (position < 0 || position > 6)
				throw error(4007, "Illegal argument");
			return new Border() {
				protected BorderLine2 read() throws Exception
				{
					TableBorder2 border = (TableBorder2) props(table).getPropertyValue("TableBorder2");
					BorderLine2[] lines = { border.LeftLine, border.TopLine, border.RightLine, border.BottomLine,
							border.VerticalLine, border.HorizontalLine, border.LeftLine };
					return lines[position];
				}

				protected void write(BorderLine2 line) throws Exception
				{
					TableBorder2 border = (TableBorder2) props(table).getPropertyValue("TableBorder2");
					boolean all = position == 6;
					if (all || position == 0)
					{
						border.LeftLine = line;
						border.IsLeftLineValid = true;
					}
					if (all || position == 1)
					{
						border.TopLine = line;
						border.IsTopLineValid = true;
					}
					if (all || position == 2)
					{
						border.RightLine = line;
						border.IsRightLineValid = true;
					}
					if (all || position == 3)
					{
						border.BottomLine = line;
						border.IsBottomLineValid = true;
					}
					if (all || position == 4)
					{
						border.VerticalLine = line;
						border.IsVerticalLineValid = true;
					}
					if (all || position == 5)
					{
						border.HorizontalLine = line;
						border.IsHorizontalLineValid = true;
					}
					props(table).setPropertyValue("TableBorder2", border);
				}
			};
		}

		public void Remove() throws WrappedTargetException
		{
			table.dispose();
		}

		public void MergeCells(XTextTableCell startCell, XTextTableCell endCell)
		{
			XTextTableCursor cursor = table.createCursorByCellName(((TextTableCells.TextTableCell) startCell).getName());
			cursor.gotoCellByName(((TextTableCells.TextTableCell) endCell).getName(), true);
			cursor.mergeRange();
		}

		public void MergeCellsByOffset(XTextTableCell cell, int hOffset, int vOffset)
		{
			XTextTableCursor cursor = table.createCursorByCellName(((TextTableCells.TextTableCell) cell).getName());
			cursor.goRight((short) hOffset, true);
			cursor.goDown((short) vOffset, true);
			cursor.mergeRange();
		}

		protected Object get(String name) throws Exception
		{
			switch (name)
			{
			case "Name":
				return qi(XNamed.class, table).getName();
			case "Cells":
				return new TextTableCells(owner, table);
			case "Rows":
				return new TextTableRows(table);
			case "Columns":
				return new TextTableColumns(table);
			case "BackColor":
				return props(table).getPropertyValue("BackColor");
			case "BackTransparent":
				return props(table).getPropertyValue("BackTransparent");
			case "AllowPageBreak":
				return props(table).getPropertyValue("Split");
			default:
				throw new UnknownPropertyException(name);
			}
		}

		protected void set(String name, Object value) throws Exception
		{
			switch (name)
			{
			case "Name":
				qi(XNamed.class, table).setName((String) value);
				break;
			case "BackColor":
				props(table).setPropertyValue("BackColor", toInt(value));
				break;
			case "BackTransparent":
				props(table).setPropertyValue("BackTransparent", value);
				break;
			case "AllowPageBreak":
				props(table).setPropertyValue("Split", value);
				break;
			default:
				throw new UnknownPropertyException(name);
			}
		}
	}
}
