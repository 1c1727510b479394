/*
 * Wraps the UNO row collection of a presentation table, mirroring the column collection. Add runs
 * through JobUtil.runJob and wraps the returned row handle. Item and remove call the collection
 * directly and rethrow failures as SymphonyException. Count and the collection-wide height are
 * read as properties and fall back to 0 on failure. Unlike the column collection, setting the
 * height only logs failures instead of throwing.
 */
package com.ibm.symphony.javaapi.internal.presentation;

import com.ibm.symphony.javaapi.Application;
import com.ibm.symphony.javaapi.exception.ExceptionUtil;
import com.ibm.symphony.javaapi.exception.SymphonyException;
import com.ibm.symphony.javaapi.internal.JobResult;
import com.ibm.symphony.javaapi.internal.JobRunnable;
import com.ibm.symphony.javaapi.internal.JobUtil;
import com.ibm.symphony.javaapi.presentation.PresentationTableRow;
import com.ibm.symphony.javaapi.presentation.PresentationTableRows;
import com.ibm.symphony.uno.document.XTextTableRow;
import com.ibm.symphony.uno.document.XTextTableRows;
import com.sun.star.beans.PropertyVetoException;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.lang.WrappedTargetException;
import com.sun.star.uno.UnoRuntime;

import java.util.logging.Level;
import java.util.logging.Logger;

public class PresentationTableRowsImpl implements PresentationTableRows {

	private static Logger logger = Logger.getLogger(PresentationTableRowsImpl.class.getPackage().getName());
	
	private XTextTableRows xttrs = null;
	
	public PresentationTableRowsImpl(XTextTableRows xttrss){
		xttrs = xttrss;
	}
	
	/**
	 * Inserts one row at rowIndex by delegating with count 1.
	 */
	public PresentationTableRow add(int rowIndex) throws SymphonyException {
		return add(rowIndex, 1);
	}
	
	/**
	 * Delegates with the fixed index 65537 and count 1; the index reaches the UNO Add call
	 * unchanged.
	 */
	public PresentationTableRow add() throws SymphonyException {
		return add(65537, 1);
	}
	
	/**
	 * rowIndex and count are final so the anonymous JobRunnable can capture them; the job result
	 * is cast to XTextTableRow before it is wrapped.
	 */
	public PresentationTableRow add(final int rowIndex, final int count) throws SymphonyException {
		JobResult rst = JobUtil.runJob(new JobRunnable() {
			public Object run() throws Exception {
				return xttrs.Add(rowIndex, count);
			}
		});
		XTextTableRow xRow = (XTextTableRow) rst.getResult();
		return new PresentationTableRowImpl(xRow);
	}

	public Application getApplication() {
		return Application.getInstance();
	}

	/**
	 * A failed "Count" read returns 0, the same value an empty collection would report.
	 */
	public int getCount() {
		com.sun.star.beans.XPropertySet xset = (com.sun.star.beans.XPropertySet) UnoRuntime
				.queryInterface(com.sun.star.beans.XPropertySet.class, xttrs);
		int ret = 0;
		try {
			ret = (Integer) xset.getPropertyValue("Count");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}

	/**
	 * Height is read from the collection as a whole; a failure logs a warning and yields 0.
	 */
	public int getHeight() {
		com.sun.star.beans.XPropertySet xset = (com.sun.star.beans.XPropertySet) UnoRuntime
				.queryInterface(com.sun.star.beans.XPropertySet.class, xttrs);
		int ret = 0;
		try {
			ret = (Integer) xset.getPropertyValue("Height");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}

	/**
	 * Any failure of the UNO Item call becomes a SymphonyException; on success the handle is
	 * wrapped in a new PresentationTableRowImpl, so two calls return distinct wrapper objects.
	 */
	public PresentationTableRow item(int index) throws SymphonyException {
		XTextTableRow xRow = null;
		try {
			xRow = xttrs.Item(index);
		}catch(Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}
		return new PresentationTableRowImpl(xRow);
	}
	
	/**
	 * Removes with the fixed index 65537 and count 1, the same values add() uses.
	 */
	public void remove() throws SymphonyException {
		remove(65537, 1);
	}

	public void remove(int beginIdx) throws SymphonyException {
		remove(beginIdx, 1);
	}

	/**
	 * The arguments go to the UNO Remove call unchanged; any exception is rethrown as a
	 * SymphonyException.
	 */
	public void remove(int beginIdx, int count) throws SymphonyException {
		try {
			xttrs.Remove(beginIdx, count);
		}catch(Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}
	}

	/**
	 * Writes "Height" on the whole collection; each of the four checked write exceptions is logged
	 * at WARNING level and the method returns normally.
	 */
	public void setHeight(int height) {
		com.sun.star.beans.XPropertySet xset = (com.sun.star.beans.XPropertySet) UnoRuntime
				.queryInterface(com.sun.star.beans.XPropertySet.class, xttrs);
		try {
			xset.setPropertyValue("Height", new Integer(height));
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
