/*
 * Exposes a user field's Name, Value, Visible and Content properties by reading and writing them
 * on the XPropertySet of the xField reference inherited from AbstractField. Reads and writes
 * follow different failure rules: the getters log unknown-property and wrapped-target errors and
 * return null, 0.0 or false, while every setter rethrows any exception through ExceptionUtil.
 * Content is written as a String and Value as a Double, each through its own call.
 */
package com.ibm.symphony.javaapi.internal.document;

import com.ibm.symphony.javaapi.document.UserField;
import com.ibm.symphony.javaapi.exception.ExceptionUtil;
import com.ibm.symphony.uno.document.XField;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.beans.XPropertySet;
import com.sun.star.lang.WrappedTargetException;
import com.sun.star.uno.UnoRuntime;

import java.util.logging.Level;
import java.util.logging.Logger;

public class UserFieldImpl extends AbstractField implements UserField {

	private static Logger logger = Logger.getLogger(UserFieldImpl.class
			.getPackage().getName());

	public UserFieldImpl(XField field) {
		// The field is handed to AbstractField; this class keeps no reference of its own.
		super(field);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.symphony.javaapi.document.UserField#getName()
	 */
	public String getName() {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xField);
		// Stays null if the Name read fails, unlike TextTableImpl.getName, which falls back to an
		// empty string.
		String ret = null;
		try {
			ret = xset.getPropertyValue("Name").toString();
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.symphony.javaapi.document.UserField#getValue()
	 */
	public double getValue() {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xField);
		double ret = 0.0;
		try {
			// Value is cast to Double; another boxed type would raise a ClassCastException that
			// these catch blocks do not handle.
			ret = ((Double) xset.getPropertyValue("Value")).doubleValue();
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.symphony.javaapi.document.UserField#isVisible()
	 */
	public boolean isVisible() {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xField);
		// Stays false when the Visible read fails.
		boolean ret = false;
		try {
			ret = ((Boolean) xset.getPropertyValue("Visible")).booleanValue();
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.ibm.symphony.javaapi.document.UserField#setContent(java.lang.String)
	 */
	public void setContent(String content) {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xField);
		try {
			// The String is written as given; any exception, including a rejected value, is
			// rethrown through ExceptionUtil.
			xset.setPropertyValue("Content", content);
		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.symphony.javaapi.document.UserField#setValue(double)
	 */
	public void setValue(double value) {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xField);
		try {
			// The double is boxed to Double because setPropertyValue takes an Object, matching the
			// Double that getValue casts back.
			xset.setPropertyValue("Value", new Double(value));
		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.symphony.javaapi.document.UserField#setVisible(boolean)
	 */
	public void setVisible(boolean visible) {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xField);
		try {
			// Unlike isVisible, a failed write of Visible is rethrown, so the caller learns of it.
			xset.setPropertyValue("Visible", new Boolean(visible));
		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}
	}

}
