/*
 * Wraps one UNO table cell of a presentation table as a PresentationTableCell. Each call becomes
 * either a property read or write on the wrapped cell or a call to its Borders method. Border and
 * range reads rethrow failures as SymphonyException. Text and fill reads and writes only log a
 * warning, so their callers get null or no effect instead of an error. The fill format wrapper is
 * built on the first request and then reused by the same cell object.
 */
package com.ibm.symphony.javaapi.internal.presentation;

import com.ibm.symphony.javaapi.Application;
import com.ibm.symphony.javaapi.Border;
import com.ibm.symphony.javaapi.document.TextRange;
import com.ibm.symphony.javaapi.exception.ExceptionUtil;
import com.ibm.symphony.javaapi.exception.SymphonyException;
import com.ibm.symphony.javaapi.internal.BorderImpl;
import com.ibm.symphony.javaapi.internal.document.TextRangeImpl;
import com.ibm.symphony.javaapi.presentation.FillFormat;
import com.ibm.symphony.javaapi.presentation.PresentationTableCell;
import com.ibm.symphony.uno.XBorder;
import com.ibm.symphony.uno.document.XTextRange;
import com.ibm.symphony.uno.document.XTextTableCell;
import com.ibm.symphony.uno.presentation.XFillFormat;
import com.sun.star.beans.PropertyVetoException;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.lang.WrappedTargetException;
import com.sun.star.uno.UnoRuntime;

import java.util.logging.Level;
import java.util.logging.Logger;

public class PresentationTableCellImpl implements PresentationTableCell {
	private static Logger logger = Logger.getLogger(PresentationTableCellImpl.class.getPackage().getName());
	
	/**
	 * The wrapped cell handle; the constructor sets it once and every method works through it.
	 */
	private XTextTableCell xttc = null;
	/**
	 * Cache checked by getFillFormat; while it is null the next call queries the cell again, so a
	 * query that yields null is repeated on every call.
	 */
	private XFillFormat xFillFormat;
	/**
	 * The wrapper returned by getFillFormat; it is rebuilt together with xFillFormat and only
	 * while that field is null.
	 */
	private FillFormatImpl fillFormat;
	
	public PresentationTableCellImpl(XTextTableCell xttcs){
		xttc = xttcs;
	}
	
	public Application getApplication() {
		return Application.getInstance();
	}

	/**
	 * The position goes straight to the cell's Borders call with no check here; any failure
	 * becomes a SymphonyException, and the returned BorderImpl wraps whatever handle the call
	 * produced.
	 */
	public Border borders(int position) throws SymphonyException {
		XBorder xBdr = null;
		try {
			xBdr = xttc.Borders(position);
		}catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}
		return new BorderImpl(xBdr);
	}

	/**
	 * A failed "Range" read is rethrown as a SymphonyException.
	 */
	public TextRange getRange() {
		// The cell is viewed through its XPropertySet interface so the named "Range" property can
		// be read; the value arrives as a plain Object and is queried for XTextRange below.
		com.sun.star.beans.XPropertySet propset = (com.sun.star.beans.XPropertySet) UnoRuntime
				.queryInterface(com.sun.star.beans.XPropertySet.class, xttc);
		Object o = null;
		try {
			o = propset.getPropertyValue("Range");
		} catch (UnknownPropertyException e) {
			throw ExceptionUtil.creatSymphonyException(e);
		} catch (WrappedTargetException e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}

		XTextRange xRange =  (XTextRange)UnoRuntime.queryInterface(XTextRange.class, o);
		return new TextRangeImpl(xRange);
	}

	/**
	 * Returns the string form of the "Text" property, or null when the property is unknown or its
	 * read fails; those failures are only logged at WARNING level.
	 */
	public String getText() {
		com.sun.star.beans.XPropertySet xset = (com.sun.star.beans.XPropertySet) UnoRuntime
				.queryInterface(com.sun.star.beans.XPropertySet.class, xttc);
		String ret = null;
		try {
			ret = xset.getPropertyValue("Text").toString();
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}

	/**
	 * Writes the given string to the "Text" property; each of the four property-write failures is
	 * logged and swallowed, so the caller cannot tell whether the text changed.
	 */
	public void setText(String text) {
		com.sun.star.beans.XPropertySet xset = (com.sun.star.beans.XPropertySet) UnoRuntime
				.queryInterface(com.sun.star.beans.XPropertySet.class, xttc);
		try {
			xset.setPropertyValue("Text", text);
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


	public FillFormat getFillFormat() {
		// fetched once from the cell's "FillFormat" property and cached
		if(xFillFormat == null)
		{
			com.sun.star.beans.XPropertySet xset = (com.sun.star.beans.XPropertySet) UnoRuntime
					.queryInterface(com.sun.star.beans.XPropertySet.class, xttc);
			Object o = null;
			try {
				o = xset.getPropertyValue("FillFormat");
			}catch(UnknownPropertyException e){
				logger.log(Level.WARNING, e.getMessage());
			} catch (WrappedTargetException e) {
				logger.log(Level.WARNING, e.getMessage());
			}
			// If the read above failed, o stays null and is still passed to queryInterface;
			// whatever this query returns decides whether the cache counts as filled.
			xFillFormat = (XFillFormat)UnoRuntime.queryInterface(XFillFormat.class, o);
			fillFormat = new FillFormatImpl(xFillFormat);
		}

		return fillFormat;
	}

}
