/*
 * Stands in for the office core's own UNO API (com.ibm.symphony.uno.*): the data pilot tables of a
 * sheet, a data pilot table, its fields and a field.
 */
package com.ibm.symphony.uno.office.spreadsheet;

import com.ibm.symphony.uno.office.UnoObject;
import com.ibm.symphony.uno.spreadsheet.XDataPilotField;
import com.ibm.symphony.uno.spreadsheet.XDataPilotFields;
import com.ibm.symphony.uno.spreadsheet.XDataPilotTable;
import com.ibm.symphony.uno.spreadsheet.XDataPilotTables;
import com.ibm.symphony.uno.spreadsheet.XRange;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.container.XIndexAccess;
import com.sun.star.container.XNameAccess;
import com.sun.star.container.XNamed;
import com.sun.star.sheet.DataPilotFieldOrientation;
import com.sun.star.sheet.GeneralFunction;
import com.sun.star.sheet.XDataPilotDescriptor;
import com.sun.star.sheet.XDataPilotTablesSupplier;
import com.sun.star.table.CellAddress;
import com.sun.star.table.CellRangeAddress;

/**
 * The data pilot tables of a sheet; items count from 1.
 */
public class DataPilotTables extends UnoObject implements XDataPilotTables
{
	private final Spreadsheet owner;

	private final com.sun.star.sheet.XSpreadsheet sheet;

	public DataPilotTables(Spreadsheet owner, com.sun.star.sheet.XSpreadsheet sheet)
	{
		this.owner = owner;
		this.sheet = sheet;
	}

	private com.sun.star.sheet.XDataPilotTables getTables()
	{
		return qi(XDataPilotTablesSupplier.class, sheet).getDataPilotTables();
	}

	/** Adds a data pilot table of a source range at the first cell of a destination range. */
	public XDataPilotTable Add(XRange sourceRange, String name, XRange destinationRange)
	{
		com.sun.star.sheet.XDataPilotTables tables = getTables();
		XDataPilotDescriptor descriptor = tables.createDataPilotDescriptor();
		descriptor.setSourceRange(((Range) sourceRange).getAddress());
		CellRangeAddress at = ((Range) destinationRange).getAddress();
		tables.insertNewByName(name, new CellAddress(at.Sheet, at.StartColumn, at.StartRow), descriptor);
		return new DataPilotTable(this, name);
	}

	public XDataPilotTable Item(int index)
	{
		String[] names = getTables().getElementNames();
		checkIndex(index, names.length);
		return new DataPilotTable(this, names[index - 1]);
	}

	protected Object get(String name) throws Exception
	{
		if ("Count".equals(name))
			return qi(XIndexAccess.class, getTables()).getCount();
		throw new UnknownPropertyException(name);
	}

	/** A data pilot table, by its name. */
	public static class DataPilotTable extends UnoObject implements XDataPilotTable
	{
		private final DataPilotTables tables;

		private String name;

		public DataPilotTable(DataPilotTables tables, String name)
		{
			this.tables = tables;
			this.name = name;
		}

		private Object getTable()
		{
			return call(() -> tables.getTables().getByName(name));
		}

		/**
		 * Puts source fields, by name, into the row, column, data and page areas. The office
		 * refreshes a table on demand only, so the refresh rate is not kept.
		 */
		public void AddFields(String[] rowFields, String[] columnFields, String[] dataFields, String[] pageFields,
				int refreshRate)
		{
			XDataPilotDescriptor descriptor = qi(XDataPilotDescriptor.class, getTable());
			Object[][] areas = { { rowFields, DataPilotFieldOrientation.ROW },
					{ columnFields, DataPilotFieldOrientation.COLUMN }, { dataFields, DataPilotFieldOrientation.DATA },
					{ pageFields, DataPilotFieldOrientation.PAGE } };
			for (Object[] area : areas)
			{
				for (String field : area[0] == null ? new String[0] : (String[]) area[0])
				{
					Object f = call(() -> qi(XNameAccess.class, descriptor.getDataPilotFields()).getByName(field));
					setValue(f, "Orientation", area[1]);
				}
			}
		}

		public void RefreshTable()
		{
			qi(com.sun.star.sheet.XDataPilotTable.class, getTable()).refresh();
		}

		public void Remove()
		{
			tables.getTables().removeByName(name);
		}

		protected Object get(String property) throws Exception
		{
			XDataPilotDescriptor descriptor = qi(XDataPilotDescriptor.class, getTable());
			switch (property)
			{
			case "Name":
				return name;
			case "RowFields":
				return new DataPilotFields(descriptor.getRowFields());
			case "ColumnFields":
				return new DataPilotFields(descriptor.getColumnFields());
			case "DataFields":
				return new DataPilotFields(descriptor.getDataFields());
			case "PageFields":
				return new DataPilotFields(descriptor.getPageFields());
			case "HiddenFields":
				return new DataPilotFields(descriptor.getHiddenFields());
			default:
				throw new UnknownPropertyException(property);
			}
		}

		protected void set(String property, Object value) throws Exception
		{
			if (!"Name".equals(property))
				throw new UnknownPropertyException(property);
			qi(XNamed.class, getTable()).setName((String) value);
			name = (String) value;
		}
	}

	/** Fields of a data pilot table; items count from 1. */
	public static class DataPilotFields extends UnoObject implements XDataPilotFields
	{
		private final XIndexAccess fields;

		public DataPilotFields(XIndexAccess fields)
		{
			this.fields = fields;
		}

		public XDataPilotField Item(int index)
		{
			checkIndex(index, fields.getCount());
			return new DataPilotField(call(() -> fields.getByIndex(index - 1)));
		}

		protected Object get(String name) throws Exception
		{
			if ("Count".equals(name))
				return fields.getCount();
			throw new UnknownPropertyException(name);
		}
	}

	/**
	 * A field of a data pilot table: Function is a com.sun.star.sheet.GeneralFunction, Orientation
	 * a com.sun.star.sheet.DataPilotFieldOrientation.
	 */
	public static class DataPilotField extends UnoObject implements XDataPilotField
	{
		private final Object field;

		public DataPilotField(Object field)
		{
			this.field = field;
		}

		protected Object get(String name) throws Exception
		{
			switch (name)
			{
			case "Name":
				return qi(XNamed.class, field).getName();
			case "Function":
				return ((GeneralFunction) props(field).getPropertyValue("Function")).getValue();
			case "Orientation":
				return ((DataPilotFieldOrientation) props(field).getPropertyValue("Orientation")).getValue();
			default:
				throw new UnknownPropertyException(name);
			}
		}

		protected void set(String name, Object value) throws Exception
		{
			switch (name)
			{
			case "Function":
				props(field).setPropertyValue("Function", GeneralFunction.fromInt(toInt(value)));
				break;
			case "Orientation":
				props(field).setPropertyValue("Orientation", DataPilotFieldOrientation.fromInt(toInt(value)));
				break;
			default:
				throw new UnknownPropertyException(name);
			}
		}
	}
}
