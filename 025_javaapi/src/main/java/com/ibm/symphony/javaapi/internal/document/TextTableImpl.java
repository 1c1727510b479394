/*
 * Wraps one UNO text table, held in xtt, behind the public TextTable interface, either calling
 * XTextTable methods or reading and writing named properties through the XPropertySet that
 * UnoRuntime.queryInterface gets from the table. Lookups of cells, borders and the cell, column
 * and row collections wrap each UNO result in a new wrapper object. Failures follow two rules:
 * cell, borders, setName and the two merge methods rethrow through ExceptionUtil, while the other
 * property accessors and remove log a warning and return a default value. getUNOObject hands back
 * xtt so other wrappers can be unwrapped to their UNO objects, as mergeCells does with cells.
 */
package com.ibm.symphony.javaapi.internal.document;

import com.ibm.symphony.javaapi.Application;
import com.ibm.symphony.javaapi.Border;
import com.ibm.symphony.javaapi.document.TextTable;
import com.ibm.symphony.javaapi.document.TextTableCell;
import com.ibm.symphony.javaapi.document.TextTableCells;
import com.ibm.symphony.javaapi.document.TextTableColumns;
import com.ibm.symphony.javaapi.document.TextTableRows;
import com.ibm.symphony.javaapi.exception.ExceptionUtil;
import com.ibm.symphony.javaapi.exception.SymphonyException;
import com.ibm.symphony.javaapi.internal.BorderImpl;
import com.ibm.symphony.javaapi.internal.UNOObject;
import com.ibm.symphony.uno.XBorder;
import com.ibm.symphony.uno.document.XTextTable;
import com.ibm.symphony.uno.document.XTextTableCell;
import com.ibm.symphony.uno.document.XTextTableCells;
import com.ibm.symphony.uno.document.XTextTableColumns;
import com.ibm.symphony.uno.document.XTextTableRows;
import com.sun.star.beans.PropertyVetoException;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.beans.XPropertySet;
import com.sun.star.lang.WrappedTargetException;
import com.sun.star.uno.UnoRuntime;

import java.util.logging.Level;
import java.util.logging.Logger;

public class TextTableImpl implements TextTable, UNOObject {

	private static Logger logger = Logger.getLogger(TextTableImpl.class
			.getPackage().getName());

	/**
	 * The wrapped UNO table, assigned only by the constructor; every method reads or writes
	 * through it.
	 */
	private XTextTable xtt = null;

	public TextTableImpl(XTextTable xtts) {
		// The reference is stored as given, with no null check.
		this.xtt = xtts;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.symphony.javaapi.document.TextTable#cell(int, int)
	 */
	public TextTableCell cell(int columnIndex, int rowIndex)
			throws SymphonyException {

		XTextTableCell xCell = null;
		try {
			// The public signature takes the column first, but GetCellByPosition receives the row
			// first, so cell(2, 0) asks the table for row 0, column 2.
			xCell = xtt.GetCellByPosition(rowIndex, columnIndex);
		} catch (Exception e) {
			// Every exception from the lookup is converted by ExceptionUtil and thrown, so no
			// wrapper is built for a failed lookup.
			throw ExceptionUtil.creatSymphonyException(e);
		}

		// A new wrapper is made on every call, so two lookups of the same cell return distinct
		// objects.
		return new TextTableCellImpl(xCell);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.symphony.javaapi.document.TextTable#cell(java.lang.String)
	 */
	public TextTableCell cell(String name) throws SymphonyException {

		XTextTableCell xCell = null;
		try {
			// The name is passed to the UNO table unchanged, without checks on this side.
			xCell = xtt.GetCellByName(name);
		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}

		return new TextTableCellImpl(xCell);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.symphony.javaapi.document.TextTable#borders(int)
	 */
	public Border borders(int position) throws SymphonyException {

		XBorder xBdr = null;
		try {
			// The position code is forwarded unchanged to the table's Borders method, and the
			// XBorder it returns is wrapped in a new BorderImpl.
			xBdr = xtt.Borders(position);
		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}

		return new BorderImpl(xBdr);
	}

	public Application getApplication() {
		// Returns the shared Application instance; the result does not depend on this table.
		return Application.getInstance();
	}

	public int getBackColor() {
		// Each property accessor repeats this step: it queries the table for XPropertySet, reads
		// or writes one named property, and logs the message of any exception it catches instead
		// of throwing it.
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xtt);
		// Stays 0 if the read fails, so callers cannot tell a failed read from a stored value of
		// 0.
		int ret = 0;
		try {
			// The value is cast to Integer; a value of another type would raise a
			// ClassCastException, which these catch blocks do not handle.
			ret = ((Integer) xset.getPropertyValue("BackColor")).intValue();
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.symphony.javaapi.document.TextTable#getCells()
	 */
	public TextTableCells getCells() {
		Object o = null;
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xtt);
		try {
			// The Cells property holds the collection as a plain Object, which must be narrowed to
			// XTextTableCells by queryInterface before it can be wrapped.
			o = xset.getPropertyValue("Cells");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		XTextTableCells xCells = (XTextTableCells) UnoRuntime.queryInterface(
				XTextTableCells.class, o);

		return new TextTableCellsImpl(xCells);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.symphony.javaapi.document.TextTable#getColumns()
	 */
	public TextTableColumns getColumns() {
		Object o = null;
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xtt);
		try {
			// Columns, like Cells and Rows, is read as a property rather than through an
			// XTextTable method, then narrowed to its collection interface.
			o = xset.getPropertyValue("Columns");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		XTextTableColumns xColumns = (XTextTableColumns) UnoRuntime
				.queryInterface(XTextTableColumns.class, o);

		return new TextTableColumnsImpl(xColumns);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.symphony.javaapi.document.TextTable#getRows()
	 */
	public TextTableRows getRows() {
		Object o = null;
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xtt);
		try {
			o = xset.getPropertyValue("Rows");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		XTextTableRows xRows = (XTextTableRows) UnoRuntime.queryInterface(
				XTextTableRows.class, o);

		return new TextTableRowsImpl(xRows);
	}

	public boolean isAllowPageBreak() {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xtt);
		// Stays false when the AllowPageBreak read fails.
		boolean ret = false;
		try {
			ret = ((Boolean) xset.getPropertyValue("AllowPageBreak"))
					.booleanValue();
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}

	public boolean isBackTransparent() {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xtt);
		// Stays false when the BackTransparent read fails.
		boolean ret = false;
		try {
			ret = ((Boolean) xset.getPropertyValue("BackTransparent"))
					.booleanValue();
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.symphony.javaapi.document.TextTable#remove()
	 */
	public void remove() {
		try {
			// Removal errors of any kind are logged, not thrown, so the caller gets no sign that
			// the call failed.
			xtt.Remove();
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (Exception e) {
			logger.log(Level.WARNING, e.getMessage());
		}
	}

	public void setAllowPageBreak(boolean allow) {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xtt);
		try {
			// The boolean is boxed because setPropertyValue takes an Object; the four caught
			// exception kinds are only logged, so a rejected value raises no error for the caller.
			xset.setPropertyValue("AllowPageBreak", new Boolean(allow));
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (PropertyVetoException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (com.sun.star.lang.IllegalArgumentException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
	}

	public void setBackTransparent(boolean transparent) {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xtt);
		try {
			xset.setPropertyValue("BackTransparent", new Boolean(transparent));
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (PropertyVetoException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (com.sun.star.lang.IllegalArgumentException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
	}

	public void setBackColor(int color) {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xtt);
		try {
			// BackColor is written as an Integer, the same type that getBackColor casts the value
			// back to.
			xset.setPropertyValue("BackColor", new Integer(color));
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (PropertyVetoException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (com.sun.star.lang.IllegalArgumentException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
	}

	/**
	 * 
	 * <p>
	 * Gets the name of the table.
	 * </p>
	 * 
	 * @return String - The name of the table.
	 */
	public String getName() {
		// Returned when the read fails, so an empty result may also come from a failed read.
		String name = "";

		XPropertySet xSet = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xtt);

		try {
			// toString turns whatever object the property holds into text; the value is not cast
			// to String.
			name = xSet.getPropertyValue("Name").toString();
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}

		return name;
	}

	/**
	 * <p>
	 * Sets the name of the table.
	 * </p>
	 * 
	 * @param name
	 *            - The new name of the table.
	 * 
	 * @exception SymphonyException
	 *                when the operation is failure.
	 */
	public void setName(String name) throws SymphonyException {

		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xtt);
		try {
			// Unlike the other setters, any exception here is rethrown through ExceptionUtil, so a
			// name the table refuses reaches the caller.
			xset.setPropertyValue("Name", name);
		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}

		return;
	}

	/**
	 * <p>
	 * mergeCells - Joins the cells that are defined by the two cell objects.
	 * 
	 * </p>
	 * 
	 * @param cell1
	 *            - The first cell
	 * @param cell2
	 *            - The second cell
	 * 
	 * @exception SymphonyException
	 *                when the operation is failure.
	 */
	public void mergeCells(TextTableCell cell1, TextTableCell cell2) {

		// Both casts need cell objects that also implement UNOObject; any other TextTableCell
		// implementation ends in a ClassCastException before the merge is tried.
		UNOObject obj1 = (UNOObject) cell1;
		UNOObject obj2 = (UNOObject) cell2;

		// queryInterface narrows each unwrapped object back to XTextTableCell so the UNO table can
		// receive it.
		XTextTableCell xcell1 = (XTextTableCell) UnoRuntime.queryInterface(
				XTextTableCell.class, obj1.getUNOObject());

		XTextTableCell xcell2 = (XTextTableCell) UnoRuntime.queryInterface(
				XTextTableCell.class, obj2.getUNOObject());

		try {
			xtt.MergeCells(xcell1, xcell2);
		} catch (Exception e) {
			// Failures of the merge are rethrown through ExceptionUtil even though the signature
			// lists no exception.
			throw ExceptionUtil.creatSymphonyException(e);
		}

	}

	/**
	 * <p>
	 * mergeCellsByOffset - Joins the cells that are defined by the start cell
	 * object and the offset values.
	 * </p>
	 * 
	 * @param cell
	 *            - The start cell
	 * @param hOffset
	 *            - The horizontal offset from the start cell.
	 * @param vOffset
	 *            - The vertical offset from the start cell.
	 * 
	 * @exception SymphonyException
	 *                when the operation is failure.
	 */
	public void mergeCellsByOffset(TextTableCell cell, int hOffset, int vOffset) {

		UNOObject obj = (UNOObject) cell;
		// Only the start cell is unwrapped, with the same UNOObject cast that mergeCells needs.
		XTextTableCell xcell1 = (XTextTableCell) UnoRuntime.queryInterface(
				XTextTableCell.class, obj.getUNOObject());

		try {
			// Both offsets are counted from the start cell and forwarded as they are, with no
			// range check on this side.
			xtt.MergeCellsByOffset(xcell1, hOffset, vOffset);
		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}

	}

	public Object getUNOObject() {
		// Returns the raw table so code holding only a TextTable can unwrap it.
		return xtt;
	}
}
