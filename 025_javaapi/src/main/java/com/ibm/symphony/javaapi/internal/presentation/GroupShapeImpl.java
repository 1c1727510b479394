/*
 * Wraps a group shape so callers can count, fetch and ungroup its members. Members come back as
 * wrapped `Shape` objects built by `ShapeFactory`. Calls on the group interface rethrow any
 * failure through `creatSymphonyException`. The member count is read from the `Count` property
 * instead, and falls back to 0.
 */
package com.ibm.symphony.javaapi.internal.presentation;

import com.ibm.symphony.javaapi.exception.ExceptionUtil;
import com.ibm.symphony.javaapi.presentation.GroupShape;
import com.ibm.symphony.javaapi.presentation.Shape;
import com.ibm.symphony.uno.presentation.XGroupShape;
import com.ibm.symphony.uno.presentation.XShape;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.beans.XPropertySet;
import com.sun.star.lang.WrappedTargetException;
import com.sun.star.uno.UnoRuntime;

import java.util.logging.Level;
import java.util.logging.Logger;

public class GroupShapeImpl extends AbstractShape implements GroupShape {
	
    private static Logger logger = Logger.getLogger(GroupShapeImpl.class.getPackage().getName());
	
	/**
	 * Queried from the wrapped shape in the constructor and used by every method.
	 */
	private XGroupShape xGroupShape;
	
	public GroupShapeImpl(XShape shape) {
		super(shape);
		this.xGroupShape = (XGroupShape) UnoRuntime.queryInterface(XGroupShape.class, shape);
	}

	public int countByType(int shapeType) {
		int ret = 0;
		try {
			ret = xGroupShape.CountByType(shapeType);
		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}	
		return ret;
	}

	public Shape itemByType(int shapeType, int index) {
		XShape xShape = null;
		try {
			xShape = xGroupShape.ItemByType(shapeType, index);
		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}
		// The caller's `shapeType` is passed on to the factory, so the wrapper class follows the
		// type that was asked for.
		return ShapeFactory.createShape(xShape, shapeType);
	}

	public void unGroup() {
		try {
			xGroupShape.UnGroup();
		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}
	}
	
	/**
	 * Only the two checked property exceptions are caught. In that case a warning is logged and 0
	 * is returned, which looks the same as an empty group.
	 */
	public int getCount() {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(XPropertySet.class, xGroupShape);
		int ret = 0;	
		try {
			ret = (Integer)xset.getPropertyValue("Count");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}

	public Shape item(int index) {
		XShape xShape = null;
		try {
			xShape = xGroupShape.Item(index);
		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}
		// No type is known for a plain indexed lookup, so -1 is handed to the factory.
		return ShapeFactory.createShape(xShape, -1);
	}

}
