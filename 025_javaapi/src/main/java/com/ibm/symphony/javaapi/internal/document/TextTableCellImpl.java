/*
 * Wraps one UNO text table cell behind the TextTableCell API. Most methods ask the wrapped cell
 * for XPropertySet and read or write one named property: BackColor, BackTransparent, Formula,
 * Name, Protected, Text or Value. Failures there are logged at WARNING; getters then fall back to
 * 0, null or false, and setters return normally. getParagraphs and getRange wrap a property value
 * in TextParagraphsImpl or TextRangeImpl. getRange, borders and split turn failures into a
 * SymphonyException instead of logging them. The only state is the wrapped cell, fixed at
 * construction.
 */
package com.ibm.symphony.javaapi.internal.document;

import com.ibm.symphony.javaapi.Application;
import com.ibm.symphony.javaapi.Border;
import com.ibm.symphony.javaapi.document.TextParagraphs;
import com.ibm.symphony.javaapi.document.TextRange;
import com.ibm.symphony.javaapi.document.TextTableCell;
import com.ibm.symphony.javaapi.exception.ExceptionUtil;
import com.ibm.symphony.javaapi.exception.SymphonyException;
import com.ibm.symphony.javaapi.internal.BorderImpl;
import com.ibm.symphony.javaapi.internal.UNOObject;
import com.ibm.symphony.uno.XBorder;
import com.ibm.symphony.uno.document.XTextParagraphs;
import com.ibm.symphony.uno.document.XTextRange;
import com.ibm.symphony.uno.document.XTextTableCell;
import com.sun.star.beans.PropertyVetoException;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.beans.XPropertySet;
import com.sun.star.lang.WrappedTargetException;
import com.sun.star.uno.UnoRuntime;

import java.util.logging.Level;
import java.util.logging.Logger;

public class TextTableCellImpl implements TextTableCell, UNOObject {

	/**
	 * Uses the same package-named logger as TextSectionImpl, so warnings from both classes go to
	 * one logger.
	 */
	private static Logger logger;

	static {
		logger = Logger.getLogger(TextTableCellImpl.class.getPackage()
				.getName());
	}

	/**
	 * The wrapped UNO cell, read by every method; the constructor stores it without a null check.
	 */
	private XTextTableCell xttc = null;

	public TextTableCellImpl(XTextTableCell xttcs) {
		this.xttc = xttcs;
	}

	/**
	 * 
	 * @return Application
	 */
	public Application getApplication() {
		// Independent of the cell; it only delegates to Application.getInstance().
		return Application.getInstance();
	}

	/**
	 * 
	 * @return TextParagraphs
	 */
	public TextParagraphs getParagraphs() {
		XPropertySet propset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xttc);
		// Unlike getRange, a failed read here is only logged. o stays null, and the code still
		// runs the interface lookup and builds a TextParagraphsImpl from the result, so the caller
		// gets a wrapper rather than an exception.
		Object o = null;
		try {
			o = propset.getPropertyValue("TextParagraphs");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		XTextParagraphs xParas = (XTextParagraphs) UnoRuntime.queryInterface(
				XTextParagraphs.class, o);
		return new TextParagraphsImpl(xParas);
	}

	/**
	 * 
	 * @return int
	 */
	public int getBackColor() {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				com.sun.star.beans.XPropertySet.class, xttc);
		// 0 is both the failure value and a storable colour value, so a logged failure cannot be
		// told apart from a stored 0.
		int ret = 0;
		try {
			ret = (Integer) xset.getPropertyValue("BackColor");
		} catch (UnknownPropertyException e) {

			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {

			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}

	/**
	 * 
	 * @return String
	 */
	public String getFormula() {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				com.sun.star.beans.XPropertySet.class, xttc);
		String ret = null;
		try {
			// Returns the toString form of the Formula value; the result is null only when the
			// read fails and is logged.
			ret = xset.getPropertyValue("Formula").toString();
		} catch (UnknownPropertyException e) {

			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {

			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}

	/**
	 * 
	 * @return String
	 */
	public String getName() {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				com.sun.star.beans.XPropertySet.class, xttc);
		String ret = null;
		try {
			// Same read-and-log pattern as getFormula, applied to the Name property.
			ret = xset.getPropertyValue("Name").toString();
		} catch (UnknownPropertyException e) {

			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {

			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}

	/**
	 * 
	 * @return TextRange
	 */
	public TextRange getRange() {
		XPropertySet propset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xttc);
		Object o = null;
		try {
			// When the lookup fails, the failure is rethrown as a SymphonyException.
			o = propset.getPropertyValue("Range");
		} catch (UnknownPropertyException e) {
			throw ExceptionUtil.creatSymphonyException(e);
		} catch (WrappedTargetException e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}
		// As in TextSectionImpl.getRange, queryInterface gives null when the value lacks
		// XTextRange, and TextRangeImpl receives that null.
		XTextRange xRange = (XTextRange) UnoRuntime.queryInterface(
				XTextRange.class, o);
		return new TextRangeImpl(xRange);
	}

	/**
	 * 
	 * @return String
	 */
	public String getText() {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				com.sun.star.beans.XPropertySet.class, xttc);
		String ret = null;
		try {
			// Text is read as a single property and passed through toString, so the result is
			// whatever string form the cell's Text value has.
			ret = xset.getPropertyValue("Text").toString();
		} catch (UnknownPropertyException e) {

			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {

			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}

	/**
	 * 
	 * @return double
	 */
	public double getValue() {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				com.sun.star.beans.XPropertySet.class, xttc);
		// Returns 0.0 on a logged failure. The cast requires the property to hold a Double, and a
		// ClassCastException is not caught here.
		double ret = 0;
		try {
			ret = (Double) xset.getPropertyValue("Value");
		} catch (UnknownPropertyException e) {

			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {

			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}

	/**
	 * 
	 * @return boolean
	 */
	public boolean isBackTransparent() {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				com.sun.star.beans.XPropertySet.class, xttc);
		boolean ret = false;
		try {
			// A failed read returns false, which reads as not transparent.
			ret = (Boolean) xset.getPropertyValue("BackTransparent");
		} catch (UnknownPropertyException e) {

			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {

			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}

	/**
	 * 
	 * @return boolean
	 */
	public boolean isProtected() {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				com.sun.star.beans.XPropertySet.class, xttc);
		boolean ret = false;
		try {
			// A failed read returns false, which reads as unprotected.
			ret = (Boolean) xset.getPropertyValue("Protected");
		} catch (UnknownPropertyException e) {

			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {

			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}

	/**
	 * 
	 * @param transparent
	 */
	public void setBackTransparent(boolean transparent) {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				com.sun.star.beans.XPropertySet.class, xttc);
		try {
			// Each of the four setPropertyValue exceptions is logged and dropped, so the method
			// returns normally either way; the setters below follow the same pattern.
			xset.setPropertyValue("BackTransparent", new Boolean(transparent));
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

	/**
	 * 
	 * @param color
	 */
	public void setBackColor(int color) {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				com.sun.star.beans.XPropertySet.class, xttc);
		try {
			// The colour int is boxed and passed on unchanged; no range check is made here.
			xset.setPropertyValue("BackColor", new Integer(color));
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

	/**
	 * 
	 * @param formula
	 */
	public void setFormula(String formula) {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				com.sun.star.beans.XPropertySet.class, xttc);
		try {
			// The formula string, null included, is handed over unchecked; a rejection shows only
			// in the log.
			xset.setPropertyValue("Formula", formula);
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

	/**
	 * 
	 * @param protect
	 */
	public void setProtected(boolean protect) {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				com.sun.star.beans.XPropertySet.class, xttc);
		try {
			xset.setPropertyValue("Protected", new Boolean(protect));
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

	/**
	 * 
	 * @param text
	 */
	public void setText(String text) {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				com.sun.star.beans.XPropertySet.class, xttc);
		try {
			// Sets the cell content through the Text property; as with setFormula, nothing checks
			// or reports what the cell did with the value.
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

	/**
	 * 
	 * @param value
	 */
	public void setValue(double value) {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				com.sun.star.beans.XPropertySet.class, xttc);
		try {
			// The double is boxed to fit the Object parameter of setPropertyValue.
			xset.setPropertyValue("Value", new Double(value));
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

	/**
	 * Describes a border of a text table cell
	 * 
	 * @param position
	 * @return Border
	 * @throws SymphonyException
	 */
	public Border borders(int position) throws SymphonyException {
		XBorder xBdr = null;
		try {
			// position is forwarded to the cell's Borders call unchecked, and any exception raised
			// there, checked or not, becomes a SymphonyException.
			xBdr = xttc.Borders(position);
		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}
		// The wrapper is built only after Borders returns without throwing.
		return new BorderImpl(xBdr);
	}

	/**
	 * 
	 * @param columns
	 * @param rows
	 */
	public void split(int columns, int rows) {
		try {
			// The argument order flips here: the API takes columns then rows, but Split receives
			// rows first. For example, split(2, 3) calls Split(3, 2).
			xttc.Split(rows, columns);
		} catch (Exception e) {
			// split declares no throws clause, so the SymphonyException thrown here must be
			// unchecked; getRange depends on the same fact.
			throw ExceptionUtil.creatSymphonyException(e);
		}
	}

	public Object getUNOObject() {
		// Returns the wrapped XTextTableCell itself to UNOObject callers.
		return xttc;
	}
}
