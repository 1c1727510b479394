/*
 * Stands in for the office core's own UNO API (com.ibm.symphony.uno.*): the number format of a
 * cell range.
 */
package com.ibm.symphony.uno.office.spreadsheet;

import com.ibm.symphony.uno.XNumberFormat;
import com.ibm.symphony.uno.office.UnoObject;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.beans.XPropertySet;
import com.sun.star.lang.Locale;
import com.sun.star.util.XNumberFormats;
import com.sun.star.util.XNumberFormatsSupplier;

/**
 * The number format of a cell range: FormatCode and Type (com.sun.star.util.NumberFormat bits). A
 * new format code joins the document's formats.
 */
public class NumberFormat extends UnoObject implements XNumberFormat
{
	private final XNumberFormats formats;

	private final XPropertySet cells;

	public NumberFormat(Spreadsheet owner, XPropertySet cells)
	{
		this.formats = qi(XNumberFormatsSupplier.class, owner.getModel()).getNumberFormats();
		this.cells = cells;
	}

	protected Object get(String name) throws Exception
	{
		XPropertySet format = formats.getByKey(toInt(cells.getPropertyValue("NumberFormat")));
		switch (name)
		{
		case "FormatCode":
			return format.getPropertyValue("FormatString");
		case "Type":
			return (short) toInt(format.getPropertyValue("Type"));
		default:
			throw new UnknownPropertyException(name);
		}
	}

	protected void set(String name, Object value) throws Exception
	{
		if (!"FormatCode".equals(name))
			throw new UnknownPropertyException(name);
		Locale locale = new Locale();
		int key = formats.queryKey((String) value, locale, false);
		if (key == -1)
			key = formats.addNew((String) value, locale);
		cells.setPropertyValue("NumberFormat", key);
	}
}
