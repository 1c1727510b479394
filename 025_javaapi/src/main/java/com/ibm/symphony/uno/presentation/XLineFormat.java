package com.ibm.symphony.uno.presentation;

import com.sun.star.lib.uno.typeinfo.MethodTypeInfo;
import com.sun.star.lib.uno.typeinfo.TypeInfo;
import com.sun.star.uno.XInterface;

/**
 * The line of a shape. Its XPropertySet gives LineMode (com.sun.star.drawing.LineStyle values),
 * LineColor, LineWidth, Transparence, LineDash (com.sun.star.drawing.LineDash), BeginX, BeginY,
 * EndX, EndY, LineStartName, LineStartWidth, LineEndName and LineEndWidth.
 */
public interface XLineFormat extends XInterface
{
	public abstract void DrawDashLine(short dots, int dotLength, short dashes, int dashLength, int distance);
	public abstract void DrawDashLineByName(String dashName);
	public abstract void DrawSolidLine();
	public abstract void DrawNone();

	public static final TypeInfo[] UNOTYPEINFO = {
		new MethodTypeInfo("DrawDashLine", 0, 0),
		new MethodTypeInfo("DrawDashLineByName", 1, 0),
		new MethodTypeInfo("DrawSolidLine", 2, 0),
		new MethodTypeInfo("DrawNone", 3, 0)
	};
}
