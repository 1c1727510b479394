/*
 * Stands in for the office core's own UNO API (com.ibm.symphony.uno.*): the shapes of a page.
 */
package com.ibm.symphony.uno.office.presentation;

import com.ibm.symphony.uno.office.Application;
import com.ibm.symphony.uno.office.UnoObject;
import com.ibm.symphony.uno.presentation.XShape;
import com.ibm.symphony.uno.presentation.XShapes;
import com.sun.star.awt.Point;
import com.sun.star.awt.Size;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.drawing.CircleKind;
import com.sun.star.drawing.ConnectorType;
import com.sun.star.drawing.XShapeDescriptor;
import com.sun.star.drawing.XShapeGrouper;
import com.sun.star.graphic.XGraphic;
import com.sun.star.lang.XMultiServiceFactory;
import com.sun.star.table.XTable;
import com.sun.star.text.XText;

import java.util.ArrayList;
import java.util.List;

/**
 * The shapes of a page or group; items count from 1. Types: 0 text, 1 table, 2 rectangle,
 * 3 ellipse, 4 line, 5 connector, 6 group, 7 measure, 8 image, 1024 any other. Positions and
 * sizes are in 1/100 mm.
 */
public class Shapes extends UnoObject implements XShapes
{
	private static final String[][] TYPES = {
		{ "com.sun.star.drawing.TextShape", "com.sun.star.presentation.TitleTextShape",
			"com.sun.star.presentation.SubtitleShape", "com.sun.star.presentation.OutlinerShape" },
		{ "com.sun.star.drawing.TableShape", "com.sun.star.presentation.TableShape" },
		{ "com.sun.star.drawing.RectangleShape" },
		{ "com.sun.star.drawing.EllipseShape" },
		{ "com.sun.star.drawing.LineShape" },
		{ "com.sun.star.drawing.ConnectorShape" },
		{ "com.sun.star.drawing.GroupShape" },
		{ "com.sun.star.drawing.MeasureShape" },
		{ "com.sun.star.drawing.GraphicObjectShape", "com.sun.star.presentation.GraphicObjectShape" } };

	private final Presentation owner;

	private final com.sun.star.drawing.XShapes shapes;

	public Shapes(Presentation owner, Object shapes)
	{
		this.owner = owner;
		this.shapes = qi(com.sun.star.drawing.XShapes.class, shapes);
	}

	/** The type of an office shape. */
	static int getType(Object shape)
	{
		String type = qi(XShapeDescriptor.class, shape).getShapeType();
		for (int i = 0; i < TYPES.length; i++)
		{
			for (String name : TYPES[i])
			{
				if (name.equals(type))
					return i;
			}
		}
		return 1024;
	}

	/** Adds a new office shape of a service at a place. */
	private Shape add(String service, int left, int top, int width, int height)
	{
		com.sun.star.drawing.XShape shape = call(() -> qi(com.sun.star.drawing.XShape.class,
				qi(XMultiServiceFactory.class, owner.getModel()).createInstance(service)));
		shapes.add(shape);
		call(() -> {
			shape.setPosition(new Point(left, top));
			shape.setSize(new Size(width, height));
			return null;
		});
		return new Shape(owner, shape);
	}

	/** Adds a shape that runs from one point to another. */
	private Shape add(String service, int beginX, int beginY, int endX, int endY, boolean line)
	{
		Shape shape = add(service, 0, 0, 0, 0);
		if (line)
			setValue(shape.getShape(), "PolyPolygon", new Point[][] { { new Point(beginX, beginY),
					new Point(endX, endY) } });
		else
		{
			setValue(shape.getShape(), "StartPosition", new Point(beginX, beginY));
			setValue(shape.getShape(), "EndPosition", new Point(endX, endY));
		}
		return shape;
	}

	public XShape AddShapeByType(int type, int left, int top, int width, int height)
	{
		switch (type)
		{
		case 1:
			return AddTableShape(left, top, width, height, 2, 2);
		case 4:
			return add(TYPES[4][0], left, top, left + width, top + height, true);
		case 5:
			return AddConnectorShapeByPosition(left, top, left + width, top + height, ConnectorType.STANDARD_value);
		case 7:
			return AddMeasureShape(left, top, left + width, top + height);
		case 0:
		case 2:
		case 3:
		case 8:
			return add(TYPES[type][0], left, top, width, height);
		default:
			throw error(4007, "Illegal argument");
		}
	}

	/** An ellipse; type is a com.sun.star.drawing.CircleKind, angles are in 1/100 degree. */
	public XShape AddEllipseShape(int left, int top, int width, int height, int type, int beginAngle, int endAngle)
	{
		Shape shape = add(TYPES[3][0], left, top, width, height);
		setValue(shape.getShape(), "CircleKind", CircleKind.fromInt(type));
		setValue(shape.getShape(), "CircleStartAngle", beginAngle);
		setValue(shape.getShape(), "CircleEndAngle", endAngle);
		return shape;
	}

	/** A connector; type is a com.sun.star.drawing.ConnectorType. */
	public XShape AddConnectorShapeByPosition(int beginX, int beginY, int endX, int endY, int connectorType)
	{
		Shape shape = add(TYPES[5][0], beginX, beginY, endX, endY, false);
		setValue(shape.getShape(), "EdgeKind", ConnectorType.fromInt(connectorType));
		return shape;
	}

	/**
	 * A connector glued to shapes (either may be null) at their glue points 0 top, 1 right,
	 * 2 bottom and 3 left; -1 lets the office choose.
	 */
	public XShape AddConnectorShapeByShape(XShape beginShape, XShape endShape, int connectorType, int beginPosition,
			int endPosition)
	{
		Shape shape = add(TYPES[5][0], 0, 0, 0, 0);
		setValue(shape.getShape(), "EdgeKind", ConnectorType.fromInt(connectorType));
		if (beginShape != null)
			setValue(shape.getShape(), "StartShape", ((Shape) beginShape).getShape());
		if (endShape != null)
			setValue(shape.getShape(), "EndShape", ((Shape) endShape).getShape());
		if (beginPosition >= 0)
			setValue(shape.getShape(), "StartGluePointIndex", beginPosition);
		if (endPosition >= 0)
			setValue(shape.getShape(), "EndGluePointIndex", endPosition);
		return shape;
	}

	public XShape AddMeasureShape(int beginX, int beginY, int endX, int endY)
	{
		return add(TYPES[7][0], beginX, beginY, endX, endY, false);
	}

	/** A placeholder with text, placed in the given share of the page. */
	private XShape addText(String service, double top, double height, String text)
	{
		int width = toInt(getValue(shapes, "Width")), pageHeight = toInt(getValue(shapes, "Height"));
		Shape shape = add(service, width / 20, (int) (pageHeight * top), width * 9 / 10, (int) (pageHeight * height));
		if (text != null)
			qi(XText.class, shape.getShape()).setString(text);
		return shape;
	}

	public XShape AddTitleShape(String title)
	{
		return addText("com.sun.star.presentation.TitleTextShape", 0.05, 0.15, title);
	}

	public XShape AddSubTitleShape(String subTitle)
	{
		return addText("com.sun.star.presentation.SubtitleShape", 0.3, 0.4, subTitle);
	}

	public XShape AddOutlinerShape()
	{
		return addText("com.sun.star.presentation.OutlinerShape", 0.25, 0.65, null);
	}

	public XShape AddGroupShape(XShape[] members)
	{
		com.sun.star.drawing.XShapes collection = call(() -> qi(com.sun.star.drawing.XShapes.class, owner
				.getApplication().getServiceManager().createInstance("com.sun.star.drawing.ShapeCollection")));
		for (XShape member : members)
			collection.add(((Shape) member).getShape());
		return new Shape(owner, qi(XShapeGrouper.class, shapes).group(collection));
	}

	/** An image of a file; width and height -1 take its own size. */
	public XShape AddGraphicShape(String fileName, int left, int top, int width, int height)
	{
		XGraphic graphic = owner.getApplication().getGraphic(fileName);
		Size size = width < 0 || height < 0 ? Application.getSize(graphic) : new Size(width, height);
		Shape shape = add(TYPES[8][0], left, top, size.Width, size.Height);
		setValue(shape.getShape(), "Graphic", graphic);
		return shape;
	}

	public XShape AddTableShape(int left, int top, int width, int height, int rowCount, int columnCount)
	{
		Shape shape = add(TYPES[1][0], left, top, width, height);
		XTable table = qi(XTable.class, getValue(shape.getShape(), "Model"));
		owner.getApplication().callInMainThread(() -> {
			if (table.getRows().getCount() < rowCount)
				table.getRows().insertByIndex(table.getRows().getCount(), rowCount - table.getRows().getCount());
			if (table.getColumns().getCount() < columnCount)
				table.getColumns().insertByIndex(table.getColumns().getCount(), columnCount - table.getColumns().getCount());
			return null;
		});
		return shape;
	}

	private List<Object> getShapes(int type)
	{
		List<Object> list = new ArrayList<Object>();
		for (int i = 0; i < shapes.getCount(); i++)
		{
			int n = i;
			Object shape = call(() -> shapes.getByIndex(n));
			if (type == -1 || getType(shape) == type)
				list.add(shape);
		}
		return list;
	}

	public int CountByType(int shapeType)
	{
		return getShapes(shapeType).size();
	}

	public XShape ItemByType(int shapeType, int index)
	{
		List<Object> list = getShapes(shapeType);
		checkIndex(index, list.size());
		return new Shape(owner, list.get(index - 1));
	}

	public XShape Item(int index)
	{
		return ItemByType(-1, index);
	}

	/** Exports the given shapes, or all when there are none, as one image. */
	public void ExportToImage(String fileName, int width, int height, XShape[] members)
	{
		if (members == null || members.length == 0)
		{
			owner.exportImage(shapes, fileName, width, height);
			return;
		}
		com.sun.star.drawing.XShapes collection = call(() -> qi(com.sun.star.drawing.XShapes.class, owner
				.getApplication().getServiceManager().createInstance("com.sun.star.drawing.ShapeCollection")));
		for (XShape member : members)
			collection.add(((Shape) member).getShape());
		owner.exportImage(collection, fileName, width, height);
	}

	protected Object get(String name) throws Exception
	{
		if ("Count".equals(name))
			return shapes.getCount();
		throw new UnknownPropertyException(name);
	}
}
