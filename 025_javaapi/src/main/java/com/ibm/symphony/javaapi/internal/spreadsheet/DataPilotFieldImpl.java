/*
 * Adapts one data pilot field to the DataPilotField interface by reading and writing its Function,
 * Name and Orientation properties through the XPropertySet view of the held field. The getters log
 * failures and return a default: 0 for Function and Orientation, null for Name. The two setters
 * differ: setFunction rethrows any error as a SymphonyException, while setOrientation logs each of
 * the four checked property exceptions and returns normally.
 */
package com.ibm.symphony.javaapi.internal.spreadsheet;

import com.ibm.symphony.javaapi.Application;
import com.ibm.symphony.javaapi.exception.ExceptionUtil;
import com.ibm.symphony.javaapi.exception.SymphonyException;
import com.ibm.symphony.javaapi.spreadsheet.DataPilotField;
import com.ibm.symphony.uno.spreadsheet.XDataPilotField;
import com.sun.star.beans.PropertyVetoException;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.beans.XPropertySet;
import com.sun.star.lang.WrappedTargetException;
import com.sun.star.uno.UnoRuntime;

import java.util.logging.Level;
import java.util.logging.Logger;

public class DataPilotFieldImpl implements DataPilotField {

	private static Logger logger = Logger.getLogger(DataPilotFieldImpl.class
			.getPackage().getName());

	private XDataPilotField xdpf = null;

	/**
	 * The argument is named xdpt but is stored in xdpf, which every method queries.
	 */
	public DataPilotFieldImpl(XDataPilotField xdpt) {
		this.xdpf = xdpt;
	}

	public Application getApplication() {
		return Application.getInstance();
	}

	public int getFunction() {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xdpf);
		// 0 is returned when the read fails, indistinguishable from a stored Function of 0.
		int func = 0;
		try {
			func = (Integer) xset.getPropertyValue("Function");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return func;
	}

	public String getName() {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xdpf);
		// Stays null when the read fails; otherwise holds the value's toString.
		String dpfname = null;
		try {
			dpfname = xset.getPropertyValue("Name").toString();
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return dpfname;
	}

	public int getOrientation() {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xdpf);
		int orient = 0;
		try {
			orient = (Integer) xset.getPropertyValue("Orientation");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return orient;
	}

	public void setFunction(int function) throws SymphonyException {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xdpf);
		try {
			// Any failure, including a veto or an illegal value, reaches the caller as a
			// SymphonyException.
			xset.setPropertyValue("Function", new Integer(function));
		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}
	}

	public void setOrientation(int orientation) {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xdpf);
		try {
			// Each failure is logged and swallowed, so no error reaches the caller when the
			// orientation is rejected.
			xset.setPropertyValue("Orientation", new Integer(orientation));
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
