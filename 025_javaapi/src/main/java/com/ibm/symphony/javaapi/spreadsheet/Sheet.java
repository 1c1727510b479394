/*
 * A sheet handle linking the document model. It yields its ChartObjects and DataPilotTables, Range
 * objects through range, cells, rows, columns, getUsedRange and getSelectedRange, and neighbouring
 * sheets through next and previous. Visibility, protection, freezing and row and column insertion
 * are set here, and data is brought in through importCSVFile and importFile. Overloads of copyTo,
 * moveTo, importCSVFile and importFile each add optional trailing parameters, and the shorter
 * forms leave those values to the implementation.
 */
package com.ibm.symphony.javaapi.spreadsheet;

import com.ibm.symphony.javaapi.Application;
import com.ibm.symphony.javaapi.exception.SymphonyException;

public interface Sheet {

	public Application getApplication();

	public ChartObjects getChartObjects();

	public DataPilotTables getDataPilotTables();

	public int getIndex();

	public String getName();

	public void setName(String name);

	public Sheet next();

	public Sheet previous();

	public boolean isProtected();

	public Range getUsedRange();

	public boolean isVisible();

	public void setVisible(boolean visible);

	public void activate();

	public void calculate();

	public void copyTo(Sheet sheet) throws SymphonyException;

	/**
	 * fromLeft follows the target Sheet; the one-argument form takes only the target.
	 */
	public void copyTo(Sheet sheet, boolean fromLeft)
			throws SymphonyException;

	public void moveTo(Sheet sheet) throws SymphonyException;

	public void moveTo(Sheet sheet, boolean fromLeft)
			throws SymphonyException;

	public void print();

	public void protect();

	/**
	 * Keyed and keyless forms exist for both protect and unProtect, and isProtected reports the
	 * result.
	 */
	public void protect(String key);

	public void unProtect();

	public void unProtect(String key);

	public void remove();

	public Range range(Range startCell, Range endCell)
			throws SymphonyException;

	/**
	 * Unlike range(Range, Range) here and range(String) on Range, this form declares no
	 * SymphonyException.
	 */
	public Range range(String range);

	public Range columns();

	public Range columns(int colIndex) throws SymphonyException;

	public Range rows();

	public Range rows(int rowIndex) throws SymphonyException;

	/**
	 * Takes a String parameter plus source and target Range objects and returns the resulting
	 * DataPilotTable.
	 */
	public DataPilotTable dataPilotTableWizard(String parameter, Range sourcePad,
			Range targetPad) throws SymphonyException;

	public void importCSVFile(String file) throws SymphonyException;

	public void importCSVFile(String file, String encode)
			throws SymphonyException;

	public void importCSVFile(String file, String encode, String delimit)
			throws SymphonyException;

	/**
	 * startIndex and then endIndex are ints that extend the encode and delimit forms.
	 */
	public void importCSVFile(String file, String encode, String delimit,
			int startIndex) throws SymphonyException;

	public void importCSVFile(String file, String encode, String delimit,
			int startIndex, int endIndex) throws SymphonyException;

	public void importFile(String url, String command) throws SymphonyException;

	public void importFile(String url, String command, int startRow)
			throws SymphonyException;

	public void importFile(String url, String command, int startRow,
			int startColumn) throws SymphonyException;

	public Range cells();

	public Range cells(int rowOrder) throws SymphonyException;

	public Range cells(int row, int column) throws SymphonyException;

	/**
	 * The insert and delete methods for rows and columns each take a start, a count and a format
	 * flag, and none declares an exception.
	 */
	public void insertRows(int row, int numOfRows, boolean copyFormat);

	public void deleteRows(int row, int numOfRows, boolean formatAbove);

	public void insertColumns(int column, int numOfColumns,
			boolean copyFormat);

	public void deleteColumns(int column, int numOfColumns,
			boolean formatLeft);

	public Range getSelectedRange();

	public boolean hasFrozen();

	/**
	 * Takes a row index and a column index; hasFrozen reads back a boolean.
	 */
	public void freezePosition(int rowIndex, int colIndex);

}
