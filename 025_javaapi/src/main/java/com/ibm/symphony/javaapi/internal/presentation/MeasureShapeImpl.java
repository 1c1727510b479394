/*
 * Exposes the begin and end points of a measure shape. `BeginX`, `BeginY`, `EndX` and `EndY` are
 * read and written on the property set of the shape itself, reached through the `xShape` reference
 * inherited from `AbstractShape`. No interface is cached; each call queries `XPropertySet` anew.
 * Setters rethrow any exception through `creatSymphonyException`. Getters log unknown-property and
 * wrapped-target exceptions and return 0.
 */
package com.ibm.symphony.javaapi.internal.presentation;

import com.ibm.symphony.javaapi.exception.ExceptionUtil;
import com.ibm.symphony.javaapi.presentation.MeasureShape;
import com.ibm.symphony.uno.presentation.XShape;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.beans.XPropertySet;
import com.sun.star.lang.WrappedTargetException;
import com.sun.star.uno.UnoRuntime;

import java.util.logging.Level;
import java.util.logging.Logger;

public class MeasureShapeImpl extends AbstractShape implements MeasureShape {

	/**
	 * Receives a warning from the getters whenever a coordinate read fails.
	 */
	private static Logger logger = Logger.getLogger(MeasureShapeImpl.class.getPackage().getName());

	/**
	 * Keeps no state of its own; everything below works on the inherited shape reference.
	 */
	public MeasureShapeImpl(XShape shape) {
		super(shape);
	}

	public void setBeginX(int beginX) {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(XPropertySet.class, xShape);
		try {
			// The coordinate is boxed as an `Integer`. Any failure, such as an unknown property,
			// is rethrown.
			xset.setPropertyValue("BeginX", new Integer(beginX));
		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}
	}

	public void setBeginY(int beginY) {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(XPropertySet.class, xShape);
		try {
			xset.setPropertyValue("BeginY", new Integer(beginY));
		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}
	}
	
	public void setEndX(int endX) {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(XPropertySet.class, xShape);
		try {
			// As with the begin point, the value is written straight to the shape's own property
			// set.
			xset.setPropertyValue("EndX", new Integer(endX));
		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}
	}

	public void setEndY(int endY) {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(XPropertySet.class, xShape);
		try {
			xset.setPropertyValue("EndY", new Integer(endY));
		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}
	}
	
	public int getBeginX() {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(XPropertySet.class, xShape);
		int ret = 0;
		try {
			// Only the two checked property exceptions fall back to 0. A value of another type
			// raises an uncaught `ClassCastException` from the cast.
			ret = (Integer) xset.getPropertyValue("BeginX");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}

	public int getBeginY() {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(XPropertySet.class, xShape);
		int ret = 0;
		try {
			ret = (Integer) xset.getPropertyValue("BeginY");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}

	public int getEndX() {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(XPropertySet.class, xShape);
		int ret = 0;
		try {
			// A result of 0 cannot be told apart from a failed read that was only logged.
			ret = (Integer) xset.getPropertyValue("EndX");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}

	public int getEndY() {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(XPropertySet.class, xShape);
		int ret = 0;
		try {
			// Reads the same property that `setEndY` writes, on the same shape property set.
			ret = (Integer) xset.getPropertyValue("EndY");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}

}
