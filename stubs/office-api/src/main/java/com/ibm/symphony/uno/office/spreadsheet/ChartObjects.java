/*
 * Stands in for the office core's own UNO API (com.ibm.symphony.uno.*): the charts of a sheet, a
 * chart object, its chart and the chart's title.
 */
package com.ibm.symphony.uno.office.spreadsheet;

import com.ibm.symphony.uno.office.UnoObject;
import com.ibm.symphony.uno.spreadsheet.XChart;
import com.ibm.symphony.uno.spreadsheet.XChartObject;
import com.ibm.symphony.uno.spreadsheet.XChartObjects;
import com.ibm.symphony.uno.spreadsheet.XChartTitle;
import com.ibm.symphony.uno.spreadsheet.XRange;
import com.sun.star.awt.Rectangle;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.chart.ChartDataRowSource;
import com.sun.star.chart.XChartDocument;
import com.sun.star.chart.XDiagram;
import com.sun.star.container.XIndexAccess;
import com.sun.star.container.XNamed;
import com.sun.star.document.XEmbeddedObjectSupplier;
import com.sun.star.lang.XMultiServiceFactory;
import com.sun.star.sheet.XCellRangeAddressable;
import com.sun.star.sheet.XUsedAreaCursor;
import com.sun.star.table.CellRangeAddress;
import com.sun.star.table.XTableChart;
import com.sun.star.table.XTableCharts;
import com.sun.star.table.XTableChartsSupplier;

/**
 * The charts of a sheet; items count from 1. Positions and sizes are in 1/100 mm.
 */
public class ChartObjects extends UnoObject implements XChartObjects
{
	private final Spreadsheet owner;

	private final com.sun.star.sheet.XSpreadsheet sheet;

	public ChartObjects(Spreadsheet owner, com.sun.star.sheet.XSpreadsheet sheet)
	{
		this.owner = owner;
		this.sheet = sheet;
	}

	private XTableCharts getCharts()
	{
		return qi(XTableChartsSupplier.class, sheet).getCharts();
	}

	/** Adds a chart of the used area of the sheet; its data can be set later. */
	public XChartObject Add(String name, int left, int top, int width, int height, boolean rowHeader,
			boolean columnHeader)
	{
		XUsedAreaCursor cursor = qi(XUsedAreaCursor.class, sheet.createCursor());
		cursor.gotoStartOfUsedArea(false);
		cursor.gotoEndOfUsedArea(true);
		CellRangeAddress data = qi(XCellRangeAddressable.class, cursor).getRangeAddress();
		getCharts().addNewByName(name, new Rectangle(left, top, width, height), new CellRangeAddress[] { data },
				columnHeader, rowHeader);
		return new ChartObject(this, name);
	}

	public XChartObject Item(int index)
	{
		String[] names = getCharts().getElementNames();
		checkIndex(index, names.length);
		return new ChartObject(this, names[index - 1]);
	}

	/** Removes every chart of the sheet. */
	public void Remove()
	{
		for (String name : getCharts().getElementNames())
			getCharts().removeByName(name);
	}

	protected Object get(String name) throws Exception
	{
		if ("Count".equals(name))
			return qi(XIndexAccess.class, getCharts()).getCount();
		throw new UnknownPropertyException(name);
	}

	/** A chart on a sheet, by its name. */
	public static class ChartObject extends UnoObject implements XChartObject
	{
		private final ChartObjects charts;

		private String name;

		public ChartObject(ChartObjects charts, String name)
		{
			this.charts = charts;
			this.name = name;
		}

		private XTableChart getChart()
		{
			return qi(XTableChart.class, call(() -> charts.getCharts().getByName(name)));
		}

		public void Remove()
		{
			charts.getCharts().removeByName(name);
		}

		protected Object get(String property) throws Exception
		{
			switch (property)
			{
			case "Name":
				return name;
			case "Chart":
				return new Chart(getChart());
			default:
				throw new UnknownPropertyException(property);
			}
		}

		protected void set(String property, Object value) throws Exception
		{
			if (!"Name".equals(property))
				throw new UnknownPropertyException(property);
			qi(XNamed.class, getChart()).setName((String) value);
			name = (String) value;
		}
	}

	/**
	 * The chart of a chart object. ChartType is a diagram name such as "BarDiagram"; PlotBy is 0
	 * for rows and 1 for columns.
	 */
	public static class Chart extends UnoObject implements XChart
	{
		private static final String DIAGRAMS = "com.sun.star.chart.";

		private final XTableChart chart;

		public Chart(XTableChart chart)
		{
			this.chart = chart;
		}

		private XChartDocument getDocument()
		{
			return qi(XChartDocument.class, qi(XEmbeddedObjectSupplier.class, chart).getEmbeddedObject());
		}

		private void setType(String type)
		{
			XChartDocument document = getDocument();
			XDiagram diagram = call(() -> qi(XDiagram.class,
					qi(XMultiServiceFactory.class, document).createInstance(DIAGRAMS + type)));
			document.setDiagram(diagram);
		}

		public void ChartWizard(XRange range, String gallery, int plotBy, String title, boolean hasLegend)
		{
			SetSourceData(range);
			if (gallery != null && gallery.length() > 0)
				setType(gallery);
			XChartDocument document = getDocument();
			setValue(document.getDiagram(), "DataRowSource", ChartDataRowSource.fromInt(plotBy));
			setValue(document, "HasMainTitle", title != null && title.length() > 0);
			if (title != null && title.length() > 0)
				setValue(document.getTitle(), "String", title);
			setValue(document, "HasLegend", hasLegend);
		}

		public void SetSourceData(XRange range)
		{
			chart.setRanges(new CellRangeAddress[] { ((Range) range).getAddress() });
		}

		protected Object get(String name) throws Exception
		{
			switch (name)
			{
			case "ChartType":
				return getDocument().getDiagram().getDiagramType().substring(DIAGRAMS.length());
			case "PlotBy":
				return ((ChartDataRowSource) props(getDocument().getDiagram()).getPropertyValue("DataRowSource"))
						.getValue();
			case "ChartTitle":
				return new ChartTitle(getDocument());
			default:
				throw new UnknownPropertyException(name);
			}
		}

		protected void set(String name, Object value) throws Exception
		{
			switch (name)
			{
			case "ChartType":
				setType((String) value);
				break;
			case "PlotBy":
				props(getDocument().getDiagram()).setPropertyValue("DataRowSource",
						ChartDataRowSource.fromInt(toInt(value)));
				break;
			default:
				throw new UnknownPropertyException(name);
			}
		}
	}

	/** The main title of a chart; a text shows it. */
	public static class ChartTitle extends UnoObject implements XChartTitle
	{
		private final XChartDocument document;

		public ChartTitle(XChartDocument document)
		{
			this.document = document;
		}

		protected Object get(String name) throws Exception
		{
			if (!"Text".equals(name))
				throw new UnknownPropertyException(name);
			return toBoolean(props(document).getPropertyValue("HasMainTitle"))
					? props(document.getTitle()).getPropertyValue("String") : "";
		}

		protected void set(String name, Object value) throws Exception
		{
			if (!"Text".equals(name))
				throw new UnknownPropertyException(name);
			props(document).setPropertyValue("HasMainTitle", true);
			props(document.getTitle()).setPropertyValue("String", value);
		}
	}
}
