/*
 * Stands in for the office core's own UNO API (com.ibm.symphony.uno.*): the cells of a text table
 * and a cell.
 */
package com.ibm.symphony.uno.office.document;

import com.ibm.symphony.uno.XBorder;
import com.ibm.symphony.uno.document.XTextTableCell;
import com.ibm.symphony.uno.document.XTextTableCells;
import com.ibm.symphony.uno.office.Border;
import com.ibm.symphony.uno.office.Model;
import com.ibm.symphony.uno.office.UnoObject;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.table.XCell;
import com.sun.star.text.XText;
import com.sun.star.text.XTextTable;
import com.sun.star.text.XTextTableCursor;

/**
 * The cells of a text table in the order of their names; items count from 1.
 */
public class TextTableCells extends UnoObject implements XTextTableCells
{
	private final Model owner;

	private final XTextTable table;

	public TextTableCells(Model owner, XTextTable table)
	{
		this.owner = owner;
		this.table = table;
	}

	public XTextTableCell Item(int index)
	{
		String[] names = table.getCellNames();
		checkIndex(index, names.length);
		return new TextTableCell(owner, table, table.getCellByName(names[index - 1]));
	}

	protected Object get(String name) throws Exception
	{
		if ("Count".equals(name))
			return table.getCellNames().length;
		throw new UnknownPropertyException(name);
	}

	/**
	 * A cell of a text table.
	 */
	public static class TextTableCell extends UnoObject implements XTextTableCell
	{
		private static final String[] SIDES = { "LeftBorder", "TopBorder", "RightBorder", "BottomBorder" };

		private final Model owner;

		private final XTextTable table;

		private final Object cell;

		public TextTableCell(Model owner, XTextTable table, Object cell)
		{
			this.owner = owner;
			this.table = table;
			this.cell = cell;
		}

		public String getName()
		{
			return (String) getValue(cell, "CellName");
		}

		/** A border of the cell: Constant.SYMPHONY_BORDER_* left, top, right, bottom or all (6). */
		public XBorder Borders(int position)
		{
			if (position == 6)
				return new Border.Lines(cell, SIDES);
			if (position < 0 || position > 3)
				throw error(4007, "Illegal argument");
			return new Border.Lines(cell, SIDES[position]);
		}

		/** Splits the cell into rows by columns cells. */
		public void Split(int rows, int columns)
		{
			XTextTableCursor cursor = table.createCursorByCellName(getName());
			if (columns > 1)
				cursor.splitRange((short) (columns - 1), false);
			if (rows > 1)
				cursor.splitRange((short) (rows - 1), true);
		}

		protected Object get(String name) throws Exception
		{
			switch (name)
			{
			case "Name":
				return getName();
			case "Range":
				return new TextRange(owner, qi(XText.class, cell));
			case "Text":
				return qi(XText.class, cell).getString();
			case "Formula":
				return qi(XCell.class, cell).getFormula();
			case "Value":
				return qi(XCell.class, cell).getValue();
			case "TextParagraphs":
				return new TextParagraphs(owner, qi(XText.class, cell));
			case "BackColor":
				return props(cell).getPropertyValue("BackColor");
			case "BackTransparent":
				return props(cell).getPropertyValue("BackTransparent");
			case "Protected":
				return props(cell).getPropertyValue("IsProtected");
			default:
				throw new UnknownPropertyException(name);
			}
		}

		protected void set(String name, Object value) throws Exception
		{
			switch (name)
			{
			case "Text":
				qi(XText.class, cell).setString((String) value);
				break;
			case "Formula":
				qi(XCell.class, cell).setFormula((String) value);
				break;
			case "Value":
				qi(XCell.class, cell).setValue(toDouble(value));
				break;
			case "BackColor":
				props(cell).setPropertyValue("BackColor", toInt(value));
				break;
			case "BackTransparent":
				props(cell).setPropertyValue("BackTransparent", value);
				break;
			case "Protected":
				props(cell).setPropertyValue("IsProtected", value);
				break;
			default:
				throw new UnknownPropertyException(name);
			}
		}
	}
}
