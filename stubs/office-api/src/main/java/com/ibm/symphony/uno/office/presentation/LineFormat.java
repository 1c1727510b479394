/*
 * Stands in for the office core's own UNO API (com.ibm.symphony.uno.*): the line of a shape.
 */
package com.ibm.symphony.uno.office.presentation;

import com.ibm.symphony.uno.office.UnoObject;
import com.ibm.symphony.uno.presentation.XLineFormat;
import com.sun.star.awt.Point;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.beans.XPropertySet;
import com.sun.star.drawing.DashStyle;
import com.sun.star.drawing.LineDash;
import com.sun.star.drawing.LineStyle;

/**
 * The line properties of a shape. LineMode is a com.sun.star.drawing.LineStyle; LineWidth is in
 * 1/100 mm, Transparence in percent. BeginX, BeginY, EndX and EndY are the ends of a line shape.
 */
public class LineFormat extends UnoObject implements XLineFormat
{
	private final XPropertySet line;

	public LineFormat(XPropertySet line)
	{
		this.line = line;
	}

	public void DrawDashLine(short dots, int dotLength, short dashes, int dashLength, int distance)
	{
		setValue(line, "LineDash", new LineDash(DashStyle.RECT, dots, dotLength, dashes, dashLength, distance));
		setValue(line, "LineStyle", LineStyle.DASH);
	}

	public void DrawDashLineByName(String dashName)
	{
		setValue(line, "LineDashName", dashName);
		setValue(line, "LineStyle", LineStyle.DASH);
	}

	public void DrawSolidLine()
	{
		setValue(line, "LineStyle", LineStyle.SOLID);
	}

	public void DrawNone()
	{
		setValue(line, "LineStyle", LineStyle.NONE);
	}

	/** The points of a line shape. */
	private Point[] getPoints() throws Exception
	{
		return ((Point[][]) line.getPropertyValue("PolyPolygon"))[0];
	}

	protected Object get(String name) throws Exception
	{
		switch (name)
		{
		case "LineMode":
			return ((LineStyle) line.getPropertyValue("LineStyle")).getValue();
		case "LineColor":
		case "LineWidth":
		case "LineDash":
			return line.getPropertyValue(name);
		case "Transparence":
			return line.getPropertyValue("LineTransparence");
		case "BeginX":
			return getPoints()[0].X;
		case "BeginY":
			return getPoints()[0].Y;
		case "EndX":
			return getPoints()[1].X;
		case "EndY":
			return getPoints()[1].Y;
		default:
			throw new UnknownPropertyException(name);
		}
	}

	protected void set(String name, Object value) throws Exception
	{
		switch (name)
		{
		case "LineColor":
		case "LineWidth":
		case "LineStartWidth":
		case "LineEndWidth":
			line.setPropertyValue(name, toInt(value));
			break;
		case "LineStartName":
		case "LineEndName":
			line.setPropertyValue(name, value);
			break;
		case "Transparence":
			line.setPropertyValue("LineTransparence", (short) toInt(value));
			break;
		case "BeginX":
		case "BeginY":
		case "EndX":
		case "EndY":
			Point[] points = getPoints();
			Point point = points[name.startsWith("Begin") ? 0 : 1];
			if (name.endsWith("X"))
				point.X = toInt(value);
			else
				point.Y = toInt(value);
			line.setPropertyValue("PolyPolygon", new Point[][] { points });
			break;
		default:
			throw new UnknownPropertyException(name);
		}
	}
}
