/*
 * Stands in for the office core's own UNO API (com.ibm.symphony.uno.*): the fill of a shape or
 * table cell.
 */
package com.ibm.symphony.uno.office.presentation;

import com.ibm.symphony.uno.office.UnoObject;
import com.ibm.symphony.uno.presentation.XFillFormat;
import com.sun.star.awt.Gradient;
import com.sun.star.awt.GradientStyle;
import com.sun.star.awt.XBitmap;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.beans.XPropertySet;
import com.sun.star.drawing.BitmapMode;
import com.sun.star.drawing.FillStyle;
import com.sun.star.drawing.Hatch;
import com.sun.star.drawing.HatchStyle;

/**
 * The fill properties of an office object. FillMode is a com.sun.star.drawing.FillStyle,
 * BitmapMode a com.sun.star.drawing.BitmapMode; Transparence is in percent.
 */
public class FillFormat extends UnoObject implements XFillFormat
{
	private final Presentation owner;

	private final XPropertySet fill;

	public FillFormat(Presentation owner, XPropertySet fill)
	{
		this.owner = owner;
		this.fill = fill;
	}

	private void fill(FillStyle style, String name, Object value)
	{
		setValue(fill, name, value);
		setValue(fill, "FillStyle", style);
	}

	public void FillNone()
	{
		setValue(fill, "FillStyle", FillStyle.NONE);
	}

	public void FillByBitmapFile(String bitmapFileName, int mode)
	{
		fill(FillStyle.BITMAP, "FillBitmap", qi(XBitmap.class, owner.getApplication().getGraphic(bitmapFileName)));
		setValue(fill, "FillBitmapMode", BitmapMode.fromInt(mode));
	}

	public void FillByColor(int color, short transparence)
	{
		fill(FillStyle.SOLID, "FillColor", color);
		setValue(fill, "FillTransparence", transparence);
	}

	public void FillByBitmapName(String name, int mode)
	{
		fill(FillStyle.BITMAP, "FillBitmapName", name);
		setValue(fill, "FillBitmapMode", BitmapMode.fromInt(mode));
	}

	/** A gradient: type is a com.sun.star.awt.GradientStyle, the angle in 1/10 degree. */
	public void FillByGradient(int gradientType, int angle, short border, int beginColor, int beginIntensity,
			int endColor, int endIntensity, short centerX, short centerY)
	{
		Gradient gradient = new Gradient(GradientStyle.fromInt(gradientType), beginColor, endColor, (short) angle,
				border, centerX, centerY, (short) beginIntensity, (short) endIntensity, (short) 0);
		fill(FillStyle.GRADIENT, "FillGradient", gradient);
	}

	public void FillByGradientName(String name)
	{
		fill(FillStyle.GRADIENT, "FillGradientName", name);
	}

	/** A hatch: line type is a com.sun.star.drawing.HatchStyle, the angle in 1/10 degree. */
	public void FillByHatch(int spacing, int angle, int lineType, int lineColor)
	{
		fill(FillStyle.HATCH, "FillHatch", new Hatch(HatchStyle.fromInt(lineType), lineColor, spacing, angle));
	}

	public void FillByHatchName(String name)
	{
		fill(FillStyle.HATCH, "FillHatchName", name);
	}

	protected Object get(String name) throws Exception
	{
		switch (name)
		{
		case "FillMode":
			return ((FillStyle) fill.getPropertyValue("FillStyle")).getValue();
		case "BackColor":
			return fill.getPropertyValue("FillColor");
		case "Transparence":
			return fill.getPropertyValue("FillTransparence");
		case "BitmapMode":
			return ((BitmapMode) fill.getPropertyValue("FillBitmapMode")).getValue();
		case "Gradient":
			return fill.getPropertyValue("FillGradient");
		case "Hatch":
			return fill.getPropertyValue("FillHatch");
		default:
			throw new UnknownPropertyException(name);
		}
	}
}
