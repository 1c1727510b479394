/*
 * Wraps a UNO shape in the Java implementation class that matches its shape type code. Callers
 * that already know the type pass it in; a caller passing -1 makes the factory read the Type
 * property from the shape itself before choosing.
 */
package com.ibm.symphony.javaapi.internal.presentation;

import com.ibm.symphony.javaapi.Constant;
import com.ibm.symphony.javaapi.presentation.Shape;
import com.ibm.symphony.uno.presentation.XShape;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.beans.XPropertySet;
import com.sun.star.lang.WrappedTargetException;
import com.sun.star.uno.UnoRuntime;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ShapeFactory {
	
	private static Logger logger = Logger.getLogger(ShapeFactory.class.getPackage().getName());

	public static Shape createShape(XShape xShape, int type){
		Shape shape = null;
		// -1 means the caller does not know the type; if reading Type fails, a warning is logged
		// and type stays -1 when it reaches the switch.
		if(type == -1){
			XPropertySet xset = (XPropertySet)UnoRuntime.queryInterface(
					XPropertySet.class, xShape);
			try {
				type = ((Integer)(xset.getPropertyValue("Type"))).intValue();
			} catch (UnknownPropertyException e) {
				logger.log(Level.WARNING, e.getMessage());
			} catch (WrappedTargetException e) {
				logger.log(Level.WARNING, e.getMessage());
			}
		}
		// A type that matches none of these cases leaves shape null, and that null is what gets
		// returned.
		switch ( type ) { 
		case Constant.SHAPE_TYPE_TEXTSHAPE: 
			shape = new TextShapeImpl(xShape); 
			break; 		
		case Constant.SHAPE_TYPE_TABLESHAPE: 
			shape = new TableShapeImpl(xShape); 
			break; 		
		case Constant.SHAPE_TYPE_RECTANGLESHAPE: 
			shape = new RectangleShapeImpl(xShape); 
			break; 		
		case Constant.SHAPE_TYPE_ELLIPSESHAPE: 
			shape = new EllipseShapeImpl(xShape); 
			break; 		
		case Constant.SHAPE_TYPE_LINESHAPE: 
			shape = new LineShapeImpl(xShape); 
			break; 		
		case Constant.SHAPE_TYPE_CONNECTORSHAPE: 
			shape = new ConnectorShapeImpl(xShape); 
			break; 		
		case Constant.SHAPE_TYPE_GROUPSHAPE: 
			shape = new GroupShapeImpl(xShape); 
			break; 		
		case Constant.SHAPE_TYPE_MEASURESHAPE: 
			shape = new MeasureShapeImpl(xShape); 
			break; 		
		case Constant.SHAPE_TYPE_GRAPHICSHAPE: 
			shape = new GraphicShapeImpl(xShape); 
			break; 		
		case Constant.SHAPE_TYPE_UNKNOWNSHAPE: 
			shape = new UnKnownShapeImpl(xShape); 
			break; 
		} 		
		
		return shape;
	}
	
}
