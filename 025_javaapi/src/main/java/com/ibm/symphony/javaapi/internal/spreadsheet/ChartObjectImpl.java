/*
 * Wraps one embedded chart object of a sheet, reading and writing its Name property and reading
 * its Chart property through an XPropertySet view of the held reference. getChart wraps the chart
 * it reads in a new ChartImpl on each call, so two calls give two distinct wrappers. Errors from
 * property access and from remove are logged as warnings and never thrown to the caller.
 */
package com.ibm.symphony.javaapi.internal.spreadsheet;

import com.ibm.symphony.javaapi.Application;
import com.ibm.symphony.javaapi.internal.UNOObject;
import com.ibm.symphony.javaapi.spreadsheet.Chart;
import com.ibm.symphony.javaapi.spreadsheet.ChartObject;
import com.sun.star.beans.PropertyVetoException;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.beans.XPropertySet;
import com.sun.star.lang.WrappedTargetException;
import com.sun.star.uno.UnoRuntime;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ChartObjectImpl implements ChartObject, UNOObject {

	private static Logger logger = Logger.getLogger(ChartObjectImpl.class
			.getPackage().getName());

	private com.ibm.symphony.uno.spreadsheet.XChartObject xchartobject = null;

	public ChartObjectImpl(com.ibm.symphony.uno.spreadsheet.XChartObject xco) {
		this.xchartobject = xco;
	}

	public Application getApplication() {
		return Application.getInstance();
	}

	public Chart getChart() {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xchartobject);
		Object o = null;
		try {
			// On failure o stays null and is still queried and wrapped, so a ChartImpl is returned
			// either way.
			o = xset.getPropertyValue("Chart");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		com.ibm.symphony.uno.spreadsheet.XChart xchart = (com.ibm.symphony.uno.spreadsheet.XChart) UnoRuntime
				.queryInterface(com.ibm.symphony.uno.spreadsheet.XChart.class, o);
		return new ChartImpl(xchart);
	}

	public String getName() {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xchartobject);
		// Returned as null when the read fails; otherwise the value's toString is used, so a Name
		// value of any type still yields text.
		String coname = null;
		try {
			coname = xset.getPropertyValue("Name").toString();
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return coname;
	}

	public void remove() {
		try {
			// Any exception from Remove is logged and dropped, so the caller cannot tell whether
			// the removal took place.
			xchartobject.Remove();
		} catch (Exception e) {
			logger.log(Level.WARNING, e.getMessage());
		}
	}

	public void setName(String name) {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xchartobject);
		try {
			xset.setPropertyValue("Name", name);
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

	public Object getUNOObject() {
		return xchartobject;
	}
}
