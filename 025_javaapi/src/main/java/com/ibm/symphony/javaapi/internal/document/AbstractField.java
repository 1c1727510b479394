/*
 * Base class for document fields wrapping a UNO XField, which subclasses reach through the
 * protected field. Content, range and type are read as properties by querying XPropertySet on
 * every call, so nothing is cached. Read failures are logged and give a default value, except the
 * range, which throws; removal failures throw.
 */
package com.ibm.symphony.javaapi.internal.document;

import com.ibm.symphony.javaapi.document.Field;
import com.ibm.symphony.javaapi.document.TextRange;
import com.ibm.symphony.javaapi.exception.ExceptionUtil;
import com.ibm.symphony.javaapi.internal.UNOObject;
import com.ibm.symphony.uno.document.XField;
import com.ibm.symphony.uno.document.XTextRange;
import com.sun.star.beans.XPropertySet;
import com.sun.star.uno.UnoRuntime;

import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class AbstractField implements Field, UNOObject {
	private static Logger logger = Logger.getLogger(AbstractField.class.getPackage().getName());

	protected XField xField = null;

	public AbstractField(XField xField) {
		super();
		this.xField = xField;
	}

	/**
	 * Any exception, including a non-String value, is logged and an empty string is returned.
	 */
	public String getContent() {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(XPropertySet.class, xField);
		String ret = "";
		try {
			ret = ((String) xset.getPropertyValue("Content")).toString();
		} catch (Exception e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}

	/**
	 * A failed read of Range is rethrown as a SymphonyException.
	 */
	public TextRange getRange() {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(XPropertySet.class, xField);
		Object o = null;
		try {
			o = xset.getPropertyValue("Range");
		} catch (Exception e) {
			logger.log(Level.WARNING, e.getMessage());
			throw ExceptionUtil.creatSymphonyException(e);
		}
		// The property value is narrowed to XTextRange before wrapping it as a TextRangeImpl.
		XTextRange xTextRange = (XTextRange) UnoRuntime.queryInterface(XTextRange.class, o);
		return new TextRangeImpl(xTextRange);
	}

	/**
	 * Returns 0 when the Type property cannot be read.
	 */
	public int getType() {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(XPropertySet.class, xField);
		int ret = 0;
		try {
			ret = (Integer) xset.getPropertyValue("Type");
		} catch (Exception e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}

	/**
	 * Failures are not logged here, only rethrown as a SymphonyException.
	 */
	public void remove() {
		try {
			this.xField.Remove();
		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}
	}
	
	public Object getUNOObject() {
		return this.xField;
	}
}
