/*
 * Wraps a UNO number format object: it reads the format code and type, and writes the format code,
 * through the XPropertySet view queried on each call. The type can only be read here, because no
 * setter for it exists. Caught UNO exceptions are logged to the shared package logger and turned
 * into a null result, a 0 result or a silent return.
 */
package com.ibm.symphony.javaapi.internal;

import com.ibm.symphony.javaapi.NumberFormat;
import com.ibm.symphony.uno.XNumberFormat;
import com.sun.star.beans.PropertyVetoException;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.beans.XPropertySet;
import com.sun.star.lang.WrappedTargetException;
import com.sun.star.uno.UnoRuntime;

import java.util.logging.Level;
import java.util.logging.Logger;

public class NumberFormatImpl implements NumberFormat{

	private static Logger logger = Logger.getLogger(NumberFormatImpl.class
			.getPackage().getName());

	private XNumberFormat xnumberformat = null;

	public NumberFormatImpl(XNumberFormat loc_xnf) {
		xnumberformat = loc_xnf;
	}

	public String getFormatCode() {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xnumberformat);
		String ret = null;
		try {
			// Uses toString on the stored value. It returns null instead when the property is
			// unknown or the read fails with a wrapped exception.
			ret = xset.getPropertyValue("FormatCode").toString();
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}

	public short getType() {
		XPropertySet propset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xnumberformat);
		// ret is an int but only ever holds a widened short, so the cast on return loses nothing.
		// For example, a stored Short 2 becomes int 2 and then short 2 again, while a caught
		// failure leaves 0.
		int ret = 0;
		try {
			ret = ((Short) propset.getPropertyValue("Type")).shortValue();
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return (short) ret;
	}

	/**
	 * Writes the code string as given, with no checking here. If the peer rejects it with an
	 * IllegalArgumentException, the only result is a logged warning.
	 */
	public void setFormatCode(String loc_formatcode) {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xnumberformat);
		try {
			xset.setPropertyValue("FormatCode", loc_formatcode);
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (PropertyVetoException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (com.sun.star.lang.IllegalArgumentException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
	}
}
