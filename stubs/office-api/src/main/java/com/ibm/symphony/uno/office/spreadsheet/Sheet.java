/*
 * Stands in for the office core's own UNO API (com.ibm.symphony.uno.*): a sheet of a spreadsheet.
 */
package com.ibm.symphony.uno.office.spreadsheet;

import com.ibm.symphony.uno.office.UnoObject;
import com.ibm.symphony.uno.spreadsheet.XDataPilotTable;
import com.ibm.symphony.uno.spreadsheet.XRange;
import com.ibm.symphony.uno.spreadsheet.XSheet;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.container.XNamed;
import com.sun.star.lang.IllegalArgumentException;
import com.sun.star.sheet.SheetLinkMode;
import com.sun.star.sheet.XCalculatable;
import com.sun.star.sheet.XSheetCellCursor;
import com.sun.star.sheet.XSheetLinkable;
import com.sun.star.sheet.XSpreadsheetView;
import com.sun.star.sheet.XUsedAreaCursor;
import com.sun.star.sheet.XViewFreezable;
import com.sun.star.table.XColumnRowRange;
import com.sun.star.table.XTableColumns;
import com.sun.star.table.XTableRows;
import com.sun.star.util.XProtectable;
import com.sun.star.view.XSelectionSupplier;

/**
 * A sheet. Rows and columns count from 1; 65537 means omitted. Index counts from 1.
 */
public class Sheet extends UnoObject implements XSheet
{
	private final Spreadsheet owner;

	private final com.sun.star.sheet.XSpreadsheet sheet;

	public Sheet(Spreadsheet owner, Object sheet)
	{
		this.owner = owner;
		this.sheet = qi(com.sun.star.sheet.XSpreadsheet.class, sheet);
	}

	public com.sun.star.sheet.XSpreadsheet getSheet()
	{
		return sheet;
	}

	public String getName()
	{
		return qi(XNamed.class, sheet).getName();
	}

	/** The position of the sheet from 0. */
	public int getPosition()
	{
		String[] names = owner.getSheets().getElementNames();
		for (int i = 0; i < names.length; i++)
		{
			if (names[i].equals(getName()))
				return i;
		}
		return -1;
	}

	private Range getAll()
	{
		return new Range(owner, sheet);
	}

	public void Activate()
	{
		qi(XSpreadsheetView.class, owner.getController()).setActiveSheet(sheet);
	}

	public void Calculate()
	{
		qi(XCalculatable.class, owner.getModel()).calculateAll();
	}

	public XRange Cells(int rowIndex, int columnIndex)
	{
		return getAll().Cells(rowIndex, columnIndex);
	}

	public XRange Columns(int index)
	{
		return getAll().Columns(index);
	}

	public XRange Rows(int index)
	{
		return getAll().Rows(index);
	}

	public XRange Range(Object cell1, Object cell2)
	{
		return getAll().Range(cell1, cell2);
	}

	/** Copies the sheet before or after another sheet, named after it with a number. */
	public void CopyTo(XSheet target, boolean before)
	{
		int at = ((Sheet) target).getPosition() + (before ? 0 : 1);
		owner.getSheets().copyByName(getName(), owner.getFreeName(getName() + "_"), (short) at);
	}

	public void MoveTo(XSheet target, boolean before)
	{
		int at = ((Sheet) target).getPosition() + (before ? 0 : 1);
		owner.getSheets().moveByName(getName(), (short) at);
	}

	public XDataPilotTable DataPilotTableWizard(String name, XRange sourceRange, XRange destinationRange)
	{
		return new DataPilotTables(owner, sheet).Add(sourceRange, name, destinationRange);
	}

	/**
	 * Reads a CSV file into the sheet from the given line on; import mode 1 keeps it linked to the
	 * file, the others take its values.
	 */
	public void ImportCsvFile(String fileName, String fieldSeparator, String delimiter, int firstLine, int importMode)
	{
		String separator = fieldSeparator == null || fieldSeparator.length() == 0 ? "," : fieldSeparator;
		String quote = delimiter == null || delimiter.length() == 0 ? "\"" : delimiter;
		String options = (int) separator.charAt(0) + "," + (int) quote.charAt(0) + ",76," + Math.max(firstLine, 1);
		link(fileName, "", "Text - txt - csv (StarCalc)", options, importMode);
	}

	public void ImportFile(String fileName, String sheetName, int firstLine, int importMode)
	{
		link(fileName, sheetName, "", "", importMode);
	}

	private void link(String fileName, String sheetName, String filter, String options, int importMode)
	{
		qi(XSheetLinkable.class, sheet).link(url(fileName), sheetName, filter, options,
				importMode == 1 ? SheetLinkMode.NORMAL : SheetLinkMode.VALUE);
	}

	/** Prints the sheet alone. */
	public void Print()
	{
		owner.print(1, "", true, value("Selection", sheet));
	}

	public void Protect(String password) throws IllegalArgumentException
	{
		qi(XProtectable.class, sheet).protect(password == null ? "" : password);
	}

	public void Unprotect(String password) throws IllegalArgumentException
	{
		qi(XProtectable.class, sheet).unprotect(password == null ? "" : password);
	}

	public void Remove()
	{
		call(() -> {
			owner.getSheets().removeByName(getName());
			return null;
		});
	}

	private static int position(int index, boolean after)
	{
		return after ? index : index - 1;
	}

	public void DeleteColumns(int columnIndex, int count, boolean isAfter)
	{
		qi(XColumnRowRange.class, sheet).getColumns().removeByIndex(position(columnIndex, isAfter), count);
	}

	public void DeleteRows(int rowIndex, int count, boolean isAfter)
	{
		qi(XColumnRowRange.class, sheet).getRows().removeByIndex(position(rowIndex, isAfter), count);
	}

	public void InsertColumns(int columnIndex, int count, boolean isAfter)
	{
		XTableColumns columns = qi(XColumnRowRange.class, sheet).getColumns();
		columns.insertByIndex(position(columnIndex, isAfter), count);
	}

	public void InsertRows(int rowIndex, int count, boolean isAfter)
	{
		XTableRows rows = qi(XColumnRowRange.class, sheet).getRows();
		rows.insertByIndex(position(rowIndex, isAfter), count);
	}

	/** Freezes the rows above and the columns left of the given numbers of them. */
	public void FreezePosition(int rows, int columns)
	{
		Activate();
		qi(XViewFreezable.class, owner.getController()).freezeAtPosition(columns, rows);
	}

	public boolean HasFrozen()
	{
		Activate();
		return qi(XViewFreezable.class, owner.getController()).hasFrozenPanes();
	}

	protected Object get(String name) throws Exception
	{
		String[] names = owner.getSheets().getElementNames();
		int position = getPosition();
		switch (name)
		{
		case "Name":
			return getName();
		case "Index":
			return position + 1;
		case "Visible":
			return props(sheet).getPropertyValue("IsVisible");
		case "Protected":
			return qi(XProtectable.class, sheet).isProtected();
		case "UsedRange":
			XSheetCellCursor cursor = sheet.createCursor();
			qi(XUsedAreaCursor.class, cursor).gotoStartOfUsedArea(false);
			qi(XUsedAreaCursor.class, cursor).gotoEndOfUsedArea(true);
			return new Range(owner, cursor);
		case "SelectedRange":
			Object selection = qi(XSelectionSupplier.class, owner.getController()).getSelection();
			return qi(com.sun.star.table.XCellRange.class, selection) != null ? new Range(owner, selection) : null;
		case "Next":
			return position + 1 < names.length ? new Sheet(owner, owner.getSheets().getByName(names[position + 1]))
					: null;
		case "Previous":
			return position > 0 ? new Sheet(owner, owner.getSheets().getByName(names[position - 1])) : null;
		case "ChartObjects":
			return new ChartObjects(owner, sheet);
		case "DataPilotTables":
			return new DataPilotTables(owner, sheet);
		default:
			throw new UnknownPropertyException(name);
		}
	}

	protected void set(String name, Object value) throws Exception
	{
		switch (name)
		{
		case "Name":
			qi(XNamed.class, sheet).setName((String) value);
			break;
		case "Visible":
			props(sheet).setPropertyValue("IsVisible", value);
			break;
		default:
			throw new UnknownPropertyException(name);
		}
	}
}
