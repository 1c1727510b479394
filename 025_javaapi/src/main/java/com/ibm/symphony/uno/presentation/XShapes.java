/*
 * Declares UNO calls that add shapes of each kind to a page, fetch them by position or by type,
 * count them by type and export a chosen set as an image. Every adder returns the new shape as a
 * plain XShape, and kind-specific settings go through that shape's properties.
 */
package com.ibm.symphony.uno.presentation;

import com.sun.star.lib.uno.typeinfo.MethodTypeInfo;
import com.sun.star.lib.uno.typeinfo.TypeInfo;
import com.sun.star.uno.XInterface;

/**
 * The shapes of a page; indexes start at 1 and types are Constant.SHAPE_TYPE_*. Its
 * XPropertySet gives Count.
 */
public interface XShapes extends XInterface
{
	/**
	 * Takes an array of shapes, where XShape.ExportToImage takes none.
	 */
	public abstract void ExportToImage(String fileName, int width, int height, XShape[] shapes);
	public abstract XShape AddConnectorShapeByPosition(int beginX, int beginY, int endX, int endY, int connectorType);
	/**
	 * Anchors a connector to two existing shapes, where AddConnectorShapeByPosition takes two
	 * pairs of point coordinates.
	 */
	public abstract XShape AddConnectorShapeByShape(XShape beginShape, XShape endShape, int connectorType, int beginPosition, int endPosition);
	public abstract XShape AddEllipseShape(int left, int top, int width, int height, int type, int beginAngle, int endAngle);
	public abstract XShape AddShapeByType(int type, int left, int top, int width, int height);
	public abstract int CountByType(int shapeType);
	/**
	 * Takes a Constant.SHAPE_TYPE_* value as CountByType does; its index starts at 1.
	 */
	public abstract XShape ItemByType(int shapeType, int index);
	public abstract XShape AddOutlinerShape();
	public abstract XShape AddSubTitleShape(String subTitle);
	public abstract XShape AddTitleShape(String title);
	public abstract XShape AddGroupShape(XShape[] shapes);
	public abstract XShape AddGraphicShape(String fileName, int left, int top, int width, int height);
	public abstract XShape AddMeasureShape(int beginX, int beginY, int endX, int endY);
	public abstract XShape Item(int index);
	/**
	 * Sets rows and columns at creation; cells are then reached through XTable.
	 */
	public abstract XShape AddTableShape(int left, int top, int width, int height, int rowCount, int columnCount);

	public static final TypeInfo[] UNOTYPEINFO = {
		new MethodTypeInfo("ExportToImage", 0, 0),
		new MethodTypeInfo("AddConnectorShapeByPosition", 1, 0),
		new MethodTypeInfo("AddConnectorShapeByShape", 2, 0),
		new MethodTypeInfo("AddEllipseShape", 3, 0),
		new MethodTypeInfo("AddShapeByType", 4, 0),
		new MethodTypeInfo("CountByType", 5, 0),
		new MethodTypeInfo("ItemByType", 6, 0),
		new MethodTypeInfo("AddOutlinerShape", 7, 0),
		new MethodTypeInfo("AddSubTitleShape", 8, 0),
		new MethodTypeInfo("AddTitleShape", 9, 0),
		new MethodTypeInfo("AddGroupShape", 10, 0),
		new MethodTypeInfo("AddGraphicShape", 11, 0),
		new MethodTypeInfo("AddMeasureShape", 12, 0),
		new MethodTypeInfo("Item", 13, 0),
		new MethodTypeInfo("AddTableShape", 14, 0)
	};
}
