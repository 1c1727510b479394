/*
 * Represents a line shape whose coordinates and arrow styles are reached through a line-format
 * object, not through the shape itself. The constructor reads the shape's `LineFormat` property
 * and queries it for `XLineFormat`. Every accessor then queries that object's property set for
 * `BeginX`, `BeginY`, `EndX`, `EndY` and the line start and end names and widths. Getters log the
 * two checked property exceptions and return 0. Setters rethrow any exception through
 * `creatSymphonyException`.
 */
package com.ibm.symphony.javaapi.internal.presentation;

import com.ibm.symphony.javaapi.exception.ExceptionUtil;
import com.ibm.symphony.javaapi.presentation.LineShape;
import com.ibm.symphony.uno.presentation.XLineFormat;
import com.ibm.symphony.uno.presentation.XShape;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.beans.XPropertySet;
import com.sun.star.lang.WrappedTargetException;
import com.sun.star.uno.UnoRuntime;

import java.util.logging.Level;
import java.util.logging.Logger;

public class LineShapeImpl extends AbstractShape implements LineShape {

	private static Logger logger = Logger.getLogger(LineShapeImpl.class.getPackage().getName());
	
	/**
	 * Set once in the constructor from the shape's `LineFormat` property. All coordinate and style
	 * calls go through it.
	 */
	private XLineFormat xLineFormat;

	public LineShapeImpl(XShape shape) {
		super(shape);
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(XPropertySet.class, shape);
		Object o = null;
		try {
			// A failure reading the property is rethrown, so the object is never constructed
			// without a line format.
			o = xset.getPropertyValue("LineFormat");
		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}
		// `UnoRuntime.queryInterface` yields null when the property value does not support
		// `XLineFormat`.
		this.xLineFormat = (XLineFormat) UnoRuntime.queryInterface(XLineFormat.class, o);
	}

	/**
	 * @see com.ibm.symphony.javaapi.presentation.LineShape#getBeginX()
	 */
	public int getBeginX() {
		// The coordinate is read from the line-format object queried in the constructor, not from
		// the shape itself.
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(XPropertySet.class, xLineFormat);
		int ret = 0;
		try {
			// The value is cast to `Integer`; a property of another type raises
			// `ClassCastException`, which is not caught.
			ret = (Integer) xset.getPropertyValue("BeginX");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}

	/**
	 * @see com.ibm.symphony.javaapi.presentation.LineShape#getBeginY()
	 */
	public int getBeginY() {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(XPropertySet.class, xLineFormat);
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

	/**
	 * @see com.ibm.symphony.javaapi.presentation.LineShape#getEndX()
	 */
	public int getEndX() {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(XPropertySet.class, xLineFormat);
		int ret = 0;
		try {
			// As with the begin point, a returned 0 may also mean the property read failed and was
			// only logged.
			ret = (Integer) xset.getPropertyValue("EndX");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}

	/**
	 * @see com.ibm.symphony.javaapi.presentation.LineShape#getEndY()
	 */
	public int getEndY() {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(XPropertySet.class, xLineFormat);
		int ret = 0;
		try {
			ret = (Integer) xset.getPropertyValue("EndY");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}
	
	public void setBeginStyle(String lineStartName, int width) {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(XPropertySet.class, xLineFormat);
		try {
			// The name is written before the width. If the width write fails, the new name stays
			// applied and the exception is rethrown.
			xset.setPropertyValue("LineStartName", lineStartName);
			xset.setPropertyValue("LineStartWidth", new Integer(width));
		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}
	}
	
	/**
	 * Changes only the start name; the start width keeps its current value.
	 */
	public void setBeginStyle(String lineStartName) {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(XPropertySet.class, xLineFormat);
		try {
			xset.setPropertyValue("LineStartName", lineStartName);
		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}		
	}
	
	public void setBeginX(int beginX) {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(XPropertySet.class, xLineFormat);
		try {
			// Any failure, including an unknown property, is rethrown rather than logged as the
			// getters do.
			xset.setPropertyValue("BeginX", new Integer(beginX));
		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}
	}

	public void setBeginY(int beginY) {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(XPropertySet.class, xLineFormat);
		try {
			xset.setPropertyValue("BeginY", new Integer(beginY));
		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}
	}
	
	public void setEndStyle(String lineEndName, int width) {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(XPropertySet.class, xLineFormat);
		try {
			// The same two-step order as `setBeginStyle`: a failure on the width leaves the new
			// end name in place.
			xset.setPropertyValue("LineEndName", lineEndName);
			xset.setPropertyValue("LineEndWidth", new Integer(width));
		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}
	}
	
	/**
	 * Changes only the end name; the end width keeps its current value.
	 */
	public void setEndStyle(String lineEndName) {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(XPropertySet.class, xLineFormat);
		try {
			xset.setPropertyValue("LineEndName", lineEndName);
		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}
	}
	
	public void setEndX(int endX) {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(XPropertySet.class, xLineFormat);
		try {
			// Write paths rethrow every failure, while read paths for the same property fall back
			// to 0.
			xset.setPropertyValue("EndX", new Integer(endX));
		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}
	}

	public void setEndY(int endY) {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(XPropertySet.class, xLineFormat);
		try {
			xset.setPropertyValue("EndY", new Integer(endY));
		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}
	}
	
}
