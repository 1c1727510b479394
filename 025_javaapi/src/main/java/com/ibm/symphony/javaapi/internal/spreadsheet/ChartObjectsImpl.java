/*
 * Wraps the collection of chart objects on a sheet: it adds new ones, looks them up by index,
 * counts and removes them, wrapping each returned chart object in a new ChartObjectImpl. Adding
 * goes through JobUtil.runJobWithOOMainThread, while lookup, count and removal call the collection
 * directly.
 */
package com.ibm.symphony.javaapi.internal.spreadsheet;

import com.ibm.symphony.javaapi.Application;
import com.ibm.symphony.javaapi.exception.ExceptionUtil;
import com.ibm.symphony.javaapi.exception.SymphonyException;
import com.ibm.symphony.javaapi.internal.JobResult;
import com.ibm.symphony.javaapi.internal.JobRunnable;
import com.ibm.symphony.javaapi.internal.JobUtil;
import com.ibm.symphony.javaapi.spreadsheet.ChartObject;
import com.ibm.symphony.javaapi.spreadsheet.ChartObjects;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.beans.XPropertySet;
import com.sun.star.lang.WrappedTargetException;
import com.sun.star.uno.UnoRuntime;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ChartObjectsImpl implements ChartObjects {

	private static Logger logger = Logger.getLogger(ChartObjectsImpl.class
			.getPackage().getName());

	private com.ibm.symphony.uno.spreadsheet.XChartObjects xchartobjects = null;

	public ChartObjectsImpl(com.ibm.symphony.uno.spreadsheet.XChartObjects xcos) {
		this.xchartobjects = xcos;
	}

	public ChartObject add(final String name, final int left, final int top, final int width, final int height,
			final boolean rowHeader, final boolean columnHeader) throws SymphonyException {
		// The Add call runs inside a JobRunnable passed to JobUtil.runJobWithOOMainThread; its
		// return value comes back through JobResult.getResult and is cast to XChartObject below.
		JobResult result = JobUtil.runJobWithOOMainThread(new JobRunnable(){
			public Object run() throws Exception{
				return xchartobjects.Add(name, left, top, width, height,
						rowHeader, columnHeader);
			}
		});
		com.ibm.symphony.uno.spreadsheet.XChartObject xco = 
			(com.ibm.symphony.uno.spreadsheet.XChartObject) result.getResult();
		return new ChartObjectImpl(xco);
	}

	public ChartObject add(final String name, final int left, final int top, final int width, final int height)
			throws SymphonyException {
		// Shorter form in which both header flags default to false.
		return add(name, left, top, width, height, false, false);
	}

	public Application getApplication() {
		return Application.getInstance();
	}

	public int getCount() {
		XPropertySet propset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xchartobjects);
		int ret = 0;
		try {
			// Count is read as a property; 0 is returned when the read fails, which looks the same
			// as an empty collection.
			ret = (Integer) propset.getPropertyValue("Count");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}

	public ChartObject item(int index) throws SymphonyException {
		com.ibm.symphony.uno.spreadsheet.XChartObject xco = null;
		try {
			// An index the collection rejects surfaces as a SymphonyException built from the
			// original exception.
			xco = xchartobjects.Item(index);
		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}
		return new ChartObjectImpl(xco);
	}

	public void remove() {
		try {
			// Failures are logged, not thrown.
			xchartobjects.Remove();
		} catch (Exception e) {
			logger.log(Level.WARNING, e.getMessage());
		}
	}
}
