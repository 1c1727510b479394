/*
 * Declares UNO calls on a spreadsheet cell range: navigating to sub-ranges and neighbors, sorting,
 * grouping and subtotals, clearing, formatting, clipboard transfers, replacing, selecting and
 * change listeners. Cells, Columns, Rows, Offset, Resize and Range each return a further XRange,
 * so a caller can chain them to reach any area.
 */
package com.ibm.symphony.uno.spreadsheet;

import com.ibm.symphony.uno.XBorder;
import com.ibm.symphony.uno.XModifyListener;
import com.sun.star.lang.IndexOutOfBoundsException;
import com.sun.star.lang.InvalidListenerException;
import com.sun.star.lib.uno.typeinfo.MethodTypeInfo;
import com.sun.star.lib.uno.typeinfo.TypeInfo;
import com.sun.star.uno.XInterface;

/**
 * A cell range. Rows and columns count from 1; 65537 means omitted. Its XPropertySet gives
 * Text, Value, Formula, Name, Count, Row, Column, StartRow, StartColumn, EndRow, EndColumn, Width,
 * Height, RowHeight, ColumnWidth, EntireRow, EntireColumn, Sheet, CurrentSheet, Font, NumberFormat,
 * BackColor, HorizontalAlignment, VerticalAlignment, WrapText, HasFormula, FormulaHidden, Hidden,
 * MergeCell, PrintHidden, Protected and CellStyleName.
 */
public interface XRange extends XInterface
{
	public abstract void Sort(int key1, int order1, int key2, int order2, int key3, int order3, int type, boolean matchCase, int orientation, boolean header);
	/**
	 * Counts from 1: Cells(2, 3) names row 2, column 3.
	 */
	public abstract XRange Cells(int rowIndex, int columnIndex);
	public abstract void Clear();
	public abstract XRange Columns(int index);
	/**
	 * Group and Ungroup declare com.sun.star.lang.IndexOutOfBoundsException, a checked UNO
	 * exception, so callers must catch or declare it.
	 */
	public abstract void Group(int orientation) throws IndexOutOfBoundsException;
	public abstract XRange Offset(int rowOffset, int columnOffset);
	/**
	 * Both corners are typed Object, so the compiler checks nothing about what is passed.
	 */
	public abstract XRange Range(Object cell1, Object cell2);
	public abstract XRange Resize(int rowSize, int columnSize);
	public abstract XRange Rows(int index);
	public abstract void Subtotal(String[] groupBy, int function, int totalList, boolean replace, boolean pageBreak, boolean summaryBelow, boolean sortList);
	public abstract void Ungroup(int orientation) throws IndexOutOfBoundsException;
	public abstract XBorder Borders(int position);
	public abstract void AutoFit();
	public abstract void AutoFormat(String tableStyleName);
	public abstract void Copy();
	public abstract void Cut();
	public abstract void InsertHyperLink(String displayText, String url);
	public abstract void Paste();
	/**
	 * Returns an int, while the other editing calls here return void.
	 */
	public abstract int Replace(String what, String replacement, boolean replaceAll);
	public abstract void Select();
	public abstract void AddModifyListener(XModifyListener listener) throws InvalidListenerException;
	public abstract void RemoveModifyListener(XModifyListener listener) throws InvalidListenerException;

	/**
	 * Numbers run from 0 to 21 in declaration order, one per method; a method added here needs the
	 * next number and a matching entry, and flag 0 marks no special handling, unlike TypeInfo.ANY
	 * on XEvent.getSource.
	 */
	public static final TypeInfo[] UNOTYPEINFO = {
		new MethodTypeInfo("Sort", 0, 0),
		new MethodTypeInfo("Cells", 1, 0),
		new MethodTypeInfo("Clear", 2, 0),
		new MethodTypeInfo("Columns", 3, 0),
		new MethodTypeInfo("Group", 4, 0),
		new MethodTypeInfo("Offset", 5, 0),
		new MethodTypeInfo("Range", 6, 0),
		new MethodTypeInfo("Resize", 7, 0),
		new MethodTypeInfo("Rows", 8, 0),
		new MethodTypeInfo("Subtotal", 9, 0),
		new MethodTypeInfo("Ungroup", 10, 0),
		new MethodTypeInfo("Borders", 11, 0),
		new MethodTypeInfo("AutoFit", 12, 0),
		new MethodTypeInfo("AutoFormat", 13, 0),
		new MethodTypeInfo("Copy", 14, 0),
		new MethodTypeInfo("Cut", 15, 0),
		new MethodTypeInfo("InsertHyperLink", 16, 0),
		new MethodTypeInfo("Paste", 17, 0),
		new MethodTypeInfo("Replace", 18, 0),
		new MethodTypeInfo("Select", 19, 0),
		new MethodTypeInfo("AddModifyListener", 20, 0),
		new MethodTypeInfo("RemoveModifyListener", 21, 0)
	};
}
