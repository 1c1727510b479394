/*
 * Wraps a UNO border object and exposes its line widths, color, inner-outer distance and on/off
 * flag as plain Java getters and setters. Each method asks UnoRuntime for the XPropertySet view of
 * the one wrapped reference at call time, then reads or writes a single named property, boxing or
 * unboxing the primitive. No value is cached here, so each call sees the border's current state.
 * The caught UNO exceptions are logged at WARNING and not rethrown: getters then return their
 * default value, and setters return normally.
 */
package com.ibm.symphony.javaapi.internal;

import com.ibm.symphony.javaapi.Border;
import com.ibm.symphony.uno.XBorder;
import com.sun.star.beans.PropertyVetoException;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.beans.XPropertySet;
import com.sun.star.lang.WrappedTargetException;
import com.sun.star.uno.UnoRuntime;

import java.util.logging.Level;
import java.util.logging.Logger;

public class BorderImpl implements Border {
	
	/**
	 * Keyed by the package name, so Logger.getLogger hands back the same logger that FontImpl and
	 * NumberFormatImpl obtain, and all three classes' warnings go to one place. Only the exception
	 * message is logged, not the stack trace.
	 */
	private static Logger logger = Logger.getLogger(BorderImpl.class
			.getPackage().getName());

	/**
	 * The wrapped border, set once by the constructor and never reassigned; every accessor queries
	 * it afresh rather than keeping a property-set reference.
	 */
	private XBorder xborder = null;

	public BorderImpl(XBorder loc_xborder) {
		xborder = loc_xborder;
	}

	/**
	 * Unboxes "Color" from an Integer. If the property is unknown or the peer reports a wrapped
	 * failure, the warning is logged and 0 is returned, which a caller cannot tell apart from a
	 * stored 0.
	 */
	public int getColor() {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xborder);
		int ret = 0;
		try {
			ret = ((Integer) xset.getPropertyValue("Color")).intValue();
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}

	/**
	 * Same read pattern as getColor, for "InnerLineWidth". For example, after
	 * setInnerLineWidth(35) stores Integer 35, this unboxes it back to 35 as long as the border
	 * keeps the value unchanged.
	 */
	public int getInnerLineWidth() {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xborder);
		int ret = 0;
		try {
			ret = ((Integer) xset.getPropertyValue("InnerLineWidth"))
					.intValue();
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}

	/**
	 * Reads the property that setInnerOuterDistance writes and falls back to 0 on either caught
	 * exception.
	 */
	public int getInnerOuterDistance() {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xborder);
		int ret = 0;
		try {
			ret = ((Integer) xset.getPropertyValue("InnerOuterDistance"))
					.intValue();
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}

	public int getOuterLineWidth() {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xborder);
		int ret = 0;
		try {
			ret = ((Integer) xset.getPropertyValue("OuterLineWidth"))
					.intValue();
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}

	/**
	 * Reads the "HasBorder" Boolean that setBorder writes. It returns false when the read fails,
	 * which looks the same as a border that is switched off.
	 */
	public boolean hasBorder() {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xborder);
		boolean ret = false;
		try {
			ret = ((Boolean) xset.getPropertyValue("HasBorder"))
					.booleanValue();
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}

	/**
	 * Writes "HasBorder", so hasBorder is the matching reader. Unknown-property, veto,
	 * rejected-argument and wrapped-target failures are each logged and swallowed, so none of them
	 * reaches the caller.
	 */
	public void setBorder(boolean loc_border) {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xborder);
		try {
			xset.setPropertyValue("HasBorder", new Boolean(loc_border));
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
	 * Boxes the int unchanged into an Integer, the type getColor casts to when reading it back.
	 */
	public void setColor(int loc_color) {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xborder);
		try {
			xset.setPropertyValue("Color", new Integer(loc_color));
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

	public void setInnerLineWidth(int loc_innerlinewidth) {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xborder);
		try {
			xset.setPropertyValue("InnerLineWidth",
					new Integer(loc_innerlinewidth));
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

	public void setInnerOuterDistance(int loc_innerouterdistance) {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xborder);
		try {
			xset.setPropertyValue("InnerOuterDistance", new Integer(
					loc_innerouterdistance));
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
	 * Mirrors setInnerLineWidth for the outer line; the two widths are independent properties and
	 * writing one leaves the other as it was.
	 */
	public void setOuterLineWidth(int loc_outerlinewidth) {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xborder);
		try {
			xset.setPropertyValue("OuterLineWidth",
					new Integer(loc_outerlinewidth));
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
