/*
 * Extends SymphonyDocument with an active Sheet that can be read and set, and with access to its
 * Sheets, Names and TableStyles. It also covers close, save, save-as and syncDocument. Only the
 * two saveAsSpreadsheet overloads declare SymphonyException, and the password overload adds a
 * third String after the url and format.
 */
package com.ibm.symphony.javaapi.spreadsheet;

import com.ibm.symphony.javaapi.SymphonyDocument;
import com.ibm.symphony.javaapi.exception.SymphonyException;

public interface Spreadsheet extends SymphonyDocument {

	public Sheet getActiveSheet();

	public void setActiveSheet(Sheet sheet);

	public TableStyles getTableStyles();

	public Names getNames();

	public Sheets getSheets();

	public void closeSpreadsheet(boolean saveChanges);

	public void saveSpreadsheet();

	public void saveAsSpreadsheet(String url, String format)
			throws SymphonyException;

	public void saveAsSpreadsheet(String url, String format, String password)
			throws SymphonyException;

	public void syncDocument(boolean visible);

}
