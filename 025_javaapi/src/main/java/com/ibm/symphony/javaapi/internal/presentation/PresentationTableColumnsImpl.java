/*
 * Wraps the UNO column collection of a presentation table, exposing add, remove, item, count and a
 * collection-wide width. Adding goes through JobUtil.runJob, and the new column handle taken from
 * the job result is wrapped as a PresentationTableColumnImpl. Item and remove call the collection
 * directly and convert failures to SymphonyException. Count and width are read as properties of
 * the collection and fall back to 0 with a logged warning.
 */
package com.ibm.symphony.javaapi.internal.presentation;

import com.ibm.symphony.javaapi.Application;
import com.ibm.symphony.javaapi.exception.ExceptionUtil;
import com.ibm.symphony.javaapi.exception.SymphonyException;
import com.ibm.symphony.javaapi.internal.JobResult;
import com.ibm.symphony.javaapi.internal.JobRunnable;
import com.ibm.symphony.javaapi.internal.JobUtil;
import com.ibm.symphony.javaapi.presentation.PresentationTableColumn;
import com.ibm.symphony.javaapi.presentation.PresentationTableColumns;
import com.ibm.symphony.uno.document.XTextTableColumn;
import com.ibm.symphony.uno.document.XTextTableColumns;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.lang.WrappedTargetException;
import com.sun.star.uno.UnoRuntime;

import java.util.logging.Level;
import java.util.logging.Logger;

public class PresentationTableColumnsImpl implements PresentationTableColumns {

	private static Logger logger = Logger
			.getLogger(PresentationTableColumnsImpl.class.getPackage().getName());

	private XTextTableColumns xColumns = null;

	public PresentationTableColumnsImpl(XTextTableColumns columns) {
		xColumns = columns;
	}

	/**
	 * Uses the fixed index 65537 with a count of 1; the index reaches the UNO Add call unchanged.
	 */
	public PresentationTableColumn add() throws SymphonyException {
		return add(65537, 1);
	}

	public PresentationTableColumn add(int index) throws SymphonyException {
		return add(index, 1);
	}

	/**
	 * The parameters are final because the anonymous JobRunnable captures them; the job's return
	 * value is cast to XTextTableColumn, so Add must yield a column handle for the cast to
	 * succeed.
	 */
	public PresentationTableColumn add(final int index, final int count) throws SymphonyException {
		JobResult rst = JobUtil.runJob(new JobRunnable() {
			public Object run() throws Exception {
				return xColumns.Add(index, count);
			}
		});
		XTextTableColumn xColumn = (XTextTableColumn) rst.getResult();
		return new PresentationTableColumnImpl(xColumn);
	}

	public Application getApplication() {
		return Application.getInstance();
	}

	/**
	 * Count is read as a property of the collection, not through a method; a failed read logs and
	 * returns 0, the same value an empty collection reports.
	 */
	public int getCount() {
		com.sun.star.beans.XPropertySet xset = (com.sun.star.beans.XPropertySet) UnoRuntime
				.queryInterface(com.sun.star.beans.XPropertySet.class, xColumns);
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
	 * Each successful call wraps the handle in a new PresentationTableColumnImpl, so two calls for
	 * one index return distinct wrapper objects.
	 */
	public PresentationTableColumn item(int index) throws SymphonyException {
		XTextTableColumn xColumn = null;
		try {
			xColumn = xColumns.Item(index);
		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}
		return new PresentationTableColumnImpl(xColumn);
	}

	/**
	 * Mirrors add(): the fixed index 65537 and count 1 are handed to remove(int, int).
	 */
	public void remove() throws SymphonyException {
		remove(65537, 1);
	}
	
	public void remove(int beginIdx) throws SymphonyException {
		remove(beginIdx, 1);
	}

	/**
	 * beginIdx and count go to the UNO Remove call unchanged; any exception is rethrown as a
	 * SymphonyException.
	 */
	public void remove(int beginIdx, int count) throws SymphonyException {
		try {
			xColumns.Remove(beginIdx, count);
		}catch(Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}
	}

	/**
	 * Reads "Width" on the whole collection rather than on one column; a failed read logs and
	 * returns 0.
	 */
	public int getWidth() {
		com.sun.star.beans.XPropertySet xset = (com.sun.star.beans.XPropertySet) UnoRuntime
				.queryInterface(com.sun.star.beans.XPropertySet.class, xColumns);
		int ret = 0;
		try {
			ret = (Integer) xset.getPropertyValue("Width");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}

	/**
	 * Writes "Width" on the collection; unlike getWidth, any failure is rethrown as a
	 * SymphonyException.
	 */
	public void setWidth(int Width) {
		com.sun.star.beans.XPropertySet xset = (com.sun.star.beans.XPropertySet) UnoRuntime
				.queryInterface(com.sun.star.beans.XPropertySet.class, xColumns);
		try {
			xset.setPropertyValue("Width", new Integer(Width));
		}catch(Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}
	}

}
