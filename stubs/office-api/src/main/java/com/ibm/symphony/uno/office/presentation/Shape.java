/*
 * Stands in for the office core's own UNO API (com.ibm.symphony.uno.*): a shape of a page, with
 * the group and image kinds of a shape.
 */
package com.ibm.symphony.uno.office.presentation;

import com.ibm.symphony.uno.document.XTextParagraphs;
import com.ibm.symphony.uno.document.XTextRange;
import com.ibm.symphony.uno.office.Application;
import com.ibm.symphony.uno.office.UnoObject;
import com.ibm.symphony.uno.office.UserDefinedAttributes;
import com.ibm.symphony.uno.office.document.TextParagraphs;
import com.ibm.symphony.uno.office.document.TextRange;
import com.ibm.symphony.uno.presentation.XGraphicShape;
import com.ibm.symphony.uno.presentation.XGroupShape;
import com.ibm.symphony.uno.presentation.XShape;
import com.sun.star.awt.Point;
import com.sun.star.awt.Size;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.beans.XPropertySet;
import com.sun.star.container.XChild;
import com.sun.star.drawing.CircleKind;
import com.sun.star.drawing.ConnectorType;
import com.sun.star.drawing.XShapeGroup;
import com.sun.star.drawing.XShapeGrouper;
import com.sun.star.drawing.XShapes;
import com.sun.star.graphic.XGraphic;
import com.sun.star.text.XText;
import com.sun.star.view.XSelectionSupplier;

/**
 * A shape. Type is as in Shapes; Left, Top, Width and Height are in 1/100 mm and angles in
 * 1/100 degree. BeginX, BeginY, EndX and EndY are the ends of a connector or measure;
 * BeginShape and EndShape the shapes a connector is glued to. A group gives its members (from
 * 1), an image its file's original size.
 */
public class Shape extends UnoObject implements XShape, XGroupShape, XGraphicShape
{
	private final Presentation owner;

	private final com.sun.star.drawing.XShape shape;

	public Shape(Presentation owner, Object shape)
	{
		this.owner = owner;
		this.shape = qi(com.sun.star.drawing.XShape.class, shape);
	}

	public com.sun.star.drawing.XShape getShape()
	{
		return shape;
	}

	private void select()
	{
		call(() -> qi(XSelectionSupplier.class, owner.getController()).select(shape));
	}

	public void ExportToImage(String fileName, int width, int height)
	{
		owner.exportImage(shape, fileName, width, height);
	}

	public void Copy()
	{
		select();
		owner.dispatch(".uno:Copy");
	}

	public void Cut()
	{
		select();
		owner.dispatch(".uno:Cut");
	}

	public XTextRange GetTextRange()
	{
		return new TextRange(owner, qi(XText.class, shape));
	}

	public XTextParagraphs GetTextParagraphs()
	{
		return new TextParagraphs(owner, qi(XText.class, shape));
	}

	public void Remove()
	{
		qi(XShapes.class, qi(XChild.class, shape).getParent()).remove(shape);
	}

	/** Keeps the shape from being moved or resized. */
	public void Lock()
	{
		setValue(shape, "MoveProtect", true);
		setValue(shape, "SizeProtect", true);
	}

	public void Unlock()
	{
		setValue(shape, "MoveProtect", false);
		setValue(shape, "SizeProtect", false);
	}

	public int CountByType(int shapeType)
	{
		return new Shapes(owner, shape).CountByType(shapeType);
	}

	public XShape ItemByType(int shapeType, int index)
	{
		return new Shapes(owner, shape).ItemByType(shapeType, index);
	}

	public XShape Item(int index)
	{
		return new Shapes(owner, shape).Item(index);
	}

	public void UnGroup()
	{
		XShapes parent = qi(XShapes.class, qi(XChild.class, shape).getParent());
		qi(XShapeGrouper.class, parent).ungroup(qi(XShapeGroup.class, shape));
	}

	public void Load(String fileName)
	{
		setValue(shape, "Graphic", owner.getApplication().getGraphic(fileName));
	}

	/** The size of the image, -1 by -1 while there is none. */
	public Size GetOriginalSize()
	{
		XGraphic graphic = qi(XGraphic.class, getValue(shape, "Graphic"));
		return graphic == null ? new Size(-1, -1) : Application.getSize(graphic);
	}

	private static Object shapeOf(Object value)
	{
		return value == null ? null : ((Shape) value).getShape();
	}

	protected Object get(String name) throws Exception
	{
		XPropertySet p = props(shape);
		switch (name)
		{
		case "Type":
			return Shapes.getType(shape);
		case "Left":
			return shape.getPosition().X;
		case "Top":
			return shape.getPosition().Y;
		case "Width":
			return shape.getSize().Width;
		case "Height":
			return shape.getSize().Height;
		case "Name":
		case "MoveProtect":
		case "SizeProtect":
		case "ZOrder":
		case "RotateAngle":
		case "ShearAngle":
		case "CornerRadius":
			return p.getPropertyValue(name);
		case "ShadowEnable":
			return p.getPropertyValue("Shadow");
		case "FillFormat":
			return new FillFormat(owner, p);
		case "LineFormat":
			return new LineFormat(p);
		case "ShadowFormat":
			return new ShadowFormat(p);
		case "UserDefinedAttributes":
			return new UserDefinedAttributes(shape);
		case "Table":
			return new Table(owner, p.getPropertyValue("Model"));
		case "Count":
			return qi(XShapes.class, shape).getCount();
		case "Transparence":
			return p.getPropertyValue("Transparency");
		case "ConnectorType":
			return ((ConnectorType) p.getPropertyValue("EdgeKind")).getValue();
		case "HasBeginShape":
			return p.getPropertyValue("StartShape") != null;
		case "HasEndShape":
			return p.getPropertyValue("EndShape") != null;
		case "BeginShape":
			Object begin = p.getPropertyValue("StartShape");
			return begin == null ? null : new Shape(owner, begin);
		case "EndShape":
			Object end = p.getPropertyValue("EndShape");
			return end == null ? null : new Shape(owner, end);
		case "BeginGluePointIndex":
			return p.getPropertyValue("StartGluePointIndex");
		case "EndGluePointIndex":
			return p.getPropertyValue("EndGluePointIndex");
		case "BeginX":
			return ((Point) p.getPropertyValue("StartPosition")).X;
		case "BeginY":
			return ((Point) p.getPropertyValue("StartPosition")).Y;
		case "EndX":
			return ((Point) p.getPropertyValue("EndPosition")).X;
		case "EndY":
			return ((Point) p.getPropertyValue("EndPosition")).Y;
		case "CircleType":
			return ((CircleKind) p.getPropertyValue("CircleKind")).getValue();
		case "BeginAngle":
			return p.getPropertyValue("CircleStartAngle");
		case "EndAngle":
			return p.getPropertyValue("CircleEndAngle");
		case "MarginLeft":
			return p.getPropertyValue("TextLeftDistance");
		case "MarginRight":
			return p.getPropertyValue("TextRightDistance");
		case "MarginTop":
			return p.getPropertyValue("TextUpperDistance");
		case "MarginBottom":
			return p.getPropertyValue("TextLowerDistance");
		default:
			throw new UnknownPropertyException(name);
		}
	}

	protected void set(String name, Object value) throws Exception
	{
		XPropertySet p = props(shape);
		Point position = shape.getPosition();
		Size size = shape.getSize();
		switch (name)
		{
		case "Left":
			position.X = toInt(value);
			shape.setPosition(position);
			break;
		case "Top":
			position.Y = toInt(value);
			shape.setPosition(position);
			break;
		case "Width":
			size.Width = toInt(value);
			shape.setSize(size);
			break;
		case "Height":
			size.Height = toInt(value);
			shape.setSize(size);
			break;
		case "Name":
		case "MoveProtect":
		case "SizeProtect":
		case "ZOrder":
		case "RotateAngle":
		case "ShearAngle":
		case "CornerRadius":
			p.setPropertyValue(name, value);
			break;
		case "ShadowEnable":
			p.setPropertyValue("Shadow", value);
			break;
		case "Transparence":
			p.setPropertyValue("Transparency", (short) toInt(value));
			break;
		case "ConnectorType":
			p.setPropertyValue("EdgeKind", ConnectorType.fromInt(toInt(value)));
			break;
		case "BeginShape":
			p.setPropertyValue("StartShape", shapeOf(value));
			break;
		case "EndShape":
			p.setPropertyValue("EndShape", shapeOf(value));
			break;
		case "BeginGluePointIndex":
			p.setPropertyValue("StartGluePointIndex", toInt(value));
			break;
		case "EndGluePointIndex":
			p.setPropertyValue("EndGluePointIndex", toInt(value));
			break;
		case "BeginX":
		case "BeginY":
			Point start = (Point) p.getPropertyValue("StartPosition");
			if ("BeginX".equals(name))
				start.X = toInt(value);
			else
				start.Y = toInt(value);
			p.setPropertyValue("StartPosition", start);
			break;
		case "EndX":
		case "EndY":
			Point stop = (Point) p.getPropertyValue("EndPosition");
			if ("EndX".equals(name))
				stop.X = toInt(value);
			else
				stop.Y = toInt(value);
			p.setPropertyValue("EndPosition", stop);
			break;
		case "CircleType":
			p.setPropertyValue("CircleKind", CircleKind.fromInt(toInt(value)));
			break;
		case "BeginAngle":
			p.setPropertyValue("CircleStartAngle", toInt(value));
			break;
		case "EndAngle":
			p.setPropertyValue("CircleEndAngle", toInt(value));
			break;
		case "MarginLeft":
			p.setPropertyValue("TextLeftDistance", toInt(value));
			break;
		case "MarginRight":
			p.setPropertyValue("TextRightDistance", toInt(value));
			break;
		case "MarginTop":
			p.setPropertyValue("TextUpperDistance", toInt(value));
			break;
		case "MarginBottom":
			p.setPropertyValue("TextLowerDistance", toInt(value));
			break;
		default:
			throw new UnknownPropertyException(name);
		}
	}
}
