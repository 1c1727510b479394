/*
 * Reads the numeric value of a page-number field from the Value property of the wrapped XField.
 */
package com.ibm.symphony.javaapi.internal.document;

import com.ibm.symphony.javaapi.document.PageNumberField;
import com.ibm.symphony.uno.document.XField;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.beans.XPropertySet;
import com.sun.star.lang.WrappedTargetException;
import com.sun.star.uno.UnoRuntime;

import java.util.logging.Level;
import java.util.logging.Logger;

public class PageNumberFieldImpl extends AbstractField implements
		PageNumberField {
	
	private static Logger logger = Logger.getLogger(PageNumberFieldImpl.class.getPackage().getName());

	public PageNumberFieldImpl(XField field) {
		super(field);
	}

	public int getValue() {
		XPropertySet xset=(XPropertySet)UnoRuntime.queryInterface(XPropertySet.class, xField);
		int ret=0;
		try
		{
			// Only UnknownPropertyException and WrappedTargetException are caught, and either one
			// yields 0 after a warning; a failed Integer cast or a null value propagates as a
			// runtime exception.
			ret=(Integer)xset.getPropertyValue("Value");
		} catch (UnknownPropertyException e)
		{

			logger.log(Level.WARNING,e.getMessage());
		} catch (WrappedTargetException e)
		{

			logger.log(Level.WARNING,e.getMessage());
		}
		return ret;
	}

}
