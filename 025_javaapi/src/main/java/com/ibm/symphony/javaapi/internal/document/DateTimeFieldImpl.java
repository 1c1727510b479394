package com.ibm.symphony.javaapi.internal.document;

import com.ibm.symphony.javaapi.document.DateTimeField;
import com.ibm.symphony.javaapi.exception.ExceptionUtil;
import com.ibm.symphony.uno.document.XField;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.beans.XPropertySet;
import com.sun.star.lang.WrappedTargetException;
import com.sun.star.uno.UnoRuntime;
import com.sun.star.util.DateTime;

import java.util.Calendar;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * 
 * This class is DateTimeField interface's accomplished class. It stands for the DateTime field in a text document.
 */
public class DateTimeFieldImpl extends AbstractField implements DateTimeField {

	private static Logger logger = Logger.getLogger(DateTimeFieldImpl.class.getPackage().getName());

	public DateTimeFieldImpl(XField field) {
		super(field);
	}

	/**
	 * Gets the display mode of the date time field.
	 * 
	 * @return the field display mode by integer, <code>0</code> if it could not be read.
	 * 
	 *  */
	public int getDisplayMode() {
		// Only the two UNO property exceptions fall back to 0; any other exception propagates.
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(XPropertySet.class, xField);
		int ret = 0;
		try {
			ret = (Integer) xset.getPropertyValue("DisplayMode");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}

	/**
	 * Sets the display mode of the time field.
	 * @param displayMode is an integer value to show whether it shows time or date time.
	 * @see   com.ibm.symphony.javaapi.document.DateTimeField#setDisplayMode(int)
	 * @throws com.ibm.symphony.javaapi.exception.SymphonyException.
	 */
	public void setDisplayMode(int displayMode) {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(XPropertySet.class, xField);
		try {
			xset.setPropertyValue("DisplayMode", new Integer(displayMode));
		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}
	}

	/**
	 * Sets the value of time field by a date value. However, java.util.Date could not be passed to star office layer directly, Date is
	 * converted to com.sun.star.util.DateTime
	 * 
	 * @param date is the date value which will be set as the value of time field.
	 * 
	 * @throws com.ibm.symphony.javaapi.exception.SymphonyException.
	 */
	public void setValue(Date date) {
		// A null date makes Calendar.setTime throw. That exception is caught and rethrown as a
		// SymphonyException like any other failure.
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(XPropertySet.class, xField);
		try {
			// The Calendar uses the default time zone, so the stored fields are local wall-clock
			// time.
			Calendar c = Calendar.getInstance();
			c.setTime(date);

			DateTime value = new DateTime();
			value.Year = (short) c.get(Calendar.YEAR);
			// Calendar months are 0-based and DateTime months are 1-based; January is 0 here and
			// is stored as 1.
			value.Month = (short) (c.get(Calendar.MONTH) + 1);
			value.Day = (short) c.get(Calendar.DAY_OF_MONTH);
			value.Hours = (short) c.get(Calendar.HOUR_OF_DAY);
			value.Minutes = (short) c.get(Calendar.MINUTE);
			value.Seconds = (short) c.get(Calendar.SECOND);
			// DateTime keeps nanoseconds, so milliseconds are stored exactly.
			value.NanoSeconds = c.get(Calendar.MILLISECOND) * 1000000;

			xset.setPropertyValue("Value", value);
		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}
	}

	
	/* (non-Javadoc)
	 * @see com.ibm.symphony.javaapi.document.DateTimeField#getValue()
	 */
	public Date getValue() {
		// Returns null if Value cannot be read.
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(XPropertySet.class, xField);
		Date ret = null;
		try {
			DateTime date = (DateTime) xset.getPropertyValue("Value");
			// Calendar.getInstance starts at the current time. Every field down to milliseconds is
			// overwritten below, so nothing of "now" remains. The fields are read as
			// default-time-zone local time.
			Calendar c = Calendar.getInstance();
			c.set(Calendar.YEAR, date.Year);
			// The reverse of setValue: a stored month of 1 becomes Calendar month 0.
			c.set(Calendar.MONTH, date.Month - 1);
			c.set(Calendar.DATE, date.Day);

			c.set(Calendar.HOUR_OF_DAY, date.Hours);
			c.set(Calendar.MINUTE, date.Minutes);
			c.set(Calendar.SECOND, date.Seconds);
			// Nanoseconds below a millisecond are dropped.
			c.set(Calendar.MILLISECOND, date.NanoSeconds / 1000000);
			ret = c.getTime();
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}

	/* (non-Javadoc)
	 * @see com.ibm.symphony.javaapi.document.DateTimeField#isFixed()
	 */
	public boolean isFixed() {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(XPropertySet.class, xField);
		boolean ret = false;
		try {
			// Returns false if IsFixed cannot be read.
			ret = (Boolean) xset.getPropertyValue("IsFixed");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}

	/**
	 * Sets whether the date time field is a fixed field, and the field content could not be updated.
	 *         
	 * @param fixed decides whether date time field is a fixed field. <code>true</code> indicates this field is fixed.
	 * @see   com.ibm.symphony.javaapi.document.DateTimeField#setFixed(boolean)
	 * @throws com.ibm.symphony.javaapi.exception.SymphonyException.
	 */
	public void setFixed(boolean fixed) {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(XPropertySet.class, xField);
		try {
			xset.setPropertyValue("IsFixed", new Boolean(fixed));
		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}
	}
}
