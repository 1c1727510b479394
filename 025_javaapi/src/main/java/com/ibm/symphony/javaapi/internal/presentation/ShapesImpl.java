/*
 * Implements the shape collection of a presentation page on top of a UNO XShapes object, which
 * every method here delegates to. Methods that create or look up shapes get an XShape back and
 * wrap it in the matching Java implementation class, either directly or through ShapeFactory when
 * the kind is only known at run time. Shapes passed in are unwrapped through
 * UNOObject.getUNOObject before they reach UNO. Overloads with fewer arguments fill in defaults
 * and forward to the fullest form, and UNO failures in delegated calls are rethrown through
 * ExceptionUtil as Symphony exceptions.
 */
package com.ibm.symphony.javaapi.internal.presentation;

import com.ibm.symphony.javaapi.Constant;
import com.ibm.symphony.javaapi.exception.ExceptionUtil;
import com.ibm.symphony.javaapi.internal.UNOObject;
import com.ibm.symphony.javaapi.presentation.ConnectorShape;
import com.ibm.symphony.javaapi.presentation.EllipseShape;
import com.ibm.symphony.javaapi.presentation.GraphicShape;
import com.ibm.symphony.javaapi.presentation.GroupShape;
import com.ibm.symphony.javaapi.presentation.LineShape;
import com.ibm.symphony.javaapi.presentation.MeasureShape;
import com.ibm.symphony.javaapi.presentation.RectangleShape;
import com.ibm.symphony.javaapi.presentation.Shape;
import com.ibm.symphony.javaapi.presentation.Shapes;
import com.ibm.symphony.javaapi.presentation.Tables;
import com.ibm.symphony.javaapi.presentation.TextShape;
import com.ibm.symphony.uno.presentation.XShape;
import com.ibm.symphony.uno.presentation.XShapes;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.beans.XPropertySet;
import com.sun.star.lang.WrappedTargetException;
import com.sun.star.uno.UnoRuntime;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ShapesImpl implements Shapes {

	private static Logger logger = Logger.getLogger(ShapesImpl.class.getPackage().getName());

	/**
	 * The UNO collection every call is delegated to; TablesImpl objects made by getTables share
	 * it.
	 */
	private XShapes xShapes = null;
	
	public ShapesImpl(com.ibm.symphony.uno.presentation.XShapes xShapes) {
		this.xShapes =  xShapes;
	}

	public void exportToImage(String filename, int type, int quality,
			Shape[] shapes) {
		// Each element must be a non-null UNOObject implementation; the conversion runs before the
		// try, so a ClassCastException or NullPointerException here escapes unwrapped and nothing
		// is exported.
		XShape[] xShapelist = new XShape[shapes.length];
		UNOObject obj = null;
		for(int i=0;i<shapes.length;i++){
			obj =(UNOObject)shapes[i];
			xShapelist[i] = (XShape)UnoRuntime.queryInterface(
					XShape.class, obj.getUNOObject());
		}
		try{
			xShapes.ExportToImage(filename, type, quality, xShapelist);
		}catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}	
	}

	public void exportToImage(String filename, int type, int quality) {
		// The shape list is empty; what gets exported in that case is decided by ExportToImage.
		Shape[] Shapelist = new Shape[0];
		exportToImage(filename, type, quality, Shapelist);
	}

	public ConnectorShape addConnectorByPosition(int beginX, int beginY,
			int endX, int endY) {
		return addConnectorByPosition(beginX, beginY, endX, endY, 0);
	}

	public ConnectorShape addConnector(Shape beginShape, Shape endShape) {
		// Defaults are connector type 0 and -1 for both the begin and end positions, the same
		// positions the three-argument overload passes.
		return addConnector(beginShape, endShape, 0, -1, -1);
	}

	public ConnectorShape addConnector(Shape beginShape, Shape endShape,
			int connectorType) {
		return addConnector(beginShape, endShape, connectorType, -1, -1);
	}

	public ConnectorShape addConnectorByPosition(int beginX, int beginY,
			int endX, int endY, int connectorType) {
		XShape xShape = null;
		ConnectorShape connectorShape = null;
		try{
			xShape = xShapes.AddConnectorShapeByPosition(beginX, beginY, endX, endY, connectorType);
			connectorShape = new ConnectorShapeImpl(xShape);
		}catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}
		return connectorShape;
	}

	public ConnectorShape addConnector(Shape beginShape, Shape endShape,
			int connectorType, int beginPosition, int endPosition) {
		XShape xShape = null;

		// Casting null succeeds, so a null shape gets past these casts and reaches
		// AddConnectorShapeByShape as a null XShape end.
		UNOObject begin = (UNOObject)beginShape;
		UNOObject end = (UNOObject)endShape;
		ConnectorShape connectorShape = null;
		XShape xBeginShape = null;
		XShape xEndShape = null;
		try{
			if(beginShape != null){
				xBeginShape = (XShape)UnoRuntime.queryInterface(
						XShape.class, begin.getUNOObject());
			}
			
			if(endShape != null){
				xEndShape = (XShape)UnoRuntime.queryInterface(
						XShape.class, end.getUNOObject());
			}
			xShape = xShapes.AddConnectorShapeByShape(xBeginShape, xEndShape, connectorType,
					beginPosition, endPosition);
			connectorShape = new ConnectorShapeImpl(xShape);
		}catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}
		return connectorShape;
	}

	public EllipseShape addEllipse(int left, int top, int width, int height) {
		return addEllipse(left, top, width, height, 0, 0, 0);
	}

	public EllipseShape addEllipse(int left, int top, int width, int height,
			int type, int beginAngle, int endAngle) {
		XShape xShape = null;
		EllipseShape ellipseShape = null;
		try{
			xShape = xShapes.AddEllipseShape(left, top, width, height, type, beginAngle, endAngle);
			ellipseShape = new EllipseShapeImpl(xShape);
		}catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}
		return ellipseShape;
	}

	public LineShape addLine(int beginX, int beginY, int endX, int endY) {
		XShape xShape = null;
		LineShape lineShape = null;
		try{
			// AddShapeByType takes a box, so the end point is turned into a width and height: from
			// (10, 20) to (40, 50) gives width 30 and height 30; an end left of or above the start
			// gives a negative size.
			xShape =  xShapes.AddShapeByType(4, beginX, beginY, endX - beginX, endY - beginY);
			lineShape = new LineShapeImpl(xShape);
		}catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}
		return lineShape;
	}

	public RectangleShape addRectangle(int left, int top, int width, int height) {
		XShape xShape = null;
		RectangleShape rectangleShape = null;
		try{
			// The fixed type code 2 is passed to UNO, and the result is wrapped directly as a
			// RectangleShapeImpl without going through ShapeFactory.
			xShape =  xShapes.AddShapeByType(2, left, top, width, height);
			rectangleShape = new RectangleShapeImpl(xShape);
		}catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}
		return rectangleShape;
	}

	/**
	 * Connector and measure shapes are built from end points, so the box is turned back into
	 * points, e.g. left 10 and width 30 give endX 40. Every other type goes
	 * through AddShapeByType.
	 */
	public Shape addShape(int left, int top, int width, int height, int type) {
		XShape xShape = null;
		Shape shape = null;
		try{
			if(type == Constant.SHAPE_TYPE_CONNECTORSHAPE)
				shape = addConnectorByPosition(left, top, left+width, top+height, 0);
			else if(type == Constant.SHAPE_TYPE_MEASURESHAPE)
				shape = addMeasure(left, top, left+width, top+height); 
			else{
				xShape =  xShapes.AddShapeByType(type, left, top, width, height);
				// The requested type is passed on, so ShapeFactory does not read the Type
				// property; a type no factory case covers yields null.
				shape = ShapeFactory.createShape(xShape, type);
			}
		}catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}
		return shape;
	}

	public Tables getTables() {
		// A new wrapper is made on each call, sharing this collection's xShapes.
		return new TablesImpl(xShapes);
	}

	public int countByType(int shapeType) {
		int count = 0;
		try{
			count = xShapes.CountByType(shapeType);
		}catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}
		return count;
	}

	public Shape itemByType(int shapeType, int index) {
		XShape xShape = null;
		try{
			xShape = xShapes.ItemByType(shapeType, index);
		}catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}
		// Passing shapeType spares the factory a Type property read for every lookup.
		return ShapeFactory.createShape(xShape, shapeType);
	}

	public TextShape addOutliner() {
		XShape xShape = null;
		TextShape textShape = null;
		try{
			xShape = xShapes.AddOutlinerShape();
		}catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}
		textShape = new TextShapeImpl(xShape);
		return textShape;
	}

	public TextShape addSubTitle(String subTitle) {
		XShape xShape = null;
		TextShape textShape = null;
		try{
			xShape = xShapes.AddSubTitleShape(subTitle);
		}catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}
		textShape = new TextShapeImpl(xShape);
		return textShape;
	}

	public TextShape addTitle(String title) {
		XShape xShape = null;
		TextShape textShape = null;
		try{
			xShape = xShapes.AddTitleShape(title);
		}catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}
		textShape = new TextShapeImpl(xShape);
		return textShape;
	}

	public GroupShape addGroup(Shape[] shapes) {
		// As in exportToImage, every element must be a non-null UNOObject, and a conversion error
		// escapes before the try.
		XShape[] xShapelist = new XShape[shapes.length];
		UNOObject obj = null;
		for(int i=0;i<shapes.length;i++){
			obj =(UNOObject)shapes[i];
			xShapelist[i] = (XShape)UnoRuntime.queryInterface(
					XShape.class, obj.getUNOObject());
		}
		XShape xShape = null;
		GroupShape groupShape = null;
		try{
			xShape = xShapes.AddGroupShape(xShapelist);
		}catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}	
		groupShape = new GroupShapeImpl(xShape);
		return groupShape;
	}

	public GraphicShape addGraphic(String fileName, int left, int top,
			int width, int height) {
		XShape xShape = null;
		// Declared as GraphicShapeImpl rather than the interface so that load can be called on it.
		GraphicShapeImpl graphicShape = null;
		try{
			xShape = xShapes.AddGraphicShape(fileName, left, top, width, height);	
		}catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}	
		graphicShape = new GraphicShapeImpl(xShape);
		// The file name goes to UNO at creation and again to load on the new wrapper.
		graphicShape.load(fileName);
		return graphicShape;
	}

	public GraphicShape addGraphic(String fileName, int left, int top) {
		// -1 is passed for both width and height; the size that results is left to
		// AddGraphicShape.
		return addGraphic(fileName, left, top, -1, -1);
	}

	public MeasureShape addMeasure(int beginX, int beginY, int endX, int endY) {
		XShape xShape = null;
		MeasureShape measureShape = null;
		try{
			xShape = xShapes.AddMeasureShape(beginX, beginY, endX, endY);	
		}catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}	
		measureShape = new MeasureShapeImpl(xShape);
		return measureShape;
	}

	public int getCount() {
		XPropertySet xset = (XPropertySet)UnoRuntime.queryInterface(
				XPropertySet.class, xShapes);
		int ret =0;
		try {
			// Count is read as a property rather than through a method call as in countByType; a
			// failed read logs a warning and returns 0 instead of throwing.
			ret = ((Integer)xset.getPropertyValue("Count")).intValue();
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}

	public Shape item(int index) {
		XShape xShape = null;
		try{
			xShape = xShapes.Item(index);	
		}catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}	
		// -1 tells ShapeFactory to read the Type property, since a plain index gives no type.
		return ShapeFactory.createShape(xShape, -1);
	}

}
