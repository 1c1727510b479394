/*
 * Adapts a line-format interface to the public `LineFormat` API. Drawing-style calls forward
 * straight to the interface methods. Color, width, transparence, dash and mode go through an
 * `XPropertySet` queried from the same object on each call. Error handling differs by member:
 * color, width and transparence getters log and return 0, while dash, mode and every setter
 * rethrow through `creatSymphonyException`.
 */
package com.ibm.symphony.javaapi.internal.presentation;

import com.ibm.symphony.javaapi.exception.ExceptionUtil;
import com.ibm.symphony.javaapi.presentation.Dash;
import com.ibm.symphony.javaapi.presentation.LineFormat;
import com.ibm.symphony.uno.presentation.XLineFormat;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.beans.XPropertySet;
import com.sun.star.drawing.LineDash;
import com.sun.star.lang.WrappedTargetException;
import com.sun.star.uno.UnoRuntime;

import java.util.logging.Level;
import java.util.logging.Logger;

public class LineFormatImpl implements LineFormat {
	
	private static Logger logger = Logger.getLogger(LineFormatImpl.class.getPackage().getName());
	
	/**
	 * Supplied by the caller and never replaced; each property access queries its property set
	 * afresh.
	 */
	private XLineFormat xLineFormat;
	
	public LineFormatImpl(XLineFormat xLineFormat) {
		this.xLineFormat = xLineFormat;
	}

	/**
	 * @see com.ibm.symphony.javaapi.presentation.LineFormat#drawDashLine(int, int, int, int, int)
	 */
	public void drawDashLine(int dash1, int dash1Len, int dash2,
			int dash2Len, int distance) {
		try {
			// Both dash styles are narrowed to short. A value outside the short range wraps: for
			// example, 70000 becomes 70000 − 65536 = 4464. Lengths and distance are passed through
			// unchanged.
			xLineFormat.DrawDashLine((short)dash1, dash1Len, (short)dash2, dash2Len, distance);
		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}
	}

	/**
	 * @see com.ibm.symphony.javaapi.presentation.LineFormat#drawDashLineByName(java.lang.String)
	 */
	public void drawDashLineByName(String dashName) {
		try {
			xLineFormat.DrawDashLineByName(dashName);
		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}
	}

	/**
	 * @see com.ibm.symphony.javaapi.presentation.LineFormat#drawSolidLine()
	 */
	public void drawSolidLine() {
		try {
			// Any failure from the interface is rethrown through `creatSymphonyException`, as in
			// the other drawing calls.
			xLineFormat.DrawSolidLine();
		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}
	}
	
	/**
	 * @see com.ibm.symphony.javaapi.presentation.LineFormat#drawNone()
	 */
	public void drawNone() {
		try {
			xLineFormat.DrawNone();
		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}
	}

	/**
	 * @see com.ibm.symphony.javaapi.presentation.LineFormat#getLineColor()
	 */
	public int getLineColor() {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(XPropertySet.class, xLineFormat);
		int ret = 0;
		try {
			// A returned 0 may mean either that the stored color is 0 or that the property was
			// unknown or wrapped an error, which is then only logged.
			ret = (Integer)xset.getPropertyValue("LineColor");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}

	/**
	 * @see com.ibm.symphony.javaapi.presentation.LineFormat#getLineDash()
	 */
	public Dash getLineDash() {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(XPropertySet.class, xLineFormat);
		Object o  = null;
		try {
			 // Unlike the color and width getters, a failure here is rethrown, not logged.
			 o = xset.getPropertyValue("LineDash");
		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}
		// The property value is narrowed to the `LineDash` struct and wrapped in a `DashImpl` for
		// the public API.
		LineDash lineDash = (LineDash) UnoRuntime.queryInterface(LineDash.class, o);
		return new DashImpl(lineDash);
		
	}

	/**
	 * @see com.ibm.symphony.javaapi.presentation.LineFormat#getLineWidth()
	 */
	public int getLineWidth() {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(XPropertySet.class, xLineFormat);
		int ret = 0;
		try {
			// A failure falls back to 0, with only a warning logged.
			ret = (Integer)xset.getPropertyValue("LineWidth");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}

	/**
	 * @see com.ibm.symphony.javaapi.presentation.LineFormat#getTransparence()
	 */
	public short getTransparence() {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(XPropertySet.class, xLineFormat);
		short ret = 0;
		try {
			// The property is expected to hold a `Short`; any other type raises
			// `ClassCastException`, which is not caught here.
			ret = (Short)xset.getPropertyValue("Transparence");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}

	/**
	 * @see com.ibm.symphony.javaapi.presentation.LineFormat#setLineColor(int)
	 */
	public void setLineColor(int color) {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(XPropertySet.class, xLineFormat);
		try {
			// The color is boxed as an `Integer` because the property set takes an `Object`.
			xset.setPropertyValue("LineColor", new Integer(color));
		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}
	}

	/**
	 * @see com.ibm.symphony.javaapi.presentation.LineFormat#setLineWidth(int)
	 */
	public void setLineWidth(int width) {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(XPropertySet.class, xLineFormat);
		try {
			xset.setPropertyValue("LineWidth", new Integer(width));
		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}
	}

	/**
	 * @see com.ibm.symphony.javaapi.presentation.LineFormat#setTransparence(short)
	 */
	public void setTransparence(short transparence) {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(XPropertySet.class, xLineFormat);
		try {
			xset.setPropertyValue("Transparence", new Short(transparence));
		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}
	}

	public int getLineMode() {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(XPropertySet.class, xLineFormat);
		int ret = 0;
		try {
			// Any failure, including a wrong value type, is rethrown, unlike the logging getters
			// above.
			ret = (Integer)xset.getPropertyValue("LineMode");
		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}
		return ret;
	}
}
