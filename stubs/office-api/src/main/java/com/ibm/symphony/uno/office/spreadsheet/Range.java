/*
 * Stands in for the office core's own UNO API (com.ibm.symphony.uno.*): a cell range of a sheet.
 */
package com.ibm.symphony.uno.office.spreadsheet;

import com.ibm.symphony.uno.ModifyEvent;
import com.ibm.symphony.uno.XBorder;
import com.ibm.symphony.uno.XModifyListener;
import com.ibm.symphony.uno.office.Border;
import com.ibm.symphony.uno.office.Font;
import com.ibm.symphony.uno.office.UnoObject;
import com.ibm.symphony.uno.spreadsheet.XRange;
import com.sun.star.beans.PropertyValue;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.beans.XPropertySet;
import com.sun.star.lang.EventObject;
import com.sun.star.lang.IndexOutOfBoundsException;
import com.sun.star.lang.InvalidListenerException;
import com.sun.star.lang.XMultiServiceFactory;
import com.sun.star.lib.uno.helper.WeakBase;
import com.sun.star.sheet.CellFlags;
import com.sun.star.sheet.GeneralFunction;
import com.sun.star.sheet.SubTotalColumn;
import com.sun.star.sheet.XCellRangeAddressable;
import com.sun.star.sheet.XSheetCellRange;
import com.sun.star.sheet.XSheetOperation;
import com.sun.star.sheet.XSheetOutline;
import com.sun.star.sheet.XSubTotalCalculatable;
import com.sun.star.sheet.XSubTotalDescriptor;
import com.sun.star.table.CellContentType;
import com.sun.star.table.CellHoriJustify;
import com.sun.star.table.CellRangeAddress;
import com.sun.star.table.CellVertJustify;
import com.sun.star.table.TableOrientation;
import com.sun.star.table.TableSortField;
import com.sun.star.table.XCell;
import com.sun.star.table.XCellRange;
import com.sun.star.table.XColumnRowRange;
import com.sun.star.table.XTableColumns;
import com.sun.star.table.XTableRows;
import com.sun.star.text.XText;
import com.sun.star.text.XTextContent;
import com.sun.star.text.XTextCursor;
import com.sun.star.uno.Enum;
import com.sun.star.util.CellProtection;
import com.sun.star.util.XMergeable;
import com.sun.star.util.XModifyBroadcaster;
import com.sun.star.util.XReplaceDescriptor;
import com.sun.star.util.XReplaceable;
import com.sun.star.util.XSortable;
import com.sun.star.view.XSelectionSupplier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A cell range of a sheet. Rows and columns count from 1, relative to the range where a method
 * takes them; 65537 means omitted. Text, Value and Formula are those of the first cell and are
 * written to every cell.
 */
public class Range extends UnoObject implements XRange
{
	/** Subtotal functions 1 to 11. */
	private static final GeneralFunction[] FUNCTIONS = { GeneralFunction.AVERAGE, GeneralFunction.COUNT,
			GeneralFunction.COUNTNUMS, GeneralFunction.MAX, GeneralFunction.MIN, GeneralFunction.PRODUCT,
			GeneralFunction.STDEV, GeneralFunction.STDEVP, GeneralFunction.SUM, GeneralFunction.VAR, GeneralFunction.VARP };

	/** The office's listeners of the API's modify listeners. */
	private static final Map<XModifyListener, com.sun.star.util.XModifyListener> LISTENERS =
			new HashMap<XModifyListener, com.sun.star.util.XModifyListener>();

	private final Spreadsheet owner;

	private final XCellRange range;

	public Range(Spreadsheet owner, Object range)
	{
		this.owner = owner;
		this.range = qi(XCellRange.class, range);
	}

	public XCellRange getRange()
	{
		return range;
	}

	public CellRangeAddress getAddress()
	{
		return qi(XCellRangeAddressable.class, range).getRangeAddress();
	}

	private com.sun.star.sheet.XSpreadsheet getSheet()
	{
		return qi(XSheetCellRange.class, range).getSpreadsheet();
	}

	/** The range of a sheet between two cells given as column and row from 0. */
	private Range area(int startColumn, int startRow, int endColumn, int endRow)
	{
		return new Range(owner, call(() -> getSheet().getCellRangeByPosition(startColumn, startRow, endColumn, endRow)));
	}

	private XCell getCell(int column, int row)
	{
		return call(() -> range.getCellByPosition(column, row));
	}

	private interface CellTask
	{
		void run(XCell cell) throws Exception;
	}

	private void forEachCell(CellTask task) throws Exception
	{
		CellRangeAddress a = getAddress();
		for (int row = 0; row <= a.EndRow - a.StartRow; row++)
		{
			for (int column = 0; column <= a.EndColumn - a.StartColumn; column++)
				task.run(getCell(column, row));
		}
	}

	/**
	 * Sorts by up to three columns of the range (or rows, orientation 2) counted from 1; order 1
	 * is ascending, other orders descending; type 2 or header means the first row is a header.
	 */
	public void Sort(int key1, int order1, int key2, int order2, int key3, int order3, int type, boolean matchCase,
			int orientation, boolean header)
	{
		int[][] keys = { { key1, order1 }, { key2, order2 }, { key3, order3 } };
		List<TableSortField> fields = new ArrayList<TableSortField>();
		for (int[] key : keys)
		{
			if (key[0] > 0 && key[0] != OMITTED)
			{
				TableSortField field = new TableSortField();
				field.Field = key[0] - 1;
				field.IsAscending = key[1] == 1;
				field.IsCaseSensitive = matchCase;
				fields.add(field);
			}
		}
		XSortable sortable = qi(XSortable.class, range);
		PropertyValue[] descriptor = sortable.createSortDescriptor();
		for (PropertyValue value : descriptor)
		{
			if ("SortFields".equals(value.Name))
				value.Value = fields.toArray(new TableSortField[0]);
			else if ("IsSortColumns".equals(value.Name))
				value.Value = orientation == 2;
			else if ("ContainsHeader".equals(value.Name))
				value.Value = header || type == 2;
			else if ("IsCaseSensitive".equals(value.Name))
				value.Value = matchCase;
		}
		sortable.sort(descriptor);
	}

	/** A cell by row and column, or the n-th cell row by row when the column is omitted. */
	public XRange Cells(int rowIndex, int columnIndex)
	{
		CellRangeAddress a = getAddress();
		if (rowIndex == OMITTED && columnIndex == OMITTED)
			return this;
		int row = rowIndex - 1, column = columnIndex - 1;
		if (columnIndex == OMITTED)
		{
			int width = a.EndColumn - a.StartColumn + 1;
			row = (rowIndex - 1) / width;
			column = (rowIndex - 1) % width;
		}
		else if (rowIndex == OMITTED)
			return Columns(columnIndex);
		if (row < 0 || column < 0)
			throw error(4003, "Argument is out of bound");
		return area(a.StartColumn + column, a.StartRow + row, a.StartColumn + column, a.StartRow + row);
	}

	public void Clear()
	{
		qi(XSheetOperation.class, range).clearContents(CellFlags.VALUE | CellFlags.DATETIME | CellFlags.STRING
				| CellFlags.ANNOTATION | CellFlags.FORMULA | CellFlags.HARDATTR | CellFlags.STYLES | CellFlags.EDITATTR);
	}

	public XRange Columns(int index)
	{
		if (index == OMITTED)
			return this;
		CellRangeAddress a = getAddress();
		checkIndex(index, a.EndColumn - a.StartColumn + 1);
		return area(a.StartColumn + index - 1, a.StartRow, a.StartColumn + index - 1, a.EndRow);
	}

	public XRange Rows(int index)
	{
		if (index == OMITTED)
			return this;
		CellRangeAddress a = getAddress();
		checkIndex(index, a.EndRow - a.StartRow + 1);
		return area(a.StartColumn, a.StartRow + index - 1, a.EndColumn, a.StartRow + index - 1);
	}

	/** Groups the rows (1) or columns (0) of the range in an outline. */
	public void Group(int orientation) throws IndexOutOfBoundsException
	{
		qi(XSheetOutline.class, getSheet()).group(getAddress(), orientation == 1 ? TableOrientation.ROWS
				: TableOrientation.COLUMNS);
	}

	public void Ungroup(int orientation) throws IndexOutOfBoundsException
	{
		qi(XSheetOutline.class, getSheet()).ungroup(getAddress(), orientation == 1 ? TableOrientation.ROWS
				: TableOrientation.COLUMNS);
	}

	public XRange Offset(int rowOffset, int columnOffset)
	{
		CellRangeAddress a = getAddress();
		if (a.StartColumn + columnOffset < 0 || a.StartRow + rowOffset < 0)
			throw error(4003, "Argument is out of bound");
		return area(a.StartColumn + columnOffset, a.StartRow + rowOffset, a.EndColumn + columnOffset, a.EndRow
				+ rowOffset);
	}

	/**
	 * A range by an address relative to this range ("A1:B2"), or from the start of one range to
	 * the end of another.
	 */
	public XRange Range(Object cell1, Object cell2)
	{
		if (cell1 instanceof String)
		{
			CellRangeAddress a = getAddress();
			CellRangeAddress r = qi(XCellRangeAddressable.class,
					getSheet().getCellRangeByName((String) cell1)).getRangeAddress();
			return area(a.StartColumn + r.StartColumn, a.StartRow + r.StartRow, a.StartColumn + r.EndColumn,
					a.StartRow + r.EndRow);
		}
		CellRangeAddress start = ((Range) cell1).getAddress();
		CellRangeAddress end = ((Range) (cell2 != null ? cell2 : cell1)).getAddress();
		return area(start.StartColumn, start.StartRow, end.EndColumn, end.EndRow);
	}

	public XRange Resize(int rowSize, int columnSize)
	{
		CellRangeAddress a = getAddress();
		int rows = rowSize == OMITTED ? a.EndRow - a.StartRow + 1 : rowSize;
		int columns = columnSize == OMITTED ? a.EndColumn - a.StartColumn + 1 : columnSize;
		if (rows < 1 || columns < 1)
			throw error(4003, "Argument is out of bound");
		return area(a.StartColumn, a.StartRow, a.StartColumn + columns - 1, a.StartRow + rows - 1);
	}

	/**
	 * Subtotals of a column by each of the group columns (numbers counted from 1 in the range,
	 * up to three) with a function: 1 average, 2 count, 3 count numbers, 4 max, 5 min, 6 product,
	 * 7 stdev, 8 stdevp, 9 sum, 10 var, 11 varp. The office puts the subtotals below the data.
	 */
	public void Subtotal(String[] groupBy, int function, int totalList, boolean replace, boolean pageBreak,
			boolean summaryBelow, boolean sortList)
	{
		if (function < 1 || function > FUNCTIONS.length)
			throw error(4007, "Illegal argument");
		XSubTotalCalculatable calculatable = qi(XSubTotalCalculatable.class, range);
		XSubTotalDescriptor descriptor = calculatable.createSubTotalDescriptor(true);
		SubTotalColumn[] columns = { new SubTotalColumn(totalList - 1, FUNCTIONS[function - 1]) };
		for (String group : groupBy)
			descriptor.addNew(columns, Integer.parseInt(group.trim()) - 1);
		setValue(descriptor, "InsertPageBreaks", pageBreak);
		setValue(descriptor, "EnableSort", sortList);
		calculatable.applySubTotals(descriptor, replace);
	}

	/**
	 * The border lines of every cell: 1 diagonal bottom left to top right, 2 diagonal top left to
	 * bottom right, 4 left, 5 right, 6 top, 7 bottom.
	 */
	public XBorder Borders(int position)
	{
		String[] names = { null, "DiagonalBLTR2", "DiagonalTLBR2", null, "LeftBorder2", "RightBorder2", "TopBorder2",
				"BottomBorder2" };
		if (position < 0 || position >= names.length || names[position] == null)
			throw error(4007, "Illegal argument");
		return new Border.Lines(range, names[position]);
	}

	public void AutoFit()
	{
		XColumnRowRange columnsRows = qi(XColumnRowRange.class, range);
		setValue(columnsRows.getColumns(), "OptimalWidth", true);
		setValue(columnsRows.getRows(), "OptimalHeight", true);
	}

	public void AutoFormat(String tableStyleName)
	{
		qi(com.sun.star.table.XAutoFormattable.class, range).autoFormat(tableStyleName);
	}

	private void dispatch(String command)
	{
		Select();
		owner.dispatch(command);
	}

	public void Copy()
	{
		dispatch(".uno:Copy");
	}

	public void Cut()
	{
		dispatch(".uno:Cut");
	}

	public void Paste()
	{
		dispatch(".uno:Paste");
	}

	public void Select()
	{
		call(() -> qi(XSelectionSupplier.class, owner.getController()).select(range));
	}

	/** Makes the first cell a link showing the text. */
	public void InsertHyperLink(String displayText, String url)
	{
		XText text = qi(XText.class, getCell(0, 0));
		XTextContent field = call(() -> qi(XTextContent.class, qi(XMultiServiceFactory.class, owner.getModel())
				.createInstance("com.sun.star.text.TextField.URL")));
		setValue(field, "Representation", displayText);
		setValue(field, "URL", url);
		text.setString("");
		XTextCursor end = text.createTextCursor();
		end.gotoEnd(false);
		call(() -> {
			text.insertTextContent(end, field, false);
			return null;
		});
	}

	/** Replaces text in the cells, every match or the first; gives the number of replacements. */
	public int Replace(String what, String replacement, boolean replaceAll)
	{
		XReplaceable replaceable = qi(XReplaceable.class, range);
		XReplaceDescriptor descriptor = replaceable.createReplaceDescriptor();
		descriptor.setSearchString(what);
		descriptor.setReplaceString(replacement);
		if (replaceAll)
			return replaceable.replaceAll(descriptor);
		XCell cell = qi(XCell.class, replaceable.findFirst(descriptor));
		if (cell == null)
			return 0;
		String formula = cell.getFormula();
		int at = formula.toLowerCase().indexOf(what.toLowerCase());
		if (at < 0)
			return 0;
		cell.setFormula(formula.substring(0, at) + replacement + formula.substring(at + what.length()));
		return 1;
	}

	public void AddModifyListener(XModifyListener listener) throws InvalidListenerException
	{
		if (listener == null)
			throw new InvalidListenerException("4008:null object");
		com.sun.star.util.XModifyListener modifyListener = new ModifyListener(listener, this);
		synchronized (LISTENERS)
		{
			LISTENERS.put(listener, modifyListener);
		}
		qi(XModifyBroadcaster.class, range).addModifyListener(modifyListener);
	}

	public void RemoveModifyListener(XModifyListener listener) throws InvalidListenerException
	{
		com.sun.star.util.XModifyListener modifyListener;
		synchronized (LISTENERS)
		{
			modifyListener = LISTENERS.remove(listener);
		}
		if (modifyListener == null)
			throw new InvalidListenerException("4015:The object with the id doesn't exist");
		qi(XModifyBroadcaster.class, range).removeModifyListener(modifyListener);
	}

	/** Tells an API listener of the changes of the range's cells. */
	private static class ModifyListener extends WeakBase implements com.sun.star.util.XModifyListener
	{
		private final XModifyListener listener;

		private final Range source;

		ModifyListener(XModifyListener listener, Range source)
		{
			this.listener = listener;
			this.source = source;
		}

		public void modified(EventObject event)
		{
			listener.modified(new ModifyEvent(source));
		}

		public void disposing(EventObject event)
		{
		}
	}

	protected Object get(String name) throws Exception
	{
		CellRangeAddress a = getAddress();
		XPropertySet p = props(range);
		XColumnRowRange columnsRows = qi(XColumnRowRange.class, range);
		switch (name)
		{
		case "Text":
			return qi(XText.class, getCell(0, 0)).getString();
		case "Value":
			return getCell(0, 0).getValue();
		case "Formula":
			return getCell(0, 0).getFormula();
		case "HasFormula":
			int[] formulas = new int[2];
			forEachCell(cell -> formulas[cell.getType() == CellContentType.FORMULA ? 0 : 1]++);
			return formulas[1] == 0 ? 1 : formulas[0] == 0 ? 0 : -1;
		case "Name":
			return p.getPropertyValue("AbsoluteName");
		case "Count":
			return (a.EndRow - a.StartRow + 1) * (a.EndColumn - a.StartColumn + 1);
		case "Row":
		case "StartRow":
			return a.StartRow + 1;
		case "Column":
		case "StartColumn":
			return a.StartColumn + 1;
		case "EndRow":
			return a.EndRow + 1;
		case "EndColumn":
			return a.EndColumn + 1;
		case "Width":
			return ((com.sun.star.awt.Size) p.getPropertyValue("Size")).Width;
		case "Height":
			return ((com.sun.star.awt.Size) p.getPropertyValue("Size")).Height;
		case "RowHeight":
			return getValue(columnsRows.getRows().getByIndex(0), "Height");
		case "ColumnWidth":
			return getValue(columnsRows.getColumns().getByIndex(0), "Width");
		case "EntireRow":
			return area(0, a.StartRow, qi(XColumnRowRange.class, getSheet()).getColumns().getCount() - 1, a.EndRow);
		case "EntireColumn":
			return area(a.StartColumn, 0, a.EndColumn, qi(XColumnRowRange.class, getSheet()).getRows().getCount() - 1);
		case "Sheet":
			return new Sheet(owner, getSheet());
		case "CurrentSheet":
			return a.Sheet + 1;
		case "Font":
			return new Font(p);
		case "NumberFormat":
			return new NumberFormat(owner, p);
		case "BackColor":
			return p.getPropertyValue("CellBackColor");
		case "HorizontalAlignment":
			return ((CellHoriJustify) p.getPropertyValue("HoriJustify")).getValue() + 1;
		case "VerticalAlignment":
			Object vertical = p.getPropertyValue("VertJustify");
			return (vertical instanceof Enum ? ((Enum) vertical).getValue() : toInt(vertical)) + 1;
		case "WrapText":
			return toBoolean(p.getPropertyValue("IsTextWrapped")) ? 1 : 0;
		case "FormulaHidden":
			return ((CellProtection) p.getPropertyValue("CellProtection")).IsFormulaHidden;
		case "Hidden":
			return ((CellProtection) p.getPropertyValue("CellProtection")).IsHidden;
		case "Protected":
			return ((CellProtection) p.getPropertyValue("CellProtection")).IsLocked;
		case "PrintHidden":
			return ((CellProtection) p.getPropertyValue("CellProtection")).IsPrintHidden;
		case "MergeCell":
			return qi(XMergeable.class, range).getIsMerged();
		case "CellStyleName":
			return p.getPropertyValue("CellStyle");
		default:
			throw new UnknownPropertyException(name);
		}
	}

	protected void set(String name, Object value) throws Exception
	{
		XPropertySet p = props(range);
		XColumnRowRange columnsRows = qi(XColumnRowRange.class, range);
		switch (name)
		{
		case "Text":
			forEachCell(cell -> qi(XText.class, cell).setString((String) value));
			break;
		case "Value":
			forEachCell(cell -> cell.setValue(toDouble(value)));
			break;
		case "Formula":
			forEachCell(cell -> cell.setFormula((String) value));
			break;
		case "RowHeight":
			XTableRows rows = columnsRows.getRows();
			for (int i = 0; i < rows.getCount(); i++)
				setValue(rows.getByIndex(i), "Height", toInt(value));
			break;
		case "ColumnWidth":
			XTableColumns columns = columnsRows.getColumns();
			for (int i = 0; i < columns.getCount(); i++)
				setValue(columns.getByIndex(i), "Width", toInt(value));
			break;
		case "BackColor":
			p.setPropertyValue("CellBackColor", toInt(value));
			break;
		case "HorizontalAlignment":
			p.setPropertyValue("HoriJustify", CellHoriJustify.fromInt(toInt(value) - 1));
			break;
		case "VerticalAlignment":
			p.setPropertyValue("VertJustify", p.getPropertyValue("VertJustify") instanceof Enum
					? (Object) CellVertJustify.fromInt(toInt(value) - 1) : (Object) (toInt(value) - 1));
			break;
		case "WrapText":
			p.setPropertyValue("IsTextWrapped", toInt(value) != 0);
			break;
		case "FormulaHidden":
		case "Hidden":
		case "Protected":
		case "PrintHidden":
			CellProtection protection = (CellProtection) p.getPropertyValue("CellProtection");
			if ("FormulaHidden".equals(name))
				protection.IsFormulaHidden = toBoolean(value);
			else if ("Hidden".equals(name))
				protection.IsHidden = toBoolean(value);
			else if ("Protected".equals(name))
				protection.IsLocked = toBoolean(value);
			else
				protection.IsPrintHidden = toBoolean(value);
			p.setPropertyValue("CellProtection", protection);
			break;
		case "MergeCell":
			qi(XMergeable.class, range).merge(toBoolean(value));
			break;
		case "CellStyleName":
			p.setPropertyValue("CellStyle", value);
			break;
		default:
			throw new UnknownPropertyException(name);
		}
	}
}
