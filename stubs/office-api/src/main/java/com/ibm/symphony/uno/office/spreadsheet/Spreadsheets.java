/*
 * Stands in for the office core's own UNO API (com.ibm.symphony.uno.*): the open spreadsheet
 * documents.
 */
package com.ibm.symphony.uno.office.spreadsheet;

import com.ibm.symphony.uno.CallFrom;
import com.ibm.symphony.uno.spreadsheet.XSpreadsheet;
import com.ibm.symphony.uno.spreadsheet.XSpreadsheets;
import com.ibm.symphony.uno.office.Application;
import com.ibm.symphony.uno.office.Model;
import com.ibm.symphony.uno.office.Models;
import com.sun.star.lang.XComponent;

/**
 * The open spreadsheet documents of the office.
 */
public class Spreadsheets extends Models implements XSpreadsheets
{
	public Spreadsheets(Application application)
	{
		super(application, "com.sun.star.sheet.SpreadsheetDocument", "private:factory/scalc", XSpreadsheet.class);
	}

	protected Model create(XComponent component)
	{
		return new Spreadsheet(application, component);
	}

	public XSpreadsheet AddSpreadsheet(String template, boolean asTemplate, boolean visible, CallFrom callFrom)
	{
		return (XSpreadsheet) add(template, asTemplate, visible);
	}

	public XSpreadsheet AttachToSpreadsheet(XComponent component)
	{
		return (XSpreadsheet) attach(component);
	}

	public void CloseSpreadsheets(boolean saveChanges, CallFrom callFrom)
	{
		closeAll(saveChanges);
	}

	public XSpreadsheet Item(int index)
	{
		return (XSpreadsheet) item(index);
	}

	public XSpreadsheet OpenSpreadsheet(String fileName, boolean visible, String password, CallFrom callFrom)
	{
		return (XSpreadsheet) open(fileName, visible, false, password);
	}

	public void SaveSpreadsheets(CallFrom callFrom)
	{
		saveAll();
	}
}
