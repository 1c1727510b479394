/*
 * Reads and writes a set-variable field's value, variable name, visibility and content through the
 * XPropertySet view of the wrapped XField. Getters catch only UnknownPropertyException and
 * WrappedTargetException, log them and return 0, null or false. Setters turn every exception into
 * a SymphonyException.
 */
package com.ibm.symphony.javaapi.internal.document;

import com.ibm.symphony.javaapi.document.SetVariableField;
import com.ibm.symphony.javaapi.exception.ExceptionUtil;
import com.ibm.symphony.uno.document.XField;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.beans.XPropertySet;
import com.sun.star.lang.WrappedTargetException;
import com.sun.star.uno.UnoRuntime;

import java.util.logging.Level;
import java.util.logging.Logger;

public class SetVariableFieldImpl extends AbstractField implements
		SetVariableField {
	private static Logger logger=Logger.getLogger(SetVariableFieldImpl.class.getPackage().getName());

	public SetVariableFieldImpl(XField field) {
		super(field);
	}

	public double getValue() {
		XPropertySet xset=(XPropertySet)UnoRuntime.queryInterface(XPropertySet.class, xField);
		double ret=0;
		try
		{
			// Value is unboxed as Double; a failed read returns 0, which cannot be told apart from
			// a real zero.
			ret=(Double)xset.getPropertyValue("Value");
		} catch (UnknownPropertyException e)
		{
            logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e)
		{
            logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}

	public String getVariableName() {
		XPropertySet xset=(XPropertySet)UnoRuntime.queryInterface(XPropertySet.class, xField);
		String ret=null;
		try
		{
			// The property value is turned into text with toString; null is returned after a
			// failed read.
			ret=xset.getPropertyValue("VariableName").toString();
		} catch (UnknownPropertyException e)
		{
            logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e)
		{
            logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}

	public boolean isVisible() {
		XPropertySet xset=(XPropertySet)UnoRuntime.queryInterface(XPropertySet.class, xField);
		boolean ret=false;
		try
		{
			// Unboxed Boolean; false after a failed read, the same as a hidden field.
			ret=(Boolean)xset.getPropertyValue("Visible");
		} catch (UnknownPropertyException e)
		{
            logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e)
		{
            logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}



	public void setContent(String content) {
		XPropertySet xset=(XPropertySet)UnoRuntime.queryInterface(XPropertySet.class, xField);
		try
		{
			// Content is only written; getValue reads the separate Value property, not this one.
			xset.setPropertyValue("Content", content);
		} catch (Exception e)
		{
			throw ExceptionUtil.creatSymphonyException(e);
		}
	}

	public void setValue(double value) {
		XPropertySet xset=(XPropertySet)UnoRuntime.queryInterface(XPropertySet.class, xField);
		try
		{
			// Boxed to Double because setPropertyValue takes an Object.
			xset.setPropertyValue("Value", new Double(value));
		} catch (Exception e)
		{
			throw ExceptionUtil.creatSymphonyException(e);
		}

	}

	public void setVisible(boolean visible) {
		XPropertySet xset=(XPropertySet)UnoRuntime.queryInterface(XPropertySet.class, xField);
		try
		{
			// Boxed to Boolean for setPropertyValue; this is the counterpart of isVisible.
			xset.setPropertyValue("Visible", new Boolean(visible));
		} catch (Exception e)
		{
			throw ExceptionUtil.creatSymphonyException(e);
		}

	}

}
