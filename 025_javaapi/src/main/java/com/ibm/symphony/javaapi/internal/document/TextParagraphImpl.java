/*
 * Wraps one UNO text paragraph and maps each TextParagraph getter and setter to a named property,
 * read or written through an XPropertySet queried from the paragraph. getDropCap and getRange also
 * wrap nested UNO objects in TextDropCapImpl and TextRangeImpl. Failure handling differs by
 * member. Back colour, first-line indent, auto indent, back transparency, drop cap, range, remove,
 * horizontal-alignment writes and style-name writes rethrow through ExceptionUtil. Reads of
 * alignment, line spacing, spacing height, page break and style names, and writes of line spacing,
 * spacing height and page break, log a warning and fall back to 0, false or null.
 */
package com.ibm.symphony.javaapi.internal.document;

import com.ibm.symphony.javaapi.Application;
import com.ibm.symphony.javaapi.document.TextDropCap;
import com.ibm.symphony.javaapi.document.TextParagraph;
import com.ibm.symphony.javaapi.document.TextRange;
import com.ibm.symphony.javaapi.exception.ExceptionUtil;
import com.ibm.symphony.uno.document.XTextDropCap;
import com.ibm.symphony.uno.document.XTextParagraph;
import com.ibm.symphony.uno.document.XTextRange;
import com.sun.star.beans.PropertyVetoException;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.beans.XPropertySet;
import com.sun.star.lang.WrappedTargetException;
import com.sun.star.uno.UnoRuntime;

import java.util.logging.Level;
import java.util.logging.Logger;

public class TextParagraphImpl implements TextParagraph {

	private static Logger logger = Logger.getLogger(TextParagraphImpl.class
			.getPackage().getName());
	/**
	 * Set once by the constructor. Every member queries XPropertySet from it again on each call,
	 * so this wrapper caches no property state.
	 */
	private XTextParagraph xtp = null;

	public TextParagraphImpl(XTextParagraph xtps) {
		xtp = xtps;
	}

	public Application getApplication() {
		return Application.getInstance();
	}

	/**
	 * Catches every Exception, so a missing property, a wrapped failure and even a failed Integer
	 * cast all surface as the ExceptionUtil exception.
	 */
	public int getBackColor() {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xtp);
		int ret = 0;
		try {
			ret = (Integer) xset.getPropertyValue("BackColor");
		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}
		return ret;
	}

	/**
	 * If the DropCap value does not support XTextDropCap, queryInterface yields null, and the
	 * TextDropCapImpl is then built around null.
	 */
	public TextDropCap getDropCap() {

		// first we get the drop cap out of the text paragraph
		XPropertySet propset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xtp);
		Object o = null;

		try {
			o = propset.getPropertyValue("DropCap");
		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}

		// now giving back the TextDropCap encapsulating the paragraph drop cap
		XTextDropCap xTxtDrp = (XTextDropCap) UnoRuntime.queryInterface(
				XTextDropCap.class, o);

		return new TextDropCapImpl(xTxtDrp);

	}

	public int getFirstLineIndent() {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xtp);
		int ret = 0;
		try {
			ret = (Integer) xset.getPropertyValue("FirstLineIndent");
		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}
		return ret;
	}

	/**
	 * Catches only the two checked read exceptions. A failed read logs a warning and returns 0,
	 * while a non-Integer value throws an uncaught ClassCastException.
	 */
	public int getHoriAlignment() {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xtp);
		int ret = 0;
		try {
			ret = (Integer) xset.getPropertyValue("HoriAlignment");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}

	/**
	 * Follows the same log-and-return-0 rule as getHoriAlignment, so a 0 here may mean a real
	 * spacing of 0 or a logged failure.
	 */
	public int getLineSpacing() {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xtp);
		int ret = 0;
		try {
			ret = (Integer) xset.getPropertyValue("LineSpacing");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}

	public int getLineSpacingHeight() {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xtp);
		int ret = 0;
		try {
			ret = (Integer) xset.getPropertyValue("LineSpacingHeight");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}

	/**
	 * Unlike TextFieldImpl.getRange, a failed read does not return null. It is rethrown as
	 * SymphonyException.
	 */
	public TextRange getRange() {

		// first we get out the UNO range
		XPropertySet propset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xtp);
		Object o = null;

		// Converts only the two checked read exceptions. Unlike getDropCap, which catches every
		// Exception, other runtime exceptions pass through unwrapped.
		try {
			o = propset.getPropertyValue("Range");
		} catch (UnknownPropertyException e) {
			throw ExceptionUtil.creatSymphonyException(e);
		} catch (WrappedTargetException e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}

		// now encapsulate it in an API range and give it back
		XTextRange xRange = (XTextRange) UnoRuntime
				.queryInterface(XTextRange.class, o);

		return new TextRangeImpl(xRange);
	}

	/**
	 * Like isBackTransparent, any failure, including a non-Boolean value, is rethrown rather than
	 * logged. So false is returned only when the property really is false.
	 */
	public boolean isAutoFirstLineIndent() {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xtp);
		boolean ret = false;
		try {
			ret = (Boolean) xset.getPropertyValue("AutoFirstLineIndent");
		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}
		return ret;
	}

	public boolean isBackTransparent() {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xtp);
		boolean ret = false;
		try {
			ret = (Boolean) xset.getPropertyValue("BackTransparent");
		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}
		return ret;
	}

	/**
	 * A logged failure returns false, the same answer as for a paragraph with no page break before
	 * it.
	 */
	public boolean isPageBreakBefore() {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xtp);
		boolean ret = false;
		try {
			ret = (Boolean) xset.getPropertyValue("PageBreakBefore");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}

	/**
	 * Any failure is rethrown as SymphonyException.
	 */
	public void remove() {
		try {
			// This wrapper keeps its reference to the paragraph after Remove; nothing here marks
			// it as removed.
			xtp.Remove();
		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}
	}

	/**
	 * The boolean is boxed because setPropertyValue takes an Object. Any failure, including a
	 * vetoed or illegal value, is rethrown through ExceptionUtil.
	 */
	public void setAutoFirstLineIndent(boolean auto) {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xtp);
		try {
			xset.setPropertyValue("AutoFirstLineIndent", new Boolean(auto));
		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}
	}

	public void setBackTransparent(boolean transparent) {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xtp);
		try {
			xset.setPropertyValue("BackTransparent", new Boolean(transparent));
		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}
	}

	public void setFirstLineIndent(int indent) {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xtp);
		try {
			xset.setPropertyValue("FirstLineIndent", new Integer(indent));
		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}
	}

	/**
	 * Rethrows failures, whereas getHoriAlignment only logs them. So a rejected alignment write
	 * reaches the caller, but a failed read of it does not.
	 */
	public void setHoriAlignment(int alignment) {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xtp);
		try {
			xset.setPropertyValue("HoriAlignment", new Integer(alignment));
		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}
	}

	/**
	 * Catches exactly the four checked exceptions of setPropertyValue and logs each one. An
	 * unknown property, a veto, an illegal value or a wrapped failure all return normally without
	 * telling the caller.
	 */
	public void setLineSpacingHeight(int height) {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xtp);
		try {
			xset.setPropertyValue("LineSpacingHeight", new Integer(height));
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

	public void setPageBreakBefore(boolean before) {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xtp);
		try {
			xset.setPropertyValue("PageBreakBefore", new Boolean(before));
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
	 * Follows the same logging rule as setLineSpacingHeight and setPageBreakBefore: a rejected
	 * write returns normally.
	 */
	public void setLineSpacing(int spacing) {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xtp);
		try {
			xset.setPropertyValue("LineSpacing", new Integer(spacing));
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
	 * Pairs with getBackColor. Both rethrow, so a colour write or read either succeeds or throws.
	 */
	public void setBackColor(int color) {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xtp);
		try {
			xset.setPropertyValue("BackColor", new Integer(color));
		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}
	}

	/**
	 * Uses toString to convert whatever the property holds. A logged failure returns null, so
	 * callers see no name rather than an error.
	 */
	public String getNumberingStyleName() {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xtp);
		String ret = null;
		try {
			ret = xset.getPropertyValue("NumberingStyleName").toString();
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}

	public String getParagraphStyleName() {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xtp);
		String ret = null;
		try {
			ret = xset.getPropertyValue("ParagraphStyleName").toString();
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}

	/**
	 * Unlike the style-name getters, both style-name setters rethrow any failure, so a name the
	 * UNO side rejects surfaces as an exception.
	 */
	public void setNumberingStyleName(String numberingStyleName) {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xtp);
		try {
			xset.setPropertyValue("NumberingStyleName", numberingStyleName);
		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}
	}

	public void setParagraphStyleName(String paragraphStyleName) {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xtp);
		try {
			xset.setPropertyValue("ParagraphStyleName", paragraphStyleName);
		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}
	}
}
