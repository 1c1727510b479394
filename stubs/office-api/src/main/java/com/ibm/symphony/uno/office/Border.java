/*
 * Stands in for the office core's own UNO API (com.ibm.symphony.uno.*): a border line of a cell,
 * cell range or table.
 */
package com.ibm.symphony.uno.office;

import com.ibm.symphony.uno.XBorder;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.table.BorderLine;
import com.sun.star.table.BorderLine2;
import com.sun.star.table.BorderLineStyle;

/**
 * One or more border lines of an office object, read from the first and written to all:
 * Color, InnerLineWidth, OuterLineWidth, InnerOuterDistance (1/100 mm) and HasBorder.
 */
public abstract class Border extends UnoObject implements XBorder
{
	/** A new visible line is this wide (1/100 mm). */
	private static final short WIDTH = 26;

	protected abstract BorderLine2 read() throws Exception;

	protected abstract void write(BorderLine2 line) throws Exception;

	protected Object get(String name) throws Exception
	{
		BorderLine2 line = read();
		switch (name)
		{
		case "Color":
			return line.Color;
		case "InnerLineWidth":
			return (int) line.InnerLineWidth;
		case "OuterLineWidth":
			return (int) line.OuterLineWidth;
		case "InnerOuterDistance":
			return (int) line.LineDistance;
		case "HasBorder":
			return line.OuterLineWidth + line.InnerLineWidth > 0;
		default:
			throw new UnknownPropertyException(name);
		}
	}

	protected void set(String name, Object value) throws Exception
	{
		BorderLine2 line = read();
		switch (name)
		{
		case "Color":
			line.Color = toInt(value);
			break;
		case "InnerLineWidth":
			line.InnerLineWidth = (short) toInt(value);
			break;
		case "OuterLineWidth":
			line.OuterLineWidth = (short) toInt(value);
			break;
		case "InnerOuterDistance":
			line.LineDistance = (short) toInt(value);
			break;
		case "HasBorder":
			line.OuterLineWidth = toBoolean(value) ? (line.OuterLineWidth > 0 ? line.OuterLineWidth : WIDTH) : 0;
			if (!toBoolean(value))
				line.InnerLineWidth = line.LineDistance = 0;
			break;
		default:
			throw new UnknownPropertyException(name);
		}
		line.LineStyle = line.InnerLineWidth > 0 ? BorderLineStyle.DOUBLE : BorderLineStyle.SOLID;
		line.LineWidth = line.InnerLineWidth > 0 ? 0 : line.OuterLineWidth;
		write(line);
	}

	/** The border lines in the named BorderLine2 properties of an office object. */
	public static class Lines extends Border
	{
		private final Object target;

		private final String[] names;

		public Lines(Object target, String... names)
		{
			this.target = target;
			this.names = names;
		}

		protected BorderLine2 read() throws Exception
		{
			Object value = props(target).getPropertyValue(names[0]);
			if (value instanceof BorderLine2)
				return (BorderLine2) value;
			BorderLine line = (BorderLine) value;
			return line == null ? new BorderLine2()
					: new BorderLine2(line.Color, line.InnerLineWidth, line.OuterLineWidth, line.LineDistance,
							BorderLineStyle.SOLID, line.OuterLineWidth);
		}

		protected void write(BorderLine2 line) throws Exception
		{
			for (String name : names)
				props(target).setPropertyValue(name, line);
		}
	}
}
