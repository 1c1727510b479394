/*
 * Declares UNO calls on one table of a text document: reaching a cell by row and column or by
 * name, getting a border, merging cells by two corner cells or by an offset from one cell, and
 * removing the table.
 */
package com.ibm.symphony.uno.document;

import com.ibm.symphony.uno.XBorder;
import com.sun.star.lang.WrappedTargetException;
import com.sun.star.lib.uno.typeinfo.MethodTypeInfo;
import com.sun.star.lib.uno.typeinfo.TypeInfo;
import com.sun.star.uno.XInterface;

/**
 * A text table. Its XPropertySet gives Name, Cells, Rows, Columns, BackColor,
 * BackTransparent and AllowPageBreak.
 */
public interface XTextTable extends XInterface
{
	public abstract XTextTableCell GetCellByPosition(int rowIndex, int columnIndex);
	public abstract XTextTableCell GetCellByName(String name);
	public abstract XBorder Borders(int position);
	/**
	 * WrappedTargetException is a checked UNO exception, so every caller of Remove must catch or
	 * declare it.
	 */
	public abstract void Remove() throws WrappedTargetException;
	public abstract void MergeCells(XTextTableCell startCell, XTextTableCell endCell);
	public abstract void MergeCellsByOffset(XTextTableCell cell, int hOffset, int vOffset);

	public static final TypeInfo[] UNOTYPEINFO = {
		new MethodTypeInfo("GetCellByPosition", 0, 0),
		new MethodTypeInfo("GetCellByName", 1, 0),
		new MethodTypeInfo("Borders", 2, 0),
		new MethodTypeInfo("Remove", 3, 0),
		new MethodTypeInfo("MergeCells", 4, 0),
		new MethodTypeInfo("MergeCellsByOffset", 5, 0)
	};
}
