/*
 * Wraps the UNO XSpreadsheets collection and returns Spreadsheet wrappers for the documents it
 * manages. Creating, attaching, opening, closing and saving run through JobUtil.runJob under a job
 * name and are synchronized on this instance, while getCount and item call the handle directly.
 * Each XSpreadsheet handle that comes back is passed to DocumentsFactory, which supplies the
 * Spreadsheet object given to the caller.
 */
package com.ibm.symphony.javaapi.internal.spreadsheet;

import com.ibm.symphony.javaapi.Application;
import com.ibm.symphony.javaapi.exception.ExceptionUtil;
import com.ibm.symphony.javaapi.exception.SymphonyException;
import com.ibm.symphony.javaapi.internal.DocumentsFactory;
import com.ibm.symphony.javaapi.internal.JobResult;
import com.ibm.symphony.javaapi.internal.JobRunnable;
import com.ibm.symphony.javaapi.internal.JobUtil;
import com.ibm.symphony.javaapi.internal.Util;
import com.ibm.symphony.javaapi.spreadsheet.Spreadsheet;
import com.ibm.symphony.javaapi.spreadsheet.Spreadsheets;
import com.ibm.symphony.uno.CallFrom;
import com.ibm.symphony.uno.spreadsheet.XSpreadsheet;
import com.ibm.symphony.uno.spreadsheet.XSpreadsheets;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.beans.XPropertySet;
import com.sun.star.lang.WrappedTargetException;
import com.sun.star.lang.XComponent;
import com.sun.star.uno.UnoRuntime;

import java.util.logging.Level;
import java.util.logging.Logger;

public class SpreadsheetsImpl implements Spreadsheets {

	private static Logger logger = Logger.getLogger(SpreadsheetsImpl.class.getPackage().getName());

	/**
	 * The collection handle, set once by the constructor.
	 */
	private XSpreadsheets xspreadsheets = null;

	public SpreadsheetsImpl(XSpreadsheets spreadsheets) {
		xspreadsheets = spreadsheets;
	}

	@Override
	public Application getApplication() {
		return Application.getInstance();
	}

	@Override
	public int getCount() {
		XPropertySet propset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xspreadsheets);
		// Starts at 0, which is what callers get when the Count property cannot be read.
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

	@Override
	public synchronized Spreadsheet addSpreadsheet(final String template,
			final boolean newTemplate, final boolean visible)
			throws SymphonyException {
		// The new document handle comes back as the job result and is wrapped by
		// DocumentsFactory.createSpreadsheet, whereas open, attach and item use
		// DocumentsFactory.getSpreadsheet.
		JobResult result = JobUtil.runJob(new JobRunnable() {
			@Override
			public Object run() throws Exception {
				return xspreadsheets.AddSpreadsheet(template, newTemplate,
						visible, CallFrom.JavaClient);
			}
		}, "addSpreadsheet");

		// Pauses with Util.sleep(500) after the job returns and before the result is read;
		// openSpreadsheet does the same.
		Util.sleep(500);
		XSpreadsheet ret = (XSpreadsheet) result.getResult();
		return DocumentsFactory.createSpreadsheet(ret);

	}

	/**
	 * Hands an existing UNO component to AttachToSpreadsheet and returns the factory's wrapper for
	 * the resulting handle; unlike add and open, there is no pause afterwards.
	 */
	public synchronized Spreadsheet attachSpreadsheet(
			final XComponent component) {
		JobResult result = JobUtil.runJob(new JobRunnable() {
			@Override
			public Object run() throws Exception {
				return xspreadsheets.AttachToSpreadsheet(component);
			}
		}, "attachSpreadsheet");
		XSpreadsheet xspreadsheet = (XSpreadsheet) result.getResult();
		return DocumentsFactory.getSpreadsheet(xspreadsheet);
	}

	@Override
	public synchronized void closeSpreadsheets(final boolean saveChange) {
		JobUtil.runJob(new JobRunnable() {
			@Override
			public Object run() throws Exception {
				xspreadsheets.CloseSpreadsheets(saveChange,
						CallFrom.JavaClient);
				return null;
			}
		}, "closespreadsheets");
	}

	@Override
	public Spreadsheet item(int index) throws SymphonyException {
		XSpreadsheet ret = null;
		try {
			// Any exception from Item is converted by ExceptionUtil.creatSymphonyException and
			// rethrown, so callers see only SymphonyException.
			ret = xspreadsheets.Item(index);
		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}
		return DocumentsFactory.getSpreadsheet(ret);
	}

	@Override
	public Spreadsheet openSpreadsheet(String fileName, boolean visible)
			throws SymphonyException {
		// Opens without a password by passing an empty string.
		return openSpreadsheet(fileName, visible, "");
	}

	@Override
	public synchronized Spreadsheet openSpreadsheet(final String fileName,
			final boolean visible, final String password)
			throws SymphonyException {
		JobResult result = JobUtil.runJob(new JobRunnable() {
			@Override
			public Object run() throws Exception {
				return xspreadsheets.OpenSpreadsheet(fileName, visible,
						password, CallFrom.JavaClient);
			}
		}, "openspreadsheet");

		Util.sleep(500);
		XSpreadsheet ret = (XSpreadsheet) result.getResult();
		return DocumentsFactory.getSpreadsheet(ret);
	}

	@Override
	public synchronized void saveSpreadsheets() {
		JobUtil.runJob(new JobRunnable() {
			@Override
			public Object run() throws Exception {
				xspreadsheets.SaveSpreadsheets(CallFrom.JavaClient);
				return null;
			}
		}, "saveSpreadsheets");
	}

}
