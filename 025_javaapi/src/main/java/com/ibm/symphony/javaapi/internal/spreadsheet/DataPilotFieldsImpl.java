/*
 * Adapts a collection of data pilot fields, reporting its size from the Count property and
 * wrapping each field fetched by index in a new DataPilotFieldImpl.
 */
package com.ibm.symphony.javaapi.internal.spreadsheet;

import com.ibm.symphony.javaapi.Application;
import com.ibm.symphony.javaapi.exception.ExceptionUtil;
import com.ibm.symphony.javaapi.exception.SymphonyException;
import com.ibm.symphony.javaapi.spreadsheet.DataPilotField;
import com.ibm.symphony.javaapi.spreadsheet.DataPilotFields;
import com.ibm.symphony.uno.spreadsheet.XDataPilotField;
import com.ibm.symphony.uno.spreadsheet.XDataPilotFields;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.beans.XPropertySet;
import com.sun.star.lang.WrappedTargetException;
import com.sun.star.uno.UnoRuntime;

import java.util.logging.Level;
import java.util.logging.Logger;

public class DataPilotFieldsImpl implements DataPilotFields {

	private static Logger logger = Logger.getLogger(DataPilotFieldsImpl.class
			.getPackage().getName());

	private XDataPilotFields xdpfs = null;

	public DataPilotFieldsImpl(XDataPilotFields xdpt) {
		this.xdpfs = xdpt;
	}

	public Application getApplication() {
		return Application.getInstance();
	}

	public int getCount() {
		XPropertySet propset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xdpfs);
		// 0 is returned when the Count read fails, the same result as an empty collection.
		int ret = 0;
		try {
			ret = (Integer) propset.getPropertyValue("Count");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}

	public DataPilotField item(int index) {
		XDataPilotField xdpf = null;
		try{
			// Any error from Item, such as a rejected index, is rethrown as the exception
			// ExceptionUtil.creatSymphonyException builds, so no wrapper is created for it.
			xdpf = xdpfs.Item(index);
		}catch(Exception e){
			throw ExceptionUtil.creatSymphonyException(e);
		}
		return new DataPilotFieldImpl(xdpf);
	}
}
