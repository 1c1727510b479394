/*
 * Declares UNO calls on one sheet: activating, calculating, printing and protecting it, copying or
 * moving it beside another sheet, importing files, inserting, deleting and freezing rows and
 * columns, and starting a data pilot table. Cells, Columns, Rows and Range return an XRange for
 * work on cell contents.
 */
package com.ibm.symphony.uno.spreadsheet;

import com.sun.star.lang.IllegalArgumentException;
import com.sun.star.lib.uno.typeinfo.MethodTypeInfo;
import com.sun.star.lib.uno.typeinfo.TypeInfo;
import com.sun.star.uno.XInterface;

/**
 * A sheet of a spreadsheet. Rows and columns count from 1; 65537 means omitted. Its
 * XPropertySet gives Name, Index, Visible, Protected, UsedRange, SelectedRange, Next, Previous,
 * ChartObjects and DataPilotTables.
 */
public interface XSheet extends XInterface
{
	public abstract void Activate();
	public abstract void Calculate();
	public abstract XRange Cells(int rowIndex, int columnIndex);
	public abstract XRange Columns(int index);
	public abstract void CopyTo(XSheet sheet, boolean before);
	/**
	 * Takes the name before both ranges, where XDataPilotTables.Add puts it between them; the
	 * types differ, so a mixed-up order fails to compile.
	 */
	public abstract XDataPilotTable DataPilotTableWizard(String name, XRange sourceRange, XRange destinationRange);
	public abstract void ImportCsvFile(String fileName, String fieldSeparator, String delimiter, int firstLine, int importMode);
	public abstract void ImportFile(String fileName, String sheetName, int firstLine, int importMode);
	public abstract void MoveTo(XSheet sheet, boolean before);
	public abstract void Print();
	/**
	 * This IllegalArgumentException is com.sun.star.lang's checked UNO exception, not java.lang's
	 * unchecked one, so callers of Protect and Unprotect must catch or declare it.
	 */
	public abstract void Protect(String password) throws IllegalArgumentException;
	public abstract XRange Range(Object cell1, Object cell2);
	public abstract void Remove();
	public abstract XRange Rows(int index);
	public abstract void Unprotect(String password) throws IllegalArgumentException;
	/**
	 * The index counts from 1, and 65537 marks it as omitted rather than naming a row or column.
	 */
	public abstract void DeleteColumns(int columnIndex, int count, boolean isAfter);
	public abstract void DeleteRows(int rowIndex, int count, boolean isAfter);
	public abstract void FreezePosition(int rows, int columns);
	public abstract boolean HasFrozen();
	public abstract void InsertColumns(int columnIndex, int count, boolean isAfter);
	public abstract void InsertRows(int rowIndex, int count, boolean isAfter);

	/**
	 * One entry per method, 0 to 20 in declaration order; keep it in step when methods change.
	 */
	public static final TypeInfo[] UNOTYPEINFO = {
		new MethodTypeInfo("Activate", 0, 0),
		new MethodTypeInfo("Calculate", 1, 0),
		new MethodTypeInfo("Cells", 2, 0),
		new MethodTypeInfo("Columns", 3, 0),
		new MethodTypeInfo("CopyTo", 4, 0),
		new MethodTypeInfo("DataPilotTableWizard", 5, 0),
		new MethodTypeInfo("ImportCsvFile", 6, 0),
		new MethodTypeInfo("ImportFile", 7, 0),
		new MethodTypeInfo("MoveTo", 8, 0),
		new MethodTypeInfo("Print", 9, 0),
		new MethodTypeInfo("Protect", 10, 0),
		new MethodTypeInfo("Range", 11, 0),
		new MethodTypeInfo("Remove", 12, 0),
		new MethodTypeInfo("Rows", 13, 0),
		new MethodTypeInfo("Unprotect", 14, 0),
		new MethodTypeInfo("DeleteColumns", 15, 0),
		new MethodTypeInfo("DeleteRows", 16, 0),
		new MethodTypeInfo("FreezePosition", 17, 0),
		new MethodTypeInfo("HasFrozen", 18, 0),
		new MethodTypeInfo("InsertColumns", 19, 0),
		new MethodTypeInfo("InsertRows", 20, 0)
	};
}
