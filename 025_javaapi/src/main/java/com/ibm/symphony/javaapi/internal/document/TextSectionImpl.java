/*
 * Wraps one UNO text section and exposes it through the TextSection API. Each getter and setter
 * asks the wrapped section for XPropertySet and then reads or writes one named property:
 * LeftIndent, RightIndent, Link, Name, Protected or Visible. Failures in those calls are logged at
 * WARNING and swallowed, so getters fall back to 0, null or false and setters return normally.
 * getRange instead turns failures into a SymphonyException. remove calls the section's own Remove.
 * The only state is the wrapped section, which is fixed at construction.
 */
package com.ibm.symphony.javaapi.internal.document;

import com.ibm.symphony.javaapi.Application;
import com.ibm.symphony.javaapi.document.TextRange;
import com.ibm.symphony.javaapi.document.TextSection;
import com.ibm.symphony.javaapi.exception.ExceptionUtil;
import com.ibm.symphony.javaapi.internal.UNOObject;
import com.ibm.symphony.uno.document.XTextRange;
import com.ibm.symphony.uno.document.XTextSection;
import com.sun.star.beans.PropertyVetoException;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.beans.XPropertySet;
import com.sun.star.lang.WrappedTargetException;
import com.sun.star.uno.UnoRuntime;

import java.util.logging.Level;
import java.util.logging.Logger;

public class TextSectionImpl implements TextSection, UNOObject {

	/**
	 * Named after the package rather than the class, so every class here that does the same shares
	 * one java.util.logging logger, with its level and handlers.
	 */
	private static Logger logger;

	static {
		logger = Logger.getLogger(TextSectionImpl.class.getPackage().getName());
	}

	/**
	 * The wrapped UNO section that every method queries; the constructor stores it without a null
	 * check, and nothing replaces it afterwards.
	 */
	private XTextSection xts = null;

	public TextSectionImpl(XTextSection xtexts) {
		this.xts = xtexts;
	}

	/**
	 * 
	 * @return Application
	 */
	public Application getApplication() {
		// Does not use xts at all; it only delegates to the static Application.getInstance().
		return Application.getInstance();
	}

	/**
	 * 
	 * @return int
	 */
	public int getLeftIndent() {
		// The property-set view is looked up afresh on each call rather than cached, and every
		// getter and setter below repeats this same queryInterface step on xts.
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				com.sun.star.beans.XPropertySet.class, xts);
		// Fallback result: when LeftIndent is unknown or its read fails, the exception is logged
		// and 0 is returned, which looks the same as a real zero indent. Only the two UNO
		// exceptions are caught, so a value that is not an Integer raises ClassCastException from
		// the cast.
		int ret = 0;
		try {
			ret = (Integer) xset.getPropertyValue("LeftIndent");
		} catch (UnknownPropertyException e) {

			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {

			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}

	/**
	 * 
	 * @return the link of the section.
	 */
	public String getLink() {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				com.sun.star.beans.XPropertySet.class, xts);
		String ret = null;
		try {
			// Uses toString to return the string form of whatever object the Link property holds;
			// ret stays null when a caught failure occurs.
			ret = xset.getPropertyValue("Link").toString();
		} catch (UnknownPropertyException e) {

			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {

			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}

	/**
	 * 
	 * @return the name of the section
	 */
	public String getName() {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				com.sun.star.beans.XPropertySet.class, xts);
		String ret = null;
		try {
			// Same read-and-log pattern as getLink, so null means the Name read failed.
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
	 * @return int
	 */
	public int getRightIndent() {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				com.sun.star.beans.XPropertySet.class, xts);
		int ret = 0;
		try {
			// Mirrors getLeftIndent for RightIndent, and the unboxing cast likewise requires an
			// Integer value.
			ret = (Integer) xset.getPropertyValue("RightIndent");
		} catch (UnknownPropertyException e) {

			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {

			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}

	/**
	 * 
	 * @return true if the selected section is protected from editing, otherwise
	 *         false.
	 */
	public boolean isProtected() {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				com.sun.star.beans.XPropertySet.class, xts);
		// false doubles as the failure value, so an unreadable Protected property reads as
		// unprotected.
		boolean ret = false;
		try {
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
	 * @return true if the selected section is visible, otherwise false.
	 */
	public boolean isVisible() {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				com.sun.star.beans.XPropertySet.class, xts);
		// As with isProtected, a failed read reports the section as not visible.
		boolean ret = false;
		try {
			ret = (Boolean) xset.getPropertyValue("Visible");
		} catch (UnknownPropertyException e) {

			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {

			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}

	public void remove() {
		try {
			// Deletes through the UNO section's own Remove. Any exception is only logged, so the
			// caller cannot tell whether removal happened, and xts is still held afterwards.
			xts.Remove();
		} catch (Exception e) {
			logger.log(Level.WARNING, e.getMessage());
		}
	}

	/**
	 * 
	 * @param indent
	 */
	public void setLeftIndent(int indent) {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				com.sun.star.beans.XPropertySet.class, xts);
		try {
			// Each of the four exceptions that setPropertyValue can raise is logged and dropped. A
			// vetoed or rejected indent therefore returns normally, leaving only a WARNING entry.
			xset.setPropertyValue("LeftIndent", new Integer(indent));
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
	 * @param link
	 */
	public void setLink(String link) {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				com.sun.star.beans.XPropertySet.class, xts);
		try {
			// The string is passed as is, including null; the section decides whether to accept
			// it, and any rejection appears only in the log.
			xset.setPropertyValue("Link", link);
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
	 * Sets the name of the section.
	 * 
	 * @param name
	 */
	public void setName(String name) {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				com.sun.star.beans.XPropertySet.class, xts);
		try {
			// Renaming uses the same log-and-continue handling as the other setters.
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

	/**
	 * 
	 * @param protect
	 */
	public void setProtected(boolean protect) {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				com.sun.star.beans.XPropertySet.class, xts);
		try {
			// The flag is boxed because setPropertyValue takes an Object; the indent setters and
			// setVisible box their values the same way.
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
	 * @param indent
	 */
	public void setRightIndent(int indent) {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				com.sun.star.beans.XPropertySet.class, xts);
		try {
			xset.setPropertyValue("RightIndent", new Integer(indent));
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
	 * @param visible
	 */
	public void setVisible(boolean visible) {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				com.sun.star.beans.XPropertySet.class, xts);
		try {
			xset.setPropertyValue("Visible", new Boolean(visible));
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
	 * @return Range
	 */
	public TextRange getRange() {
		// When the lookup fails, the failure is rethrown as a SymphonyException. Otherwise a
		// TextRangeImpl is built from the queried result, so this never returns null itself.
		XPropertySet propset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xts);
		Object o = null;
		try {
			o = propset.getPropertyValue("Range");
		} catch (UnknownPropertyException e) {
			throw ExceptionUtil.creatSymphonyException(e);
		} catch (WrappedTargetException e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}
		// queryInterface yields null when the property value does not offer XTextRange, and that
		// null is passed into TextRangeImpl unchanged.
		XTextRange xRange = (XTextRange) UnoRuntime.queryInterface(
				XTextRange.class, o);
		return new TextRangeImpl(xRange);
	}

	public Object getUNOObject() {
		// Hands out the wrapped XTextSection itself, so UNOObject callers act on the same section
		// this wrapper uses.
		return xts;
	}
}
