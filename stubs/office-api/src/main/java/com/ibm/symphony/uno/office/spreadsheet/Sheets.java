/*
 * Stands in for the office core's own UNO API (com.ibm.symphony.uno.*): the sheets of a
 * spreadsheet.
 */
package com.ibm.symphony.uno.office.spreadsheet;

import com.ibm.symphony.uno.office.UnoObject;
import com.ibm.symphony.uno.spreadsheet.XSheet;
import com.ibm.symphony.uno.spreadsheet.XSheets;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.sheet.XSpreadsheets;

/**
 * The sheets of a spreadsheet; items count from 1.
 */
public class Sheets extends UnoObject implements XSheets
{
	private final Spreadsheet owner;

	public Sheets(Spreadsheet owner)
	{
		this.owner = owner;
	}

	/** Inserts new sheets before or after a sheet. */
	public void AddTo(XSheet sheet, int count, boolean before)
	{
		int at = ((Sheet) sheet).getPosition() + (before ? 0 : 1);
		XSpreadsheets sheets = owner.getSheets();
		for (int i = 0; i < count; i++)
			sheets.insertNewByName(owner.getFreeName("Sheet"), (short) (at + i));
	}

	public XSheet Item(int index)
	{
		String[] names = owner.getSheets().getElementNames();
		checkIndex(index, names.length);
		return new Sheet(owner, call(() -> owner.getSheets().getByName(names[index - 1])));
	}

	protected Object get(String name) throws Exception
	{
		if ("Count".equals(name))
			return owner.getSheets().getElementNames().length;
		throw new UnknownPropertyException(name);
	}
}
