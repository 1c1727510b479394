/*
 * Reads a show-variable field's value, variable name and display mode through XPropertySet on the
 * wrapped XField. It rebinds the field to a variable through the XShowVariableField interface.
 * Getters log failures and return 0 or null, while setVariable rethrows failures as
 * SymphonyException.
 */
package com.ibm.symphony.javaapi.internal.document;

import com.ibm.symphony.javaapi.document.ShowVariableField;
import com.ibm.symphony.javaapi.exception.ExceptionUtil;
import com.ibm.symphony.uno.document.XField;
import com.ibm.symphony.uno.document.XShowVariableField;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.beans.XPropertySet;
import com.sun.star.lang.WrappedTargetException;
import com.sun.star.uno.UnoRuntime;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ShowVariableFieldImpl extends AbstractField implements
		ShowVariableField {
	
	private static Logger logger=Logger.getLogger(ShowVariableFieldImpl.class.getPackage().getName());

	public ShowVariableFieldImpl(XField field) {
		super(field);
	}

	public double getValue() {
		XPropertySet xset=(XPropertySet)UnoRuntime.queryInterface(XPropertySet.class, xField);
		double ret=0;
		try
		{
			// Value is unboxed as Double; a failed read returns 0.
			ret=(Double)xset.getPropertyValue("Value");
		} catch (UnknownPropertyException e)
		{
            logger.log(Level.WARNING,e.getMessage());
		} catch (WrappedTargetException e)
		{
            logger.log(Level.WARNING,e.getMessage());
		}
		return ret;
	}

	public String getVariableName() {
		XPropertySet xset=(XPropertySet)UnoRuntime.queryInterface(XPropertySet.class, xField);
		String ret=null;
		try
		{
			// The property value is turned into text with toString; null after a failed read.
			ret=xset.getPropertyValue("VariableName").toString();
		} catch (UnknownPropertyException e)
		{
            logger.log(Level.WARNING,e.getMessage());
		} catch (WrappedTargetException e)
		{
            logger.log(Level.WARNING,e.getMessage());
		}
		return ret;
	}

	public int getDisplayMode() {
		XPropertySet xset=(XPropertySet)UnoRuntime.queryInterface(XPropertySet.class, xField);
		int ret=0;
		try
		{
			// DisplayMode is unboxed as Integer; a failed read gives 0, the same code that
			// setVariable(String) passes as its default.
			ret=(Integer)xset.getPropertyValue("DisplayMode");
		} catch (UnknownPropertyException e)
		{
            logger.log(Level.WARNING,e.getMessage());
		} catch (WrappedTargetException e)
		{

            logger.log(Level.WARNING,e.getMessage());
		}
		return ret;
	}

	public void setVariable(String variableName) {
		// Passes display mode 0, so setVariable(name) has the same effect as setVariable(name, 0).
		setVariable(variableName,0);
	}

	public void setVariable(String variableName, int displayMode) {
		XShowVariableField xShowVariableField=null;
		if(xShowVariableField==null)
		{
			// Rebinding goes through the XShowVariableField interface rather than through a
			// property write.
			xShowVariableField=(XShowVariableField)UnoRuntime.queryInterface(XShowVariableField.class, xField);
		}
		try
		{
			// Name and display mode are set in one UNO call; any failure is rethrown as
			// SymphonyException.
			xShowVariableField.SetVariable(variableName, displayMode);
		}
		catch(Exception e)
		{
			throw ExceptionUtil.creatSymphonyException(e);
		}

	}

}
