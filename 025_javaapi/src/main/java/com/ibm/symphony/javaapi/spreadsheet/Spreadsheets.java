/*
 * A counted, indexed collection of Spreadsheet. It can create one through addSpreadsheet, with a
 * filter name and template and visibility flags, or open one from a url, optionally with a
 * password. closeSpreadsheets and saveSpreadsheets take no index. Creating, opening and item
 * declare SymphonyException, while close and save do not.
 */
package com.ibm.symphony.javaapi.spreadsheet;

import com.ibm.symphony.javaapi.Application;
import com.ibm.symphony.javaapi.exception.SymphonyException;

public interface Spreadsheets {

	public Application getApplication();

	public int getCount();

	public Spreadsheet addSpreadsheet(String filterName,
			boolean createTemplate, boolean visible) throws SymphonyException;

	public void closeSpreadsheets(boolean saveChanges);

	public Spreadsheet item(int index) throws SymphonyException;

	public Spreadsheet openSpreadsheet(String url, boolean visible)
			throws SymphonyException;

	public Spreadsheet openSpreadsheet(String url, boolean visible,
			String password) throws SymphonyException;

	public void saveSpreadsheets();
}
