/*
 * Adapts one spreadsheet chart to the Chart interface, holding the chart reference given at
 * construction and returning it through getUNOObject. Plot direction and chart type are read and
 * written as the PlotBy and ChartType properties of its XPropertySet view. Failures there are only
 * logged, so the getters fall back to -1 or an empty string and the setters return normally. The
 * title is read the same way and wrapped in a ChartTitleImpl. chartWizard and setSourceData take a
 * Range that must also be a UNOObject, turn its underlying object into an XRange, and call the
 * chart either through JobUtil or directly.
 */
package com.ibm.symphony.javaapi.internal.spreadsheet;

import com.ibm.symphony.javaapi.Application;
import com.ibm.symphony.javaapi.exception.ExceptionUtil;
import com.ibm.symphony.javaapi.exception.SymphonyException;
import com.ibm.symphony.javaapi.internal.JobRunnable;
import com.ibm.symphony.javaapi.internal.JobUtil;
import com.ibm.symphony.javaapi.internal.UNOObject;
import com.ibm.symphony.javaapi.spreadsheet.Chart;
import com.ibm.symphony.javaapi.spreadsheet.ChartTitle;
import com.ibm.symphony.javaapi.spreadsheet.Range;
import com.sun.star.beans.PropertyVetoException;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.beans.XPropertySet;
import com.sun.star.lang.WrappedTargetException;
import com.sun.star.uno.UnoRuntime;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ChartImpl implements Chart, UNOObject {

	private static Logger logger = Logger.getLogger(ChartImpl.class
			.getPackage().getName());

	/**
	 * Set only by the constructor; every method reads or queries this reference.
	 */
	private com.ibm.symphony.uno.spreadsheet.XChart xchart = null;

	public ChartImpl(com.ibm.symphony.uno.spreadsheet.XChart xc) {
		this.xchart = xc;
	}

	public void chartWizard(Range range, final String gallery, final int plotBy,
			final String title, final boolean hasLegend) throws SymphonyException {
		// A Range that does not also implement UNOObject fails here with a ClassCastException
		// before any chart call is made.
		UNOObject unoobj = (UNOObject) range;
		final com.ibm.symphony.uno.spreadsheet.XRange xrange = 
			(com.ibm.symphony.uno.spreadsheet.XRange)
				UnoRuntime.queryInterface(com.ibm.symphony.uno.spreadsheet.XRange.class, 
						unoobj.getUNOObject());
		// The wizard call is wrapped in a JobRunnable and handed to JobUtil.runJob rather than
		// made inline; the parameters are final so the anonymous class can capture them, and run
		// returns null because the call yields nothing.
		JobUtil.runJob(new JobRunnable(){
			public Object run() throws Exception{
				xchart.ChartWizard(xrange, gallery, plotBy, title, hasLegend);
				return null;
			}
		});
	}

	public Application getApplication() {
		return Application.getInstance();
	}

	public ChartTitle getChartTitle() {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xchart);
		// If the read fails, o stays null and that null is what gets queried for XChartTitle
		// below, so a ChartTitleImpl is still constructed and returned.
		Object o = null;
		try {
			o = xset.getPropertyValue("ChartTitle");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		com.ibm.symphony.uno.spreadsheet.XChartTitle xcharttitle = (com.ibm.symphony.uno.spreadsheet.XChartTitle) UnoRuntime
				.queryInterface(com.ibm.symphony.uno.spreadsheet.XChartTitle.class, o);
		return new ChartTitleImpl(xcharttitle);
	}

	public int getPlotBy() {
		XPropertySet propset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xchart);
		// Returned as -1 when the read throws either of the two caught exceptions.
		int ret = -1;
		try {
			ret = (Integer) propset.getPropertyValue("PlotBy");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}

	public String getChartType() {
		XPropertySet propset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xchart);
		// An empty string is returned when the read fails; a null property value would pass the
		// String cast and be returned as null.
		String ret = "";
		try {
			ret = (String) propset.getPropertyValue("ChartType");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}

	public void setPlotBy(int plotby) {
		XPropertySet propset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xchart);
		try {
			// Every failure here, including a veto or an illegal value, is logged and swallowed,
			// so the caller gets no sign the new value was not applied.
			propset.setPropertyValue("PlotBy", new Integer(plotby));
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (PropertyVetoException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (com.sun.star.lang.IllegalArgumentException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
	}

	public void setChartType(String type) {
		XPropertySet propset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xchart);
		try {
			propset.setPropertyValue("ChartType", type);
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (PropertyVetoException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (com.sun.star.lang.IllegalArgumentException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
	}

	public Object getUNOObject() {
		return xchart;
	}

	public void setSourceData(Range range) throws SymphonyException {
		UNOObject unoobj = (UNOObject) range;
		com.ibm.symphony.uno.spreadsheet.XRange xrange = (com.ibm.symphony.uno.spreadsheet.XRange) UnoRuntime
				.queryInterface(com.ibm.symphony.uno.spreadsheet.XRange.class, unoobj.getUNOObject());
		try {
			// Called directly rather than through JobUtil as chartWizard is; any exception is
			// rethrown as a SymphonyException.
			xchart.SetSourceData(xrange);
		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}
	}
}
