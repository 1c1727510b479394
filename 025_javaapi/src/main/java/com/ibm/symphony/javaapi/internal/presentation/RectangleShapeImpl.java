/*
 * Adds a corner radius to the shape wrapper from AbstractShape, read and written through the
 * "CornerRadius" property of the inherited xShape handle. A failed read logs a warning and returns
 * 0, while a failed write is rethrown as a SymphonyException.
 */
package com.ibm.symphony.javaapi.internal.presentation;

import com.ibm.symphony.javaapi.exception.ExceptionUtil;
import com.ibm.symphony.javaapi.presentation.RectangleShape;
import com.ibm.symphony.uno.presentation.XShape;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.beans.XPropertySet;
import com.sun.star.lang.WrappedTargetException;
import com.sun.star.uno.UnoRuntime;

import java.util.logging.Level;
import java.util.logging.Logger;

public class RectangleShapeImpl extends AbstractShape implements RectangleShape {
	private static Logger logger = Logger.getLogger(RectangleShapeImpl.class.getPackage().getName());
	
	public RectangleShapeImpl(XShape shape){
		super(shape);
	}

	/**
	 * Only unknown-property and wrapped-target failures are caught; in those cases ret stays 0,
	 * which looks the same as a stored radius of 0.
	 */
	public int getCornerRadius() {
		XPropertySet xset = (XPropertySet) UnoRuntime
				.queryInterface(com.sun.star.beans.XPropertySet.class, xShape);
		int ret = 0;
		try {
			ret = (Integer) xset.getPropertyValue("CornerRadius");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}

		return ret;
	}


	/**
	 * The value is boxed and written as given; any exception is converted and thrown, and since no
	 * throws clause is declared, the thrown exception is unchecked.
	 */
	public void setCornerRadius(int cornerRadius) {
		XPropertySet xset = (XPropertySet) UnoRuntime
				.queryInterface(com.sun.star.beans.XPropertySet.class, xShape);
		try{
			xset.setPropertyValue("CornerRadius", new Integer(cornerRadius));
		} catch(Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}
	}
}
