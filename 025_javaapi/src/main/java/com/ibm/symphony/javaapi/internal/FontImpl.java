/*
 * Wraps a UNO font object and maps its name, height, weight, color, underline and its bold, italic
 * and strikethrough flags to typed Java accessors. Each accessor obtains the XPropertySet view of
 * the single wrapped reference on every call and reads or writes one named property, so the Java
 * object holds no copy of font state. Getters expect a particular boxed type per property: Integer
 * for Color and Underline, Double for Height and Weight, Boolean for the three flags, and any
 * object for Name through toString. Caught UNO exceptions are logged at WARNING and replaced by a
 * default value or a silent return.
 */
package com.ibm.symphony.javaapi.internal;

import com.ibm.symphony.javaapi.Font;
import com.ibm.symphony.uno.XFont;
import com.sun.star.beans.PropertyVetoException;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.beans.XPropertySet;
import com.sun.star.lang.WrappedTargetException;
import com.sun.star.uno.UnoRuntime;

import java.util.logging.Level;
import java.util.logging.Logger;

public class FontImpl implements Font {
	
	/**
	 * Uses the same package-name key as BorderImpl and NumberFormatImpl, so all of them share one
	 * logger instance.
	 */
	private static Logger logger = Logger.getLogger(FontImpl.class
			.getPackage().getName());

	/**
	 * The font peer passed to the constructor; all properties live there and none are held in this
	 * class.
	 */
	private XFont xfont = null;

	public FontImpl(XFont loc_xf) {
		xfont = loc_xf;
	}

	/**
	 * Unboxes "Color" from an Integer. It returns 0 when the property is unknown or the peer
	 * reports a wrapped failure.
	 */
	public int getColor() {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xfont);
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
	 * The cast expects a Double, which is why setHeight boxes with Double. Only the two UNO
	 * exceptions are caught, so a value of any other boxed type raises ClassCastException out of
	 * this method. A caught failure returns 0.0.
	 */
	public double getHeight() {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xfont);
		double ret = 0;
		try {
			ret = ((Double) xset.getPropertyValue("Height")).doubleValue();
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}

	/**
	 * Converts whatever "Name" holds with toString, so a String value comes back as it is. Unlike
	 * the numeric getters, the fallback on a caught exception is null rather than a number.
	 */
	public String getName() {
		XPropertySet propset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xfont);
		String ret = null;
		try {
			ret = propset.getPropertyValue("Name").toString();
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}

	/**
	 * Reads "Underline" as an Integer code and returns it unchanged. setUnderline writes the same
	 * property, and 0 is returned when the read fails.
	 */
	public int getUnderline() {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xfont);
		int ret = 0;
		try {
			ret = ((Integer) xset.getPropertyValue("Underline")).intValue();
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}

	/**
	 * "Weight" is a separate property from "Bold". This class never derives one from the other, so
	 * setting one leaves the other as the peer holds it.
	 */
	public double getWeight() {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xfont);
		double ret = 0;
		try {
			ret = ((Double) xset.getPropertyValue("Weight")).doubleValue();
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}

	/**
	 * Returns false on a caught failure, the same answer as for a font that is not bold.
	 */
	public boolean isBold() {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xfont);
		boolean ret = false;
		try {
			ret = ((Boolean) xset.getPropertyValue("Bold")).booleanValue();
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}

	public boolean isItalic() {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xfont);
		boolean ret = false;
		try {
			ret = ((Boolean) xset.getPropertyValue("Italic")).booleanValue();
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}


	/**
	 * Like isBold and isItalic, it reports false when the read fails, not only when the flag is
	 * off.
	 */
	public boolean isStrikethrough() {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xfont);
		boolean ret = false;
		try {
			ret = ((Boolean) xset.getPropertyValue("Strikethrough"))
					.booleanValue();
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}

	/**
	 * Each setter follows one pattern: box the argument into the type its getter casts to, write
	 * it, then log and swallow unknown-property, veto, illegal-argument and wrapped-target
	 * failures so that none of these four reaches the caller.
	 */
	public void setColor(int loc_color) {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xfont);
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

	/**
	 * Boxes into Double to match the cast in getHeight. For example, setHeight(12.5) stores Double
	 * 12.5, which getHeight then unboxes to 12.5.
	 */
	public void setHeight(double loc_height) {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xfont);
		try {
			xset.setPropertyValue("Height", new Double(loc_height));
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
	 * Writes only "Italic"; the other flags are separate properties and are left untouched.
	 */
	public void setItalic(boolean loc_italic) {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xfont);
		try {
			xset.setPropertyValue("Italic", new Boolean(loc_italic));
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
	 * The String is passed on with no boxing or conversion, and getName reads it back through
	 * toString.
	 */
	public void setName(String loc_name) {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xfont);
		try {
			xset.setPropertyValue("Name", loc_name);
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

	public void setStrikethrough(boolean loc_strikethrough) {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xfont);
		try {
			xset
					.setPropertyValue("Strikethrough", new Boolean(
							loc_strikethrough));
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
	 * The int code is passed through unchanged; this class gives no meaning to particular values.
	 */
	public void setUnderline(int loc_underline) {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xfont);
		try {
			xset.setPropertyValue("Underline", new Integer(loc_underline));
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
	 * Double boxing matches the cast in getWeight; the bold flag is not touched here.
	 */
	public void setWeight(double loc_weight) {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xfont);
		try {
			xset.setPropertyValue("Weight", new Double(loc_weight));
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
	 * Writes only "Bold" and leaves "Weight" as the peer holds it.
	 */
	public void setBold(boolean loc_bold) {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xfont);
		try {
			xset.setPropertyValue("Bold", new Boolean(loc_bold));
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
