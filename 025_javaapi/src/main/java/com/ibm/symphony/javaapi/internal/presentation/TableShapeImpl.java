/*
 * Gives table access to a presentation table shape: cells by position or name, and its column and
 * row collections. The UNO table object is fetched lazily from the shape's Table property the
 * first time any of these methods needs it and kept afterwards, and the columns and rows wrappers
 * are built the same way from that table's Columns and Rows properties. Cell lookups rethrow UNO
 * failures as Symphony exceptions, while property reads only log a warning.
 */
package com.ibm.symphony.javaapi.internal.presentation;

import com.ibm.symphony.javaapi.exception.ExceptionUtil;
import com.ibm.symphony.javaapi.exception.SymphonyException;
import com.ibm.symphony.javaapi.presentation.PresentationTableCell;
import com.ibm.symphony.javaapi.presentation.PresentationTableColumns;
import com.ibm.symphony.javaapi.presentation.PresentationTableRows;
import com.ibm.symphony.javaapi.presentation.TableShape;
import com.ibm.symphony.uno.document.XTextTableCell;
import com.ibm.symphony.uno.document.XTextTableColumns;
import com.ibm.symphony.uno.document.XTextTableRows;
import com.ibm.symphony.uno.presentation.XShape;
import com.ibm.symphony.uno.presentation.XTable;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.beans.XPropertySet;
import com.sun.star.lang.WrappedTargetException;
import com.sun.star.uno.UnoRuntime;

import java.util.logging.Level;
import java.util.logging.Logger;

public class TableShapeImpl extends AbstractShape implements TableShape
{
	private static Logger logger = Logger.getLogger(TableShapeImpl.class.getPackage().getName());

	/**
	 * Filled on first use by getTable and reused by every later call.
	 */
	private XTable xTable = null;
	
	private XTextTableColumns xTextTableColumns;
	
	/**
	 * Created together with xTextTableColumns and returned on later calls while that field is
	 * non-null.
	 */
	private PresentationTableColumnsImpl presentationTableColumns;

	private XTextTableRows xTextTableRows;
	
	private PresentationTableRowsImpl presentationTableRows;
	
	public TableShapeImpl(XShape shape) {
		super(shape);
	}
	
	/**
	 * Does nothing once xTable is set. If the Table read fails, o stays null and a warning is
	 * logged before the interface query.
	 */
	private void getTable(){
		if(xTable == null){
			XPropertySet xset = (XPropertySet)UnoRuntime.queryInterface(
					XPropertySet.class, xShape);
			Object o = null;
			try {
				o = xset.getPropertyValue("Table");
			} catch (UnknownPropertyException e) {
				logger.log(Level.WARNING, e.getMessage());
			} catch (WrappedTargetException e) {
				logger.log(Level.WARNING, e.getMessage());
			}
			xTable = (XTable)UnoRuntime.queryInterface(
					XTable.class, o);
		}
	}
	
	public PresentationTableCell cell(int rowIndex, int columnIndex)
			throws SymphonyException {
		// getTable must run first, because xTable starts null and is only filled there.
		getTable();
		XTextTableCell xCell;
		try {
			// Row comes before column in this call.
			xCell = xTable.GetCellByPosition(rowIndex, columnIndex);
		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}
		return new PresentationTableCellImpl(xCell);
	}

	public PresentationTableCell cell(String name) throws SymphonyException {
		getTable();
		XTextTableCell xCell;
		try {
			xCell = xTable.GetCellByName(name);
		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}
		return new PresentationTableCellImpl(xCell);
	}

	public PresentationTableColumns getColumns() {
		getTable();
		// The null test is on the UNO columns object, so if the query yields null the property is
		// read and a new wrapper built again on the next call; getRows caches the same way.
		if (xTextTableColumns == null) {
			XPropertySet xset = (XPropertySet)UnoRuntime.queryInterface(
					XPropertySet.class, xTable);
			Object o = null;
			try {
				o = xset.getPropertyValue("Columns");
			} catch (UnknownPropertyException e) {
				logger.log(Level.WARNING, e.getMessage());
			} catch (WrappedTargetException e) {
				logger.log(Level.WARNING, e.getMessage());
			}
			xTextTableColumns = (XTextTableColumns) UnoRuntime
					.queryInterface(XTextTableColumns.class, o);
			presentationTableColumns = new PresentationTableColumnsImpl(xTextTableColumns);
		}
		return presentationTableColumns;
	}	

	public PresentationTableRows getRows() {
		getTable();
		if (xTextTableRows == null) {
			XPropertySet xset = (XPropertySet)UnoRuntime.queryInterface(
					XPropertySet.class, xTable);
			Object o = null;
			try {
				o = xset.getPropertyValue("Rows");
			} catch (UnknownPropertyException e) {
				logger.log(Level.WARNING, e.getMessage());
			} catch (WrappedTargetException e) {
				logger.log(Level.WARNING, e.getMessage());
			}
			xTextTableRows = (XTextTableRows) UnoRuntime
					.queryInterface(XTextTableRows.class, o);
			presentationTableRows = new PresentationTableRowsImpl(xTextTableRows);
		}
		return presentationTableRows;
	}

}
