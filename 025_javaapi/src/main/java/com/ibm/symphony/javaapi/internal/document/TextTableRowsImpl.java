/*
 * Wraps a UNO row collection of a text table behind the TextTableRows interface. Adding, indexing
 * and removing rows call XTextTableRows methods and rethrow failures through ExceptionUtil. The
 * count, height and auto-height values are read and written as properties on the collection's
 * XPropertySet, where failures are only logged and defaults returned. The shorter add and remove
 * overloads all pass to the two-argument forms with a count of 1, so those two methods hold the
 * only calls to Add and Remove.
 */
package com.ibm.symphony.javaapi.internal.document;

import com.ibm.symphony.javaapi.Application;
import com.ibm.symphony.javaapi.document.TextTableRow;
import com.ibm.symphony.javaapi.document.TextTableRows;
import com.ibm.symphony.javaapi.exception.ExceptionUtil;
import com.ibm.symphony.javaapi.exception.SymphonyException;
import com.ibm.symphony.uno.document.XTextTableRow;
import com.ibm.symphony.uno.document.XTextTableRows;
import com.sun.star.beans.PropertyVetoException;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.beans.XPropertySet;
import com.sun.star.lang.WrappedTargetException;
import com.sun.star.uno.UnoRuntime;

import java.util.logging.Level;
import java.util.logging.Logger;

public class TextTableRowsImpl implements TextTableRows {

	private static Logger logger = Logger.getLogger(TextTableRowsImpl.class
			.getPackage().getName());

	/**
	 * The wrapped row collection, assigned only by the constructor; every method works through it.
	 */
	private XTextTableRows xttrs = null;

	public TextTableRowsImpl(XTextTableRows xttrss) {
		this.xttrs = xttrss;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.symphony.javaapi.document.TextTableRows#add(int)
	 */
	public TextTableRow add(int rowIndex) throws SymphonyException {
		// Inserts exactly one row; where it lands relative to rowIndex is decided by the UNO Add
		// method.
		return add(rowIndex, 1);

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.symphony.javaapi.document.TextTableRows#add()
	 */
	public TextTableRow add() throws SymphonyException {
		return add(65537, 1); // 65537 means after last row
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.symphony.javaapi.document.TextTableRows#add(int, int)
	 */
	public TextTableRow add(int rowIndex, int count) throws SymphonyException {

		XTextTableRow xRow = null;
		try {
			// Add returns a single XTextTableRow even when count is greater than 1, and that one
			// result is what gets wrapped.
			xRow = xttrs.Add(rowIndex, count);
		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}

		// A new wrapper is created for each call.
		return new TextTableRowImpl(xRow);
	}

	public Application getApplication() {
		return Application.getInstance();
	}

	public int getCount() {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xttrs);
		// Stays 0 when the Count property cannot be read.
		int ret = 0;
		try {
			ret = ((Integer) xset.getPropertyValue("Count")).intValue();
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
	 * @see com.ibm.symphony.javaapi.document.TextTableRows#getHeight()
	 */
	public int getHeight() {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xttrs);
		int ret = 0;
		try {
			// Height is read on the collection object itself, not on an individual row returned by
			// item; a failed read leaves 0.
			ret = ((Integer) xset.getPropertyValue("Height")).intValue();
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
	 * @see com.ibm.symphony.javaapi.document.TextTableRows#isAutoHeight()
	 */
	public boolean isAutoHeight() {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xttrs);
		// Stays false when the AutoHeight read fails.
		boolean ret = false;
		try {
			ret = ((Boolean) xset.getPropertyValue("AutoHeight"))
					.booleanValue();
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
	 * @see com.ibm.symphony.javaapi.document.TextTableRows#item(int)
	 */
	public TextTableRow item(int index) throws SymphonyException {
		XTextTableRow xRow = null;
		try {
			// The index is forwarded unchanged, and a failed lookup is rethrown through
			// ExceptionUtil instead of producing a wrapper.
			xRow = xttrs.Item(index);
		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}

		return new TextTableRowImpl(xRow);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.symphony.javaapi.document.TextTableRows#remove()
	 */
	public void remove() throws SymphonyException {
		// Passes the same index 65537 that add() uses, with a count of 1.
		remove(65537, 1);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.symphony.javaapi.document.TextTableRows#remove(int)
	 */
	public void remove(int beginIdx) throws SymphonyException {
		// Removes a single row starting at beginIdx.
		remove(beginIdx, 1);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.symphony.javaapi.document.TextTableRows#remove(int, int)
	 */
	public void remove(int beginIdx, int count) throws SymphonyException {
		try {
			// Both arguments go unchanged to the UNO Remove; a failure is rethrown, so unlike
			// setHeight the caller sees it.
			xttrs.Remove(beginIdx, count);
		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.symphony.javaapi.document.TextTableRows#setAutoHeight(boolean
	 * )
	 */
	public void setAutoHeight(boolean auto) {

		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xttrs);
		try {
			// The setters on this collection only log the four property exceptions, so a value the
			// collection rejects gives the caller no error.
			xset.setPropertyValue("AutoHeight", new Boolean(auto));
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

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.symphony.javaapi.document.TextTableRows#setHeight(int)
	 */
	public void setHeight(int height) {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xttrs);
		try {
			// The int is boxed to Integer because setPropertyValue takes an Object; it is written
			// on the whole collection, the same object getHeight reads.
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
