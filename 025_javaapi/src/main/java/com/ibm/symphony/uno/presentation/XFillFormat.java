/*
 * Declares UNO calls that set how a shape or table cell is filled: no fill, a solid color, a
 * bitmap, a gradient or a hatch, each set either from explicit values or from a name.
 */
package com.ibm.symphony.uno.presentation;

import com.sun.star.lib.uno.typeinfo.MethodTypeInfo;
import com.sun.star.lib.uno.typeinfo.TypeInfo;
import com.sun.star.uno.XInterface;

/**
 * The fill of a shape or table cell. Its XPropertySet gives FillMode
 * (com.sun.star.drawing.FillStyle values), BackColor, Transparence, BitmapMode, Gradient
 * (com.sun.star.awt.Gradient) and Hatch (com.sun.star.drawing.Hatch).
 */
public interface XFillFormat extends XInterface
{
	public abstract void FillNone();
	public abstract void FillByBitmapFile(String bitmapFileName, int mode);
	/**
	 * Transparence is a short, so an int value must be cast by the caller; a cast of 40000
	 * silently wraps to -25536 instead of failing.
	 */
	public abstract void FillByColor(int color, short transparence);
	public abstract void FillByBitmapName(String name, int mode);
	/**
	 * Border, centerX and centerY are shorts while the angle, colors and intensities are ints, so
	 * only those three need narrowing casts.
	 */
	public abstract void FillByGradient(int gradientType, int angle, short border, int beginColor, int beginIntensity, int endColor, int endIntensity, short centerX, short centerY);
	public abstract void FillByGradientName(String name);
	public abstract void FillByHatch(int spacing, int angle, int lineType, int lineColor);
	public abstract void FillByHatchName(String name);

	public static final TypeInfo[] UNOTYPEINFO = {
		new MethodTypeInfo("FillNone", 0, 0),
		new MethodTypeInfo("FillByBitmapFile", 1, 0),
		new MethodTypeInfo("FillByColor", 2, 0),
		new MethodTypeInfo("FillByBitmapName", 3, 0),
		new MethodTypeInfo("FillByGradient", 4, 0),
		new MethodTypeInfo("FillByGradientName", 5, 0),
		new MethodTypeInfo("FillByHatch", 6, 0),
		new MethodTypeInfo("FillByHatchName", 7, 0)
	};
}
